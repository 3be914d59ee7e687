/*
 * Fetches the leaderboard for a ranking type and a CrunchiesType, tags each returned entry with
 * that CrunchiesType, and hands the list to the view, or tells the view the result is empty or
 * failed. Construction wires the presenter into the view and loads straight away. setType changes
 * the type and loads again.
 */
package com.syralio.app.casehelp.module.ranking;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.RankingBean;

import java.util.List;

import retrofit2.Response;

public class CaseHelpRankingPresenter implements CaseHelpRankingContract.IPresenter {

    private CaseHelpRankingContract.IView mView;
    private Context mContext;
    private int mType;
    private RankingBean.CrunchiesType mSecondType;

    public CaseHelpRankingPresenter(Context context, CaseHelpRankingContract.IView iView, int type, RankingBean.CrunchiesType secondType) {
        this.mContext = context;
        this.mView = iView;
        this.mType = type;
        // secondType must be non-null, because every request reads its type code.
        mSecondType = secondType;
        mView.setPresenter(this);
        start();
    }


    @Override
    public void start() {
        loadData();
    }

    @Override
    public void loadData() {
        ApiManager.getInitialize(CaseHelpService.class).leaderBoard(mType, mSecondType.getType()).enqueue(new CustomCallback<BaseDTO<List<RankingBean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<List<RankingBean>>> response) {
                List<RankingBean> result = response.body().getResult();
                // A null or empty result goes to the empty state, so showData only ever receives
                // at least one entry.
                if (ListUtil.isEmpty(result)) {
                    mView.showDataEmpty();
                } else {
                    // Each entry is stamped with the CrunchiesType this request used.
                    for (int i = 0, len = result.size(); i < len; i++) {
                        result.get(i).setCrunchiesType(mSecondType);
                    }
                    mView.showData(result);
                }
            }

            @Override
            public void onFail(String msg) {
                mView.showDataError();
            }
        });
    }

    /**
     * 描述：切换类型
     */
    public void setType(int type) {
        // Each switch fires a fresh request; the view keeps its old rows until the new result
        // arrives.
        mType = type;
        loadData();
    }
}
