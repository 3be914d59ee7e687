/*
 * Shows the paged list of rewards for one answer, with pull-to-refresh, load-more and an
 * error/retry layout. initData must run after initView, since the status layout manager wraps
 * mPullLayout, which initView looks up. Creating the presenter in initData registers it through
 * setPresenter and sends the first page request at once. Pull-to-refresh and the status-layout
 * retry both call start to reload from page 1, and load-more calls loadRewardList for the next
 * page. Tapping a row opens the home page of the user who gave that reward.
 */
package com.syralio.app.casehelp.module.reward.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.manager.DoctorStatusLayoutManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.RewardBean;

import java.util.List;

/**
 * 打赏列表界面
 */
@Route(path = "/caseHelp/rewardList")
public class CaseHelpRewardListActivity extends FragmentActivity implements IActivity, CaseHelpRewardListContract.IView {

    /**
     * Filled from the "id" extra by ARouter.inject in initData, which must happen before the
     * presenter is built because the presenter copies this value.
     */
    @Autowired(name = "id")
    protected int mAnswerId;

    private PtrClassicFrameLayout mPullLayout;
    private CustomRecyclerView mRecyclerView;
    private CaseHelpRewardListContract.IPresenter mPresenter;
    private DoctorStatusLayoutManager mStatusLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateView() {
        return R.layout.case_help_activity_reward_list;
    }

    @Override
    public void initView() {
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_layout);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // start resets the presenter to page 1, so a refresh replaces the list instead of
                // appending to it.
                mPresenter.start();
            }
        }, false);
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // The presenter keeps the page counter, so this fetches whatever page follows the
                // last one that loaded.
                mPresenter.loadRewardList();
            }
        });
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                final RewardBean rewardBean = (RewardBean) adapter.getItemObject(position);
                ARouterIntentUtils.showDoctorHome(CaseHelpRewardListActivity.this, rewardBean.getRewardUserId());
            }
        });

    }

    @Override
    public void initData() {
        // Injection has to come first so that mAnswerId holds the intent's value when it is passed
        // to the presenter below.
        ARouter.getInstance().inject(this);
        // Relies on initView having already assigned mPullLayout.
        mStatusLayoutManager = new DoctorStatusLayoutManager(mPullLayout);
        mStatusLayoutManager.setOnStatusLayoutListener(new DoctorStatusLayoutManager.OnStatusLayoutListener() {
            @Override
            public void onRefresh() {
                mPresenter.start();
            }
        });
        // The listeners set up earlier only reach mPresenter when they fire, which is after this
        // assignment; the constructor itself already starts loading page 1.
        mPresenter = new CaseHelpRewardListPresenter(this, mAnswerId);
    }

    @Override
    public void showRewardList(List<RewardBean> rewardList, boolean refresh) {
        // refresh is true only for page 1: it stops the pull spinner and clears old rows, so the
        // new first page replaces them.
        if (refresh) {
            mPullLayout.refreshComplete();
            mRecyclerView.clearItemViews();
        }
        mStatusLayoutManager.showSuccessLayout();
        // The 10 matches the page size the presenter requests.
        mRecyclerView.addItemViews(R.layout.case_help_item_reward, rewardList, 10);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void showRewardListError(boolean refresh) {
        // Only a first-page failure swaps in the error layout; a failed later page leaves the rows
        // already shown in place.
        if (refresh) {
            mPullLayout.refreshComplete();
            mStatusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void setPresenter(CaseHelpRewardListContract.IPresenter iPresenter) {
        this.mPresenter = iPresenter;
    }
}
