/*
 * Shows one topic answer on top of the shared comment-detail screen. The id extra becomes mId, and
 * the presenter is built from mId to load the answer. showDetail then fills the header view, hands
 * the question id to the presenter for the comment tab, and keeps the answer for sharing and
 * praise events. Header actions go through onCollect and onDelete to the presenter, which reports
 * back through showCollectStatus, removeSuccess and the other view callbacks. EventBus
 * registration in initView is paired with the unregister in onDestroy.
 */
package com.syralio.app.topic.module.answerdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.Constants;
import com.renvitor.base.activity.SharePopupwindowActivity;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.event.UmengDoctorImageShareLinkEvent;
import com.renvitor.base.event.UmengDoctorImageShareQQEvent;
import com.renvitor.base.event.UmengDoctorImageShareSineEvent;
import com.renvitor.base.event.UmengDoctorImageShareWeChatEvent;
import com.renvitor.base.event.UmengDoctorImageShareWeChatmomentEvent;
import com.renvitor.base.helper.PageStatisticsHelper;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.module.comment.BaseCommentDetailActivity;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.syralio.app.topic.R;
import com.syralio.app.topic.event.TopicAnswerInfoChangeEvent;
import com.syralio.app.topic.event.TopicAnswerRemoveSuccessEvent;
import com.syralio.app.topic.module.answerdetail.comment.TopicAnswerDetailCommentFragment;
import com.syralio.app.topic.view.TopicAnswerDetailHeadView;

import java.util.List;

import org.wordpress.android.editor.utils.WordUtil;

/**
 * 答案详情页
 */
@Route(path = "/h5/answer")
public class TopicAnswerDetailActivity extends BaseCommentDetailActivity implements TopicAnswerDetailContract.View {

    private static final String QUESTION_ID_KEY = "question_id_key";
    private static final String ANSWER_COUNT_KEY = "answer_count_key";
    /**
     * Maximum number of characters of answer text sent as the share description.
     */
    private static final int SHARE_CONTENT_COUNT = 100;
    private TopicAnswerDetailPresenter mPresenter;
    private TopicAnswerDetailHeadView mHeadView;
    private LinearLayout mLlRoot;
    private TopicAnswerInfo mAnswerDetailInfo;
    private String mTitle;
    private PageStatisticsHelper mPageStatisticsHelper;

    /**
     * 分享链接前缀
     */
    public static String getShareUrl() {
        // Builds the prefix of the same route this activity is registered under; callers append
        // the id, so for mId 42 the link ends in "/h5/answer?id=42".
        return SystemApiManager.getBaseShareUrl() + "/h5/answer" + "?id=";
    }

    /**
     * Filled from the "id" extra when ARouter injection runs; initView also reads it and copies it
     * into mId.
     */
    @Autowired
    int id;

    public static void show(Context context, int questionId) {
        // Delegates with a null source, so FROM_KEY is written with no value.
        show(context, questionId, null);
    }

    public static void show(Context context, int questionId, Constants.From from) {
        Intent intent = new Intent(context, TopicAnswerDetailActivity.class);
        // The caller's number is stored under "id", and that extra becomes the page's mId in
        // initView.
        intent.putExtra("id", questionId);
        intent.putExtra(FROM_KEY, from);
        // Lets the page be started from a non-Activity context such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Extra key under which show stores where the page was opened from.
     */
    public final static String FROM_KEY = "from_key";

    @Override
    public void initView() {
        super.initView();
        Bundle extras = getIntent().getExtras();
        // Copies the id into the base class's mId, which the statistics helper and the upload key
        // below use, and which initPresenter passes to the presenter.
        if (extras.containsKey("id")) {
            id = extras.getInt("id");
            mId = id;
        }

        if (extras.containsKey("id")) {
            id = extras.getInt("id");
            mId = id;
        }

        mLlRoot = (LinearLayout) findViewById(R.id.ll_root);
        // Clears the toolbar title until the answer loads.
        mTvTitle.setText("");
        mShareImage.setVisibility(View.VISIBLE);
        mShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });

