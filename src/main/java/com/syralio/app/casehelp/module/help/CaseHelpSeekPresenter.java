/*
 * Fetches the seek-help screen's data through CaseHelpService with Retrofit and pushes each result
 * to the IView. start loads page 1 of the help list. A successful page 1 then chains
 * queryMySeekHelpInfo, which loads the user's own requests and, when a user ID exists, their
 * release count. queryWaitingHelpCount and queryTopOneList are not chained from the other queries
 * here. Failures are swallowed except for the user's own request list, which reports failure by
 * passing null.
 */
package com.syralio.app.casehelp.module.help;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.CaseHelpTabInfo;
import com.syralio.app.casehelp.api.bean.LeaderBoardTopBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CaseHelpSeekPresenter implements CaseHelpSeekContract.IPresenter {

    private Context mContext;
    private CaseHelpSeekContract.IView mView;

    public CaseHelpSeekPresenter(Context context, CaseHelpSeekContract.IView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void queryMySeekHelpInfo() {
        Call<BaseDTO<List<CaseHelpBean>>> call
                = ApiManager.getInitialize(CaseHelpService.class)
                .queryMySeekHelpInfo(1, Integer.MAX_VALUE);
        call.enqueue(new CustomCallback<BaseDTO<List<CaseHelpBean>>>(mContext, true, false) {
            @Override
            public void onSuccess(Response<BaseDTO<List<CaseHelpBean>>> response) {
                // The result list goes to the view as-is, including null.
                List<CaseHelpBean> helpBeans = response.body().getResult();
                mView.showMySeekHelpView(helpBeans);
            }

            @Override
            public void onFail(String message) {
                // Failure still calls the view, passing null, unlike the other queries here, whose
                // failures change nothing.
                mView.showMySeekHelpView(null);
            }
        });

        // Without a user ID the request is skipped and 0 is shown at once. That happens
        // synchronously, so it can arrive before the seek-help callback above.
        if (UtilImplSet.getUserUtils().hasUserID()) {
            Call<BaseDTO<Integer>> call2
                    = ApiManager.getInitialize(CaseHelpService.class)
                    .queryMyReleaseCount();
            call2.enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    Integer count = response.body().getResult();
                    // A null count leaves the entrance view untouched.
                    if (count == null) return;
                    mView.showMyHelpEntranceView(count);
                }

                @Override
                public void onFail(String message) {

                }
            });
        } else {
            mView.showMyHelpEntranceView(0);
        }

    }

    @Override
    public void queryWaitingHelpCount() {
        Call<BaseDTO<CaseHelpTabInfo>> call
                = ApiManager.getInitialize(CaseHelpService.class)
                .caseHelpTabInfo(SPManager.getInitialize().getUserInterestDepartmentsLabels());

        call.enqueue(new CustomCallback<BaseDTO<CaseHelpTabInfo>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<CaseHelpTabInfo>> response) {
                CaseHelpTabInfo result = response.body().getResult();
                // A null tab info is ignored, so the view keeps whatever waiting count it had.
                if (null == result) return;

                mView.queryWaitingHelpCountSuccess(result.getCaseForHelpNum());
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public void querySeekHelpList(final int pageIndex) {
        Call<BaseDTO<List<CaseHelpBean>>> call = ApiManager.getInitialize(CaseHelpService.class)
                .loadCaseHelpList(SPManager.getInitialize().getUserInterestDepartmentsLabels(),
                        2, 0, pageIndex, 10);
        call.enqueue(new CustomCallback<BaseDTO<List<CaseHelpBean>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<CaseHelpBean>>> response) {
                List<CaseHelpBean> caseHelpBeans =
                        response.body().getResult();
                mView.showSeekHelpList(caseHelpBeans, pageIndex);
                // Only the first page refreshes the user's own requests and release count, so
                // loading further pages does not repeat those calls.
                if (pageIndex == 1) {
                    queryMySeekHelpInfo();
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public void start() {
        // Loads page 1, which on success also triggers queryMySeekHelpInfo.
        querySeekHelpList(1);
    }

    /**
     * 获取排行榜的第一名列表
     */
    public void queryTopOneList() {
        Call<BaseDTO<LeaderBoardTopBean>> call
                = ApiManager.getInitialize(CaseHelpService.class).topOneList();
        call.enqueue(new CustomCallback<BaseDTO<LeaderBoardTopBean>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<LeaderBoardTopBean>> response) {
                LeaderBoardTopBean result = response.body().getResult();
                // A null leaderboard result leaves the view unchanged, as does a failure.
                if (result == null) return;
                mView.showTopOneList(result);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

}
