/*
 * Drives the answer detail screen for the single answer id given at construction. start fires two
 * independent async requests, one for the answer and one for its reward avatar list. The remaining
 * methods send adopt, praise, collect and paged comment requests for that same id. Each success is
 * forwarded to the view. Only the answer, praise and collect requests report failures; failures of
 * the reward, adopt and comment requests are dropped. mPage is the only mutable state, and
 * successive loadComment calls share it.
 */
package com.syralio.app.casehelp.module.answer;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CommentBean;
import com.syralio.app.casehelp.api.bean.CommentRewardBean;

import java.util.List;

import retrofit2.Response;

/**
 * 病例互助的回答详情；
 */

public class CaseHelpAnswerDetailPresenter implements CaseHelpAnswerDetailContract.IPresenter {

    private Context mContext;
    private CaseHelpAnswerDetailContract.IView mView;
    /**
     * Next comment page to request, starting at 1. A refresh resets it, and it advances only after
     * a successful load.
     */
    private int mPage = 1;
    /**
     * Answer id sent with every request this presenter makes.
     */
    private int mId;

    public CaseHelpAnswerDetailPresenter(Context context, CaseHelpAnswerDetailContract.IView iView, int id) {
        this.mContext = context;
        this.mView = iView;
        this.mId = id;
        // Registers itself with the view during construction, so the view holds its presenter as
        // soon as this object exists.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The answer and reward requests are enqueued back to back without waiting, so showAnswer
        // and showReward may arrive in either order.
        ApiManager.getInitialize(CaseHelpService.class).getCaseHelpAnswer(mId).enqueue(new CustomCallback<BaseDTO<AnswerBean>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<AnswerBean>> response) {
                mView.showAnswer(response.body().getResult());
            }

            @Override
            public void onFail(String msg) {
                mView.showAnswerFail();
            }
        });

        // The first argument is always 1 here. If this request fails, showReward is simply not
        // called.
        ApiManager.getInitialize(CaseHelpService.class).rewardAvatarList(1, mId).enqueue(new CustomCallback<BaseDTO<CommentRewardBean>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<CommentRewardBean>> response) {
                mView.showReward(response.body().getResult());
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onAdopt() {
        ApiManager.getInitialize(CaseHelpService.class).onAdopt(mId).enqueue(new CustomCallback<BaseDTO>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                mView.showAdoptSuccess();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void setOnPraise(final boolean isChecked) {
        // The target state is sent as 1 for checked and 0 for unchecked, so liking sends (mId, 1).
        // The same flag is handed back to the view on both outcomes.
        ApiManager.getInitialize(CaseHelpService.class).onPraise(mId, isChecked ? 1 : 0).enqueue(new CustomCallback<BaseDTO>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                mView.showPraiseSuccess(isChecked);
            }

            @Override
            public void onFail(String msg) {
                mView.showPraiseFail(isChecked);
            }
        });
    }

    @Override
    public void setOnCollect(final boolean isChecked) {
        // Same 1/0 encoding and echo of isChecked as setOnPraise, but sent to the collect
        // endpoint.
        ApiManager.getInitialize(CaseHelpService.class).onAnswerCollect(mId, isChecked ? 1 : 0).enqueue(new CustomCallback<BaseDTO>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                mView.showCollectSuccess(isChecked);
            }

            @Override
            public void onFail(String msg) {
                mView.showCollectFail(isChecked);
            }
        });
    }

    @Override
    public void loadComment(final boolean isRefresh) {
        // A refresh restarts at page 1. Otherwise the page left by the last successful load is
        // requested.
        if (isRefresh) {
            mPage = 1;
        }
        // Page size is fixed at 10 comments.
        ApiManager.getInitialize(CaseHelpService.class).loadCommentList(mId, mPage, 10).enqueue(new CustomCallback<BaseDTO<List<CommentBean>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<CommentBean>>> response) {
                mView.showCommentList(isRefresh, response.body().getResult());
                // The counter moves only after success, so a failed load retries the same page on
                // the next call. For example, a refresh requests page 1 and then leaves mPage at
                // 2.
                mPage++;
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