        // Needed for the onEventMainThread share handlers below to receive events; paired with
        // unregister in onDestroy.
        EventBusManager.register(this);
        mPageStatisticsHelper = new PageStatisticsHelper("answer_page_time", String.valueOf(mId));
        UtilImplSet.getmUploadBigDataUtils()
                .uploadBigData("topic_click_" + mId);
    }

    @Override
    protected void browseTask() {

    }



    @Override
    protected void initPresenter() {
        // The presenter is tied to mId, so mId must already hold the id read from the extras.
        mPresenter = new TopicAnswerDetailPresenter(getContext(), this, mId);
    }

    @Override
    protected View initContentView() {
        mHeadView = (TopicAnswerDetailHeadView) LayoutInflater.from(getContext())
                .inflate(R.layout.head_topic_answer_detail, null, false);
        return mHeadView;
    }

    @Override
    protected TextView getContentTitle() {
        // Returns null until initContentView has inflated the header.
        if (mHeadView != null) {
            return mHeadView.getTvTitle();
        } else {
            return null;
        }
    }

    @Override
    protected void getCommentBundle(Bundle bundle) {
        // Gives the comment fragment whatever question id the presenter holds when the bundle is
        // built; showDetail is what sets it.
        bundle.putInt("group_id_key", mPresenter.getQuestionId());
    }

    @Override
    protected void onCommentEditClickListener() {
        // Clearing the comment and reply targets detaches the edit box from any earlier target.
        // The hint is then blanked, the comment bar is swapped for the reply edit layout, and the
        // keyboard is opened.
        mCommentInfo = null;
        mCommentReplyInfo = null;
        mReplyEdit.setHint("");
        mReplyEditLayout.setVisibility(View.VISIBLE);
        mCommentLayout.setVisibility(View.GONE);
        SystemUtil.openInputMethod(mReplyEdit);
    }

    @Override
    protected Class getCommentFragmentClass() {
        return TopicAnswerDetailCommentFragment.class;
    }

    @Override
    protected Class getPraiseFragmentClass() {
        return TopicAnswerDetailPraiseFragment.class;
    }

    @Override
    public void removeSuccess() {
        ToastUtil.shortToast(R.string.remove_success);
        // Posts the removed id so other screens can react, then closes this page.
        EventBusManager.postEvent(new TopicAnswerRemoveSuccessEvent(mId));
        finish();
    }

    @Override
    public void showDetail(TopicAnswerInfo answer) {
        contentLoadSuccess();
        // Kept for onShare and for the change event posted in showPraiseStatus.
        mAnswerDetailInfo = answer;
        int questionId = answer.getQuestionId();
        mTitle = answer.getQuestionTitle();
        int questionAnswerCount = answer.getQuestionAnswerCount();
        // Stores the question id for getCommentBundle.
        mPresenter.setQuestionId(questionId);
        mHeadView.showQuestion(questionId, mTitle, questionAnswerCount);

        mHeadView.showAnswer(answer);
        showSuccessLayout();
    }

    @Override
    public void showAnswerDetailFail(String reason) {
        // An empty reason shows nothing, and the layout stays as it was.
        if (!TextUtils.isEmpty(reason)) {
            ToastUtil.shortToast(reason);
        }
    }

    @Override
    public void showCollectStatus(boolean isCollect) {
        super.showCollectStatus(isCollect);
        mHeadView.setCollectStatus(isCollect);
    }

    @Override
    public void showPraiseStatus(boolean isPraise) {
        super.showPraiseStatus(isPraise);
        // Broadcasts the last loaded answer after a praise change.
        EventBusManager.postEvent(new TopicAnswerInfoChangeEvent(mAnswerDetailInfo));
    }

    /**
     * 点击分享
     */
    public void onShare() {
        // Does nothing until showDetail has supplied an answer.
        if (mAnswerDetailInfo != null) {
            //分享
            String shareUrl = getShareUrl() + mId;
            String shareTitle = mTitle;
            String shareContent = WordUtil.getNoLabelContent(mAnswerDetailInfo.getContent());
            List<String> shareImagePaths = WordUtil.getImgUrls(mAnswerDetailInfo.getContent());
            String shareImagePath;
            if (!ListUtil.isEmpty(shareImagePaths)) {
                // Only the first image is used; a path without "http", such as "/a.jpg", gets the
                // base image URL put in front of it.
                shareImagePath = shareImagePaths.get(0);
                if (!shareImagePath.contains("http")) {
                    shareImagePath = SystemApiManager.getBaseImageUrl() + shareImagePath;
                }
            } else {
                // Answers with no images fall back to a default share image.
                shareImagePath = Constants.ImgDefaultUrl.SHARE_TOPIC_ANSWER;
            }
            // Text-free answers that contain images get a fixed caption; with neither text nor
            // images the content stays empty.
            if (TextUtils.isEmpty(shareContent)) {
                if (!ListUtil.isEmpty(shareImagePaths)) {
                    shareContent = getString(R.string.topic_share_image_text);
                }
            } else {
                if (shareContent.length() > SHARE_CONTENT_COUNT) {
                    // Truncates long text, so 150 characters become the first 100.
                    shareContent = shareContent.substring(0, SHARE_CONTENT_COUNT);
                }
            }
            new SharePopupwindowActivity(this, mLlRoot, shareTitle, shareContent, shareImagePath, shareUrl,
                    String.valueOf(mId), "13", true).isShowGroupChat(true).show();
            // Records the share tap under a key like "answer_share_42".
            UtilImplSet.getmUploadBigDataUtils().uploadBigData("answer_share" + getShareId());
        }
    }


    public void onCollect(boolean isCollect) {
        // The presenter performs the change and reports back through showCollectStatus.
        mPresenter.setCollectStatus(isCollect);
    }

    public void onDelete() {
        // On success the presenter calls removeSuccess; on failure the page stays open.
        mPresenter.removeAnswer();
    }

    /**
     * Share-result handlers run on the main thread through EventBus's onEventMainThread naming.
     * Each one uploads a per-platform key suffixed by getShareId.
     */
    public void onEventMainThread(UmengDoctorImageShareWeChatmomentEvent event){
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("answer_share_WeChatmoment" + getShareId());
    }

    public void onEventMainThread(UmengDoctorImageShareWeChatEvent event){
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("answer_share_WeChat" + getShareId());
    }

    public void onEventMainThread(UmengDoctorImageShareQQEvent event){
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("answer_share_QQ" + getShareId());
    }

    public void onEventMainThread(UmengDoctorImageShareSineEvent event){
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("answer_share_sina" + getShareId());
    }

    public void onEventMainThread(UmengDoctorImageShareLinkEvent event){
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("answer_share_link" + getShareId());
    }

    private String getShareId(){
        // Yields "_42" for mId 42, which keeps the upload keys per answer.
        return "_"+mId;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Starts the page timer created in initView.
        mPageStatisticsHelper.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the page timer, so only visible time is counted.
        mPageStatisticsHelper.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made in initView.
        EventBusManager.unregister(this);
    }
}
