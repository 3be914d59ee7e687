/*
 * Presenter for the answer editor. It stores drafts in SPManager under ANSWER_DRAFT_KEY plus the
 * question id, releases answers through TopicService and uploads images through BaseAPIService.
 * Every outcome is reported back to the view. A successful release clears that question's draft
 * and sets a flag, which the view checks before saving a draft again.
 */
package com.syralio.app.topic.module.answer;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.manager.SystemApiManager;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.SaveAnswerBody;
import com.syralio.app.topic.api.bean.TopicAnswerResponse;
import com.syralio.app.topic.event.TopicAnswerDraftSaveEvent;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class AnswerEditPresenter implements AnswerEditContract.Presenter{

    private Context mContext;
    private AnswerEditContract.View mView;
    /**
     * Only set to true, after a successful release, and never set back to false in this class.
     */
    private boolean mIsReleaseAnswer;

    public AnswerEditPresenter(Context context, AnswerEditContract.View view) {
        mContext = context;
        mView = view;

        // Registering in the constructor gives the view its presenter before the constructor
        // returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void saveAnswer(final SaveAnswerBody bean) {

        // Progress is shown before the request and dismissed in both callbacks.
        mView.showProgress();

        ApiManager.getInitialize(TopicService.class).releaseAnswer(bean)
                .enqueue(new CustomCallback<BaseDTO<TopicAnswerResponse>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<TopicAnswerResponse>> callback) {

                        mView.dismissProgress();
                        // The draft is cleared and the flag set before saveAnswerSuccess finishes
                        // the activity. The onStop that follows then sees true and does not write
                        // the draft back.
                        AnswerEditPresenter.this.clearAnswerDraft(bean.getQuestionId());
                        mIsReleaseAnswer = true;
                        mView.saveAnswerSuccess();
                    }

                    @Override
                    public void onFail(String desc) {

                        mView.dismissProgress();
                        mView.saveAnswerFail();
                    }
                });
    }

    private void clearAnswerDraft(String questId) {

        if (TextUtils.isEmpty(questId)) return;

        // Overwrites the stored draft for this question with null.
        SPManager.saveString(SPManager.ANSWER_DRAFT_KEY + questId, null);
    }

    @Override
    public void saveAnswerDraft(String questId, String answerDraft) {

        if (TextUtils.isEmpty(questId)) return;

        // Drafts are kept per question. For example, question id "42" uses the key
        // ANSWER_DRAFT_KEY + "42".
        SPManager.saveString(SPManager.ANSWER_DRAFT_KEY + questId, answerDraft);

        // 回答草稿保存后 , 通知话题页面刷新数据
        EventBusManager.postEvent(new TopicAnswerDraftSaveEvent());
    }

    @Override
    public void getAnswerDraft(String questId) {

        if (TextUtils.isEmpty(questId)) return;

        String answerDraft = SPManager.getString(SPManager.ANSWER_DRAFT_KEY + questId);
        // Whatever SPManager returns for the key goes straight to the view to fill the editor.
        mView.displayAnswerDraft(answerDraft);
    }

    @Override
    public void updatePicToRemote(final String localId, final String localUrl) {

        // Uploads the local file as a multipart part. The result is reported under the same
        // localId.
        ApiManager.getInitialize(BaseAPIService.class).uploadFile(getPartBody(localUrl))
                .enqueue(new CustomCallback<BaseDTO<UploadFile>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<UploadFile>> callback) {

                        UploadFile data = callback.body().getResult();

                        // With no uploaded URL, the upload is reported as failed.
                        if (data == null || TextUtils.isEmpty(data.getUrl())) {
                            mView.updateImgFail(localId, localUrl);
                            return;
                        }

                        String baseImgUrl = SystemApiManager.getBaseImageUrl();

                        // The full URL is the base plus the returned path, e.g. base "B/" and path
                        // "p.jpg" give "B/p.jpg". With an empty base, the upload is reported as failed.
                        if (!TextUtils.isEmpty(baseImgUrl)) {
                            // 拼接图片完整地址
                            mView.updateImgSuccess(localId, baseImgUrl + data.getUrl());
                        } else {
                            mView.updateImgFail(localId, localUrl);
                        }


                    }

                    @Override
                    public void onFail(String desc) {
                        // A network failure is reported the same way as an empty URL or an empty
                        // base, so the editor handles all three alike.
                        mView.updateImgFail(localId, localUrl);
                    }
                });
    }

    private MultipartBody.Part getPartBody(String url) {

        // localUrl is used as a filesystem path.
        File file = new File(url);

        RequestBody requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                file);

        // The form field is named "file", and the file's own name is used as the filename.
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }

    @Override
    public boolean isReleasedAnswer() {
        return mIsReleaseAnswer;
    }
}
