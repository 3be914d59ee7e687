/*
 * Shows a two-column grid of type-3 goods with load-more paging and taps that open goods details,
 * with no pull-to-refresh. initView sets up the grid and then creates MallNovicePresenter. The
 * presenter's constructor calls setPresenter, which requests page 1; each later page is requested
 * when the adapter asks for more. showGoodsList fills an empty adapter and appends to a non-empty
 * one.
 */
package com.melritix.app.module.mall.home.novice;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvitor.base.util.ListUtil;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.adapter.MallGoodsAdapter;
import com.melritix.app.module.mall.api.bean.MallGoodsBean;
import com.melritix.app.module.mall.goods.MallGoodsDetailActivity;
import com.melritix.app.module.manager.TitleBarManager;
import com.melritix.app.toolkit.base.IActivity;

import java.util.List;

@Route(path = "/mall/novice")
public class MallNoviceActivity extends FragmentActivity implements IActivity, MallNoviceContract.View {

    private RecyclerView mRecyclerView;
    private MallGoodsAdapter mAdapter;

    private MallNoviceContract.Presenter mPresenter;

    @Override
    public int onCreateView() {
        return R.layout.mall_activity_novice;
    }

    @Override
    public void initView() {
        TitleBarManager.newInstance(this).setmTvTitle(R.string.mall_novice_exclusive);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new MallGoodsAdapter(R.layout.mall_item_goods_list_view);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The presenter registers itself with this view in its constructor
        new MallNovicePresenter(this, this);
        // Page 1 has already been requested by the time this listener is set; only later pages are
        // requested from here.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mPresenter != null)
                    mPresenter.start();
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item is skipped, so no detail screen opens for it.
                MallGoodsBean item = (MallGoodsBean) adapter.getItem(position);
                if (item != null)
                    MallGoodsDetailActivity.show(MallNoviceActivity.this, item.getId());
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void setPresenter(MallNoviceContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.start();
    }

    @Override
    public void showGoodsList(List<MallGoodsBean> datas, boolean isEnd) {
        // An empty adapter takes datas as its whole list, even when datas is null or empty.
        // Otherwise only a non-empty page is appended.
        if (ListUtil.isEmpty(mAdapter.getData()))
            mAdapter.setNewData(datas);
        else {
            if (!ListUtil.isEmpty(datas))
                mAdapter.addData(datas);
        }
        // loadMoreEnd stops further requests; loadMoreComplete lets the next scroll to the bottom
        // ask for another page.
        if (isEnd)
            mAdapter.loadMoreEnd();
        else
            mAdapter.loadMoreComplete();
    }
}
