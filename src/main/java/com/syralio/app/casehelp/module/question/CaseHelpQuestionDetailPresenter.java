/*
 * Presenter for a question-detail screen: each method sends one CaseHelpService request for the
 * question id given at construction and passes the parsed result to the view. The answer list is
 * paged with a page counter that starts at 1. A refresh resets the counter, and each successful
 * load advances it. Failures are dropped silently in every callback except inviteSubmit, which
 * hands the error and the submitted content back to the view. Results arrive asynchronously
 * through the enqueued callbacks, so the view must still be able to accept them when they return.
 */
package com.syralio.app.casehelp.module.question;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.InviteBean;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.module.invite.InvitedListLoader;

import java.util.List;

import retrofit2.Response;

public class CaseHelpQuestionDetailPresenter implements CaseHelpQuestionDetailContract.IPresenter {

    private Context                                mContext;
    private CaseHelpQuestionDetailContract.IView   mView;
    private int mId;
    /**
     * Next answer page to request (1-based); shared between refresh and load-more calls.
     */
    private int                                    mPage = 1;

    public CaseHelpQuestionDetailPresenter(Context context, CaseHelpQuestionDetailContract.IView view, int id) {
        mContext = context;
        mView = view;
        mId = id;
    }

    @Override
    public void start() {

    }

    @Override
    public void queryCaseDetail() {

        // completeRefresh is called from onComplete rather than onSuccess, so ending the refresh
        // state is kept separate from delivering the detail.
        ApiManager.getInitialize(CaseHelpService.class).getCaseHelpQuestion(mId, 0).enqueue(new CustomCallback<BaseDTO<CaseHelpBean>>(mContext) {

            @Override
            public void onSuccess(Response<BaseDTO<CaseHelpBean>> response) {
                // Assumes a success response always carries a body.
                mView.queryCaseDetailSuccess(response.body().getResult());
            }

            @Override
            public void onFail(String error) {

            }

            @Override
            public void onComplete() {
                mView.completeRefresh();
            }
        });
    }

    @Override
    public void loadAnswerList(final boolean isRefresh) {

        // A refresh restarts at page 1, and isRefresh is forwarded so the view can replace the
        // list instead of appending to it.
        if (isRefresh) {
            mPage = 1;
        }
        // Pages are requested ten answers at a time.
        ApiManager.getInitialize(CaseHelpService.class).loadAnswerList(mId, mPage, 10).enqueue(new CustomCallback<BaseDTO<List<AnswerBean>>>(mContext, true) {

            @Override
            public void onSuccess(Response<BaseDTO<List<AnswerBean>>> response) {

                mView.showAnswerList(isRefresh, response.body().getResult());
                // The counter moves only after a success, so a failed load asks for the same page
                // again next time. Example: a refresh loads page 1 and sets mPage to 2, then the
                // next load-more requests page 2.
                mPage++;
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public void queryInvitationList(int page) {

        ApiManager.getInitialize(CaseHelpService.class).inviteList(page, mId, 4).enqueue(new CustomCallback<BaseDTO<List<InviteBean>>>(mContext) {

            @Override
            public void onSuccess(Response<BaseDTO<List<InviteBean>>> response) {

                List<InviteBean> result = response.body().getResult();
                mView.queryInvitationSuccess(result);
            }

            @Override
            public void onFail(String error) {

            }

            @Override
            public void onComplete() {
                // The loading dialog is closed in onComplete, separate from the result handling.
                DialogManager.getInitialize().dismissLoadingDialog(mContext);
            }
        });
    }

    @Override
    public void loadInvitedList(int page) {
        // "page" holds the question id. All invited users are loaded; a failure is not shown.
        InvitedListLoader.load(mContext, page, new InvitedListLoader.Listener() {
            @Override
            public void onLoaded(List<InviteBean> invited) {
                mView.showInvitedList(invited);
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void inviteSubmit(final String content) {
        // content is final so both callbacks can return it, letting the view match a result to the
        // text that was submitted.
        ApiManager.getInitialize(CaseHelpService.class).inviteSubmit(mId, content).enqueue(new CustomCallback<BaseDTO<String>>(mContext) {

            @Override
            public void onSuccess(Response<BaseDTO<String>> response) {

                mView.inviteSuccess(content);


            }

            @Override
            public void onFail(String error) {
                mView.inviteError(content, error);
            }
        });
    }

}
