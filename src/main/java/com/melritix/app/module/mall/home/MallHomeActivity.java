/*
 * Shows the mall home screen: a two-column grid of goods under a header view, with
 * pull-to-refresh, load-more paging, an exchange-record button in the title bar, and taps that
 * open goods details. initView builds the widgets and then creates MallHomePresenter. The
 * presenter's constructor calls setPresenter, which stores the presenter and starts the first
 * load. The presenter answers through the show methods: paged goods go to the adapter, while
 * novice, seckill and score data go to the header view. onStart reloads the score and sends a mall
 * upload event each time the screen starts.
 */
package com.melritix.app.module.mall.home;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.adapter.MallGoodsAdapter;
import com.melritix.app.module.mall.api.bean.MallGoodsBean;
import com.melritix.app.module.mall.exchange.list.ExchangeListActivity;
import com.melritix.app.module.mall.goods.MallGoodsDetailActivity;
import com.melritix.app.module.mall.view.MallHomeHeadView;
import com.melritix.app.module.manager.TitleBarManager;
import com.melritix.app.toolkit.base.IActivity;

import java.util.List;

@Route(path = "/mall/home")
public class MallHomeActivity extends FragmentActivity implements IActivity, MallHomeContract.View {
    private PtrClassicFrameLayout mLayoutPull;
    private RecyclerView mRecyclerView;
    /**
     * Header added above the grid; novice, seckill and score data are drawn here rather than in
     * the adapter.
     */
    private MallHomeHeadView mMallHomeHeadView;
    private MallGoodsAdapter mMallHomeAdapter;

    /**
     * Null until the presenter's constructor calls setPresenter at the end of initView, so the
     * refresh and load-more listeners check it first.
     */
    private MallHomeContract.Presenter mPresenter;

    @Override
    public int onCreateView() {
        return R.layout.mall_activity_home;
    }

    @Override
    public void initView() {
        mLayoutPull = (PtrClassicFrameLayout) findViewById(R.id.layout_pull);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Pull-to-refresh calls start(true), which resets the presenter to page 1 and makes
        // showGoodsList replace the grid instead of appending to it.
        mLayoutPull.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {

            @Override
            public void onRefresh() {
                if (mPresenter != null)
                    mPresenter.start(true);
            }
        }, false);
        mLayoutPull.setAnimationJson("lottie_ptr_refresh_animation_white.json");

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mMallHomeAdapter = new MallGoodsAdapter(R.layout.mall_item_goods_list_view);
        mMallHomeAdapter.bindToRecyclerView(mRecyclerView);

        mMallHomeHeadView = new MallHomeHeadView(this);
        mMallHomeAdapter.addHeaderView(mMallHomeHeadView);
        // Load-more calls start() without refresh, so the presenter requests its next page and
        // showGoodsList appends the result.
        mMallHomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mPresenter != null)
                    mPresenter.start();
            }
        }, mRecyclerView);
        mMallHomeAdapter.notifyDataSetChanged();

        TitleBarManager.newInstance(this)
                .setBackRes(R.drawable.mall_icon_back_white)
                .setBackgroundColor(0)
                .setmTvTitle(R.string.mall_home_title, R.color.white)
                .setRightTxtClick(R.string.mall_exchange_record, getResources().getColor(R.color.white), new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The login check runs first; a logged-in user who has not passed the
                        // check is sent to the check screen instead of the exchange list.
                        if (UtilImplSet.getUserUtils().isLogin(MallHomeActivity.this, true)) {
                            if (UtilImplSet.getUserUtils().hasCheckPass()){
                                ExchangeListActivity.show(MallHomeActivity.this);
                            } else {
                                ActivityShowManager.startCheckActivity();
                            }
                        }
                    }
                });

        mMallHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item is skipped, so no detail screen opens for it.
                MallGoodsBean item = (MallGoodsBean) adapter.getItem(position);
                if (item != null)
                    MallGoodsDetailActivity.show(MallHomeActivity.this, item.getId());
            }
        });

        // The presenter registers itself with this view in its constructor
        new MallHomePresenter(this, this);
    }

    @Override
    public void initData() {

    }

    /**
     * Called from the presenter's constructor; start() here is start(false) and loads page 1 of
     * goods, the header lists and the score.
     */
    @Override
    public void setPresenter(MallHomeContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.start();
    }

    @Override
    public void showGoodsList(boolean isRefresh, List<MallGoodsBean> datas, boolean isEnd) {
        mLayoutPull.refreshComplete();
        if (datas != null){
            if (isRefresh)
                mMallHomeAdapter.setNewData(datas);
            else
                mMallHomeAdapter.addData(datas);
        }
        if (isEnd)
            mMallHomeAdapter.loadMoreEnd();
        else
            mMallHomeAdapter.loadMoreComplete();
    }

    @Override
    public void showGoodsListFail(String msg) {
        mLayoutPull.refreshComplete();
        mMallHomeAdapter.loadMoreFail();
    }

    @Override
    public void showNoviceList(List<MallGoodsBean> datas, boolean hasMore) {
        mMallHomeHeadView.showNoviceList(datas, hasMore);
    }

    @Override
    public void showSeckillList(List<MallGoodsBean> datas) {
        mMallHomeHeadView.showSeckillList(datas);
    }

    @Override
    public void showScore(String score) {
        mMallHomeHeadView.showScore(score);
    }

    /**
     * Runs on every start, so the score is reloaded after actions on other screens; the presenter
     * makes no request when the user is not logged in.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.loadScore();
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("mall", "mall_pv");
    }

}
