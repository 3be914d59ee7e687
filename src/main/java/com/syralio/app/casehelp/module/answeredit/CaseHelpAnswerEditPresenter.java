/*
 * Backs the answer editor. It keeps one draft per question in shared preferences, under a fixed
 * prefix plus the question id. It checks the case through a detail query, and it saves an answer
 * in two steps: image upload, then the save request. A successful save clears that question's
 * draft and sets mIsReleaseAnswer, which the view reads to stop saving drafts on stop. Successes
 * and failures of these calls are passed back through the view callbacks; during a save, the
 * progress dialog stays up until either outcome.
 */
package com.syralio.app.casehelp.module.answeredit;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.module.richtext.RichTextUtil;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.CaseHelpSaveAnswerBody;

import retrofit2.Response;

/**
 * 发表回答
 */
public class CaseHelpAnswerEditPresenter implements CaseHelpAnswerEditContract.Presenter {

    private Context mContext;
    private CaseHelpAnswerEditContract.View mView;

    /**
     * Set after a successful commit and never reset, so this instance stops draft saving for good
     * once an answer is published.
     */
    private boolean mIsReleaseAnswer;  // 是否 发表了答案

    public CaseHelpAnswerEditPresenter(Context context, CaseHelpAnswerEditContract.View view) {
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void saveAnswer(final CaseHelpSaveAnswerBody saveAnswerBody) {
        // Images in the rich text are uploaded first, and the content is replaced by the upload
        // result before it is committed. If the upload fails, the progress is dismissed and the
        // failure is passed to the view; nothing is committed.
        mView.showProgress();
        RichTextUtil.newIntance(mContext, saveAnswerBody.getContent()).updateImgs(new RichTextUtil.UpdateImgsSuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The body is changed in place, so it now holds the upload result rather than the
                // original content.
                saveAnswerBody.setContent(result);
                commitAnswer(saveAnswerBody);
            }

            @Override
            public void onFailure(String msg) {
                mView.dismissProgress();
                mView.saveAnswerFail(msg);
            }
        });
    }

    /**
     * Called by saveAnswer after the upload. It dismisses the progress dialog that saveAnswer
     * showed.
     */
    public void commitAnswer(final CaseHelpSaveAnswerBody saveAnswerBody) {
        ApiManager.getInitialize(CaseHelpService.class).saveAnswer(saveAnswerBody).enqueue(new CustomCallback<BaseDTO<AnswerBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<AnswerBean>> response) {
                mView.dismissProgress();
                // The flag is set before saveAnswerSuccess runs, and that callback finishes the
                // activity. As a result, the view's onStop sees a published answer and does not
                // write the draft back.
                clearAnswerDraft(saveAnswerBody.getQuestionId());//提交成功后 清除草稿
                mIsReleaseAnswer = true;
                mView.saveAnswerSuccess(response.body().getResult());
            }

            @Override
            public void onFail(String msg) {
                mView.dismissProgress();
                mView.saveAnswerFail(msg);
            }
        });
    }

    @Override
    public void queryCaseDetail(int caseHelpId) {
        // The second argument is always 0. Completion is ignored; a failed query is passed to the
        // view as a failed submit.
        ApiManager.getInitialize(CaseHelpService.class).getCaseHelpQuestion(caseHelpId, 0).enqueue(new CustomCallback<BaseDTO<CaseHelpBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<CaseHelpBean>> response) {
                // A null result still reaches the view, which treats it as a valid case.
                mView.queryCaseDetailSuccess(response.body().getResult());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {
                mView.saveAnswerFail(msg);
            }
        });
    }

    /**
     * 清除答案草稿
     *
     * @param caseHelpId
     */
    private void clearAnswerDraft(String caseHelpId) {
        // The draft is cleared by saving null under its key. An empty id is ignored.
        if (!TextUtils.isEmpty(caseHelpId)) {
            SPManager.saveString(SPManager.CASE_HELP_ANSWER_DRAFT_KEY + caseHelpId, null);
        }
    }

    @Override
    public void saveAnswerDraft(String id, String draft) {
        if (!TextUtils.isEmpty(id)) {
            // For example, id 42 stores the draft under the prefix followed by 42. An empty id
            // saves nothing.
            SPManager.saveString(SPManager.CASE_HELP_ANSWER_DRAFT_KEY + id, draft);
        }
    }

    @Override
    public void getAnswerDraft(String id) {
        if (!TextUtils.isEmpty(id)) {
            // The stored value is passed to the view even when no draft was saved for this id.
            String draft = SPManager.getString(SPManager.CASE_HELP_ANSWER_DRAFT_KEY + id);
            mView.displayAnswerDraft(draft);
        }
    }

    @Override
    public boolean isReleasedAnswer() {
        // Read by the view's onStop to decide whether to save a draft.
        return mIsReleaseAnswer;
    }

}
