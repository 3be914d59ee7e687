/*
 * Screen where a user writes a rich-text answer to a case-help question, with only audio input and
 * picture upload enabled on the input bar. It is opened through show, which builds the intent only
 * once the auth check reports success, carrying the question id, title and an audio flag. On
 * creation it restores any saved draft through the presenter. On submit it first queries the case
 * and sends the answer only if the case's auth status is neither 50 nor 60. On a successful save
 * it opens the answer detail, posts an event and closes; whenever it stops before an answer has
 * been published, the current text is stored as a draft.
 */
package com.syralio.app.casehelp.module.answeredit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.manager.SystemBarTintManager;
import com.renvitor.base.module.richtext.BaseRichTextActivity;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.FastClickUtil;
import com.renvitor.base.util.LogicUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.inputbar.CustomInputBar;
import com.renvitor.base.view.inputbar.EditFuncEnum;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.CaseHelpSaveAnswerBody;
import com.syralio.app.casehelp.event.CaseHelpAnswerSuccessEvent;
import com.dalrerix.app.richtext.RichEditText;

/**
 * 病例互助 -> 发表回答
 */
public class CaseHelpAnswerEditActivity2 extends BaseRichTextActivity implements CaseHelpAnswerEditContract.View {

    /**
     * The id arrives as a string but is passed to Integer.parseInt before the case query, so it
     * has to be numeric.
     */
    public static final String QUESTION_ID = "question_id";
    public static final String QUESTION_NAME = "question_name";

    private CommonTitle mCommonTitle;
    private TextView mTvQuestionTitle;
    private RichEditText mRichEditText;
    private CustomInputBar mInputBar;
    /**
     * Question id from the intent. It is used both for the detail query and as the question id in
     * the answer body.
     */
    private String mCaseHelpId;
    /**
     * Assigned by the presenter's constructor through setPresenter; initData creates that
     * presenter.
     */
    private CaseHelpAnswerEditContract.Presenter mPresenter;


    /**
     * The intent is built only in onAuthed. A user whose authentication does not pass gets an auth
     * dialog instead of this screen.
     */
    public static void show(final Context context, final String questionId, final String questionName, final boolean useAudioInput) {
        AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(context) {
            @Override
            public void onAuthed() {
                Intent intent = new Intent(context, CaseHelpAnswerEditActivity2.class);
                intent.putExtra(QUESTION_ID, questionId);
                intent.putExtra(QUESTION_NAME, questionName);
                // The audio flag travels under the literal key bool_key, which setAutoAudioInput
                // reads back.
                intent.putExtra("bool_key", useAudioInput);
                IntentManager.startActivity(context, intent, 23);
            }

            @Override
            public void onAuthNotPass() {
                DialogManager.onAuth(context, null, context.getString(R.string.case_help_dialog_auth_to_topic_answer));
            }
        });
    }


    /**
     * 展示我要回答
     * @param context
     * @param questionId
     * @param questionName
     */
    public static void show(final Context context, final String questionId, final String questionName) {
        // Opens the editor without starting audio input automatically.
        show(context, questionId, questionName, false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.case_help_activity_answer_edit;
    }

    @Override
    public void initView() {
        mCommonTitle = (CommonTitle) findViewById(R.id.common_title);
        mTvQuestionTitle = (TextView) findViewById(R.id.tv_question_title);
        mRichEditText = (RichEditText) findViewById(R.id.rich_edit_text);
        mInputBar = (CustomInputBar) findViewById(R.id.input_bar);
    }

    @Override
    protected void initData() {
        // Constructing the presenter sets mPresenter on this activity. The draft saved for this
        // question id is then shown through displayAnswerDraft.
        new CaseHelpAnswerEditPresenter(this, this).getAnswerDraft(getIntent().getStringExtra(QUESTION_ID));
        mInputBar.init(mRichEditText, this);
        mInputBar.setUseFunction(EditFuncEnum.AUDIO_INPUT, EditFuncEnum.UPDATE_PICTURE); //只需要图片和语音输入
        mTvQuestionTitle.setText(getIntent().getStringExtra(QUESTION_NAME));
        mCaseHelpId = getIntent().getStringExtra(QUESTION_ID);
        initListener();
        // Runs after mInputBar.init, so the bar is already bound to the editor when audio input is
        // opened.
        setAutoAudioInput();
    }

    private void initListener() {
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void titleOnClick() {

            }

            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                // Fast repeated taps and empty content stop here. The save itself happens later,
                // in queryCaseDetailSuccess.
                if (FastClickUtil.isNotFastClick() && checkNotNull()) {
                    //提交评论之前  先查询该条病例是否已经过期
                    mPresenter.queryCaseDetail(Integer.parseInt(mCaseHelpId));
                }
            }
        });
    }

    /**
     * 判断 是否需要开启 语音输入
     */
    private void setAutoAudioInput() {
        // An absent extra counts as false, so audio input is not opened.
        boolean boool = getIntent().getBooleanExtra("bool_key", false);
        if (boool) {
            mInputBar.autoOpenAudioInput();
        }
    }


    @Override
    public RichEditText getRichEditText() {
        return mRichEditText;
    }

    @Override
    public CustomInputBar getInputBar() {
        return mInputBar;
    }

    /**
     * 检测输入是否为空
     * @return 为空返回false，
     */
    private boolean checkNotNull() {
        // TextUtils.isEmpty treats null and an empty string alike, so both trigger the prompt.
        if (TextUtils.isEmpty(getRichTextContent())) {
            ToastUtil.shortToast(R.string.case_help_answer_edit_empty_prompt);
            return false;
        }
        return true;
    }

    @Override
    public void saveAnswerSuccess(AnswerBean answerBean) {
        //答案提交成功后 跳转到详情页面
        ARouterIntentUtils.showCaseHelpAnswerDetail(answerBean.getId(), true);
        // Posts the saved answer as an event before the editor closes.
        EventBusManager.postEvent(new CaseHelpAnswerSuccessEvent(answerBean));
        finish();
    }

    @Override
    public void saveAnswerFail(String msg) {
        ToastUtil.shortToast(msg);
    }

    @Override
    public void displayAnswerDraft(String draftAnswer) {
        // Whatever the presenter read from storage is passed straight to setContent.
        setContent(draftAnswer);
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
    public void queryCaseDetailSuccess(CaseHelpBean caseHelpBean) {
        // A null case does not block the save. Only an auth status of 60 or 50 stops submission,
        // with a toast.
        if (caseHelpBean != null && LogicUtil.orEqual(caseHelpBean.getAuthStatus(), new int[]{60, 50})) {
            ToastUtil.shortToast(R.string.case_help_invalid_prompt);
        } else {
            // The body starts with the raw rich-text content. The presenter uploads its images and
            // replaces the content before committing.
            CaseHelpSaveAnswerBody body = new CaseHelpSaveAnswerBody();
            body.setContent(getRichTextContent());
            body.setQuestionId(mCaseHelpId);
            mPresenter.saveAnswer(body);
        }
    }


    @Override
    public void setPresenter(CaseHelpAnswerEditContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop runs each time the screen leaves the foreground, so the draft is rewritten on
        // every stop until a save has succeeded.
        if (!mPresenter.isReleasedAnswer()) {//已经发表了评论 就不保存草稿 了
            mPresenter.saveAnswerDraft(getIntent().getStringExtra(QUESTION_ID), getRichTextContent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemBarTintManager.clearStatusBarTranslucent(this);
    }
}
