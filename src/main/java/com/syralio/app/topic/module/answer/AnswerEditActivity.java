/*
 * Rich-text editor screen for writing an answer to one question. show only opens it for a
 * logged-in user who has passed the check; otherwise it may show an auth dialog. onCreate reads
 * the page params, creates the presenter, which registers itself through setPresenter, and loads
 * any stored draft. The release button builds a SaveAnswerBody for the presenter, which later
 * calls saveAnswerSuccess or saveAnswerFail. Each onStop saves the current content as a draft
 * unless a release has already succeeded.
 */
package com.syralio.app.topic.module.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.FastClickUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.topic.R;
import com.syralio.app.topic.api.bean.SaveAnswerBody;
import com.syralio.app.topic.event.TopicAnswerReleaseSuccessEvent;

import org.wordpress.android.editor.EditorFragmentAbstract;
import org.wordpress.android.editor.RichTextPageParams;
import org.wordpress.android.editor.activity.EditorExampleActivity;

/**
 * 编辑回答
 */
@Route(path = "/topic/answerEdit")
public class AnswerEditActivity extends EditorExampleActivity implements AnswerEditContract.View {

    /**
     * Intent extra key for the question id. onCreate, onClickRightText and onStop all read it.
     */
    public static final String QUESTION_ID = "question_id";

    /**
     * Read from the intent in onCreate. Its action bar title is reused as the answer title on
     * release.
     */
    private RichTextPageParams mRichTextPageParams;
    /**
     * Assigned by the presenter's constructor through setPresenter, not directly in this class.
     */
    private AnswerEditContract.Presenter mPresenter;

    /**
     * Uses From.APP as the origin when the caller gives none.
     */
    public static void show(Context context,String questionId,String subject){
        show(context,questionId,subject, From.APP);
    }

    public static void show(Context context,String questionId,String subject,int from) {

        // A user who is not logged in gets nothing from this method. A logged-in user for whom
        // hasCheckPass returns false gets the auth dialog instead of the editor.
        if (UtilImplSet.getUserUtils().isLogin(context,true)) {
            if (UtilImplSet.getUserUtils().hasCheckPass()) {

                RichTextPageParams richTextPageParams = new RichTextPageParams();
                richTextPageParams.setActionBarRightText(context.getString(R.string.release));
                richTextPageParams.setActionBarTitle(subject);
                richTextPageParams.setDisplayQuestionTitle(false);
                richTextPageParams.setQuestionContentHint(context.getString(R.string.topic_answer_content_hint));
                Intent intent = new Intent(context, AnswerEditActivity.class);
                // The keys "page_params" and "from_key" must match the reads in onCreate and
                // onClickRightText.
                intent.putExtra("page_params", richTextPageParams);
                intent.putExtra("from_key", from);
                intent.putExtra(QUESTION_ID, questionId);
                IntentManager.startActivity(context, intent, 23);
            }else{
                DialogManager.onAuth(context,0,R.string.dialog_auth_to_topic_answer);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRichTextPageParams = (RichTextPageParams) getIntent().getSerializableExtra("page_params");

        // The constructor calls setPresenter(this), so mPresenter is set before the draft loads
        // and before any click. No separate assignment is needed.
        AnswerEditPresenter presenter = new AnswerEditPresenter(this, this);
        // With an empty question id, the presenter returns early and the editor stays empty.
        presenter.getAnswerDraft(getIntent().getStringExtra(QUESTION_ID));

        // The editor offers only these three functions: picture upload, text editing and divider.
        setUseFunction(EditorFragmentAbstract.EditFunction.UPDATE_PICTURE,
                EditorFragmentAbstract.EditFunction.EDIT_TEXT,
                EditorFragmentAbstract.EditFunction.DIVIDER);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClickRightText() {
        super.onClickRightText();

        // Quick repeated taps are ignored, so one tap burst sends at most one release request.
        if (FastClickUtil.isNotFastClick()) {

            // While media is still uploading, the handler ends here and no request is built.
            if (isUploadingMedia(true)) return;

            // The origin defaults to From.APP when the extra is missing.
            int fromKey = getIntent().getIntExtra("from_key", From.APP);
            SaveAnswerBody bean = new SaveAnswerBody();
            bean.setComeFrom(fromKey);
            bean.setContent(getQuestionContent());
            bean.setQuestionId(getIntent().getStringExtra(QUESTION_ID));
            // The title is the subject that was passed to show.
            bean.setTitle(mRichTextPageParams.getActionBarTitle());

            mPresenter.saveAnswer(bean);
        }
    }

    /**
     * The release button is enabled only while the editor reports text.
     */
    @Override
    public void onInputEmpty() {
        mTvRight.setEnabled(false);
    }

    @Override
    public void onInputHasText() {
        mTvRight.setEnabled(true);
    }

    /**
     * The presenter sets its released flag before calling this. The onStop that follows finish
     * therefore skips saving a draft.
     */
    @Override
    public void saveAnswerSuccess() {

        // 保存回答成功, 通知话题页面刷新数据
        EventBusManager.postEvent(new TopicAnswerReleaseSuccessEvent());
        finish();
    }

    @Override
    public void saveAnswerFail() {
        ToastUtil.showNetworkError();
    }

    @Override
    public void displayAnswerDraft(String draft) {
        setContent(draft);
    }

    @Override
    public void updateImgSuccess(String localId, String url) {
        onMediaUploadSucceeded(localId, url);
    }

    /**
     * A failed upload is handed back to the editor with the local id and local path.
     */
    @Override
    public void updateImgFail(String localId, String localUrl) {
        tempFailed(localId, localUrl);
    }

    @Override
    public void showProgress() {
        DialogManager.getInitialize().showLoadingDialog(this);
    }

    @Override
    public void dismissProgress() {
        DialogManager.getInitialize().dismissLoadingDialog(this);
    }

    @Override
    public void setPresenter(AnswerEditContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void updateMediaToRemote(final String localId, final String localUrl) {
        // 上传图片到服务器
        mPresenter.updatePicToRemote(localId, localUrl);
    }

    /**
     * This runs on every stop, for example when the user leaves the app mid-edit, so the current
     * content is kept under the question id.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (!mPresenter.isReleasedAnswer()){
            mPresenter.saveAnswerDraft(getIntent().getStringExtra(QUESTION_ID), getQuestionContent());
        }
    }

    /**
     * Origin codes that are stored in the intent and sent as comeFrom when releasing.
     */
    public static class From{
        public static final int APP = 1;
        public static final int ACTIVITY = 2;
    }
}
