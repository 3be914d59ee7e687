/*
 * Builds the mall home header: a score line that follows login state, a two-column novice goods
 * grid and a horizontal seckill goods row. The owner pushes data in through showScore,
 * showNoviceList and showSeckillList, and each list section hides itself when its list is empty.
 * While the view is attached to a window it is registered with the event bus, and login or logout
 * events rerun initLoginView. A click on an item in either list opens goods detail by id, and the
 * text links route to score detail, login or the novice page.
 */
package com.melritix.app.module.mall.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.adapter.MallGoodsAdapter;
import com.melritix.app.module.mall.adapter.MallSeckillAdapter;
import com.melritix.app.module.mall.api.bean.MallGoodsBean;
import com.melritix.app.module.mall.goods.MallGoodsDetailActivity;
import com.melritix.app.module.manager.UserManager;

import java.util.List;

public class MallHomeHeadView extends LinearLayout implements View.OnClickListener {
    private TextView mNoLogin;
    private TextView mTvScore;
    private TextView mTvScoreDetail;
    private TextView mTvNoviceMore;
    private RelativeLayout mRlNovice;
    private RecyclerView mRvNovice;
    private RelativeLayout mRlSeckil;
    private RecyclerView mRvSeckill;

    private MallGoodsAdapter mNoviceAdapter;
    private MallSeckillAdapter mSeckillAdapter;
    public MallHomeHeadView(Context context) {
        super(context);
        // Inflating into this view must come before initView, because initView looks up children
        // of the inflated layout.
        inflate(context, R.layout.mall_home_head_view, this);
        initView();
    }

    private void initView() {
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mTvScoreDetail = (TextView) findViewById(R.id.tv_score_detail);
        mNoLogin = (TextView) findViewById(R.id.tv_no_login);
        mRlNovice = (RelativeLayout) findViewById(R.id.rl_novice);
        mTvNoviceMore = (TextView) findViewById(R.id.tv_novice_more);
        mRvNovice = (RecyclerView) findViewById(R.id.rv_novice);
        mRlSeckil = (RelativeLayout) findViewById(R.id.rl_seckill);
        mRvSeckill = (RecyclerView) findViewById(R.id.rv_seckill);

        // Novice goods use a grid with span count 2, so items fill two per row.
        mRvNovice.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mNoviceAdapter = new MallGoodsAdapter(R.layout.mall_item_goods_list_view);
        // Binding the adapter to its RecyclerView lets the later setNewData calls refresh that
        // list directly.
        mNoviceAdapter.bindToRecyclerView(mRvNovice);

        mRvSeckill.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSeckillAdapter = new MallSeckillAdapter(R.layout.mall_item_seckill_goods_list_view);
        mSeckillAdapter.bindToRecyclerView(mRvSeckill);

        // This runs once at construction; after that only the login and logout event handlers
        // refresh this state.
        initLoginView();
        initListener();
    }

    /**
     * 初始化登录/非登录信息
     */
    private void initLoginView() {
        if (UserManager.isLogin()) {
            mNoLogin.setVisibility(GONE);
            mTvScoreDetail.setVisibility(VISIBLE);
        } else {
            // When logged out, the score shows a dash placeholder in the same format. When logged
            // in, the score text is left unchanged here and is set by showScore.
            mTvScore.setText(getContext().getString(R.string.mall_format_score, "——"));
            mNoLogin.setVisibility(VISIBLE);
            mTvScoreDetail.setVisibility(GONE);
        }
    }

    /**
     * 展示积分
     *
     * @param score
     */
    public void showScore(String score) {
        // A null score is shown as zero, e.g. showScore(null) formats "0".
        if (null == score) {
            score = "0";
        }
        mTvScore.setText(getContext().getString(R.string.mall_format_score, score));
    }

    /**
     * 展示新手区
     *
     * @param list
     */
    public void showNoviceList(List<MallGoodsBean> list, boolean hasMore) {
        // When the list is empty the whole section is hidden and the adapter keeps its previous
        // data.
        if (ListUtil.isEmpty(list)) {
            mRlNovice.setVisibility(GONE);
        } else {
            mRlNovice.setVisibility(VISIBLE);
            // The "more" link shows only when the caller reports more items than the list holds.
            if (hasMore) {
                mTvNoviceMore.setVisibility(VISIBLE);
            } else {
                mTvNoviceMore.setVisibility(GONE);
            }
            mNoviceAdapter.setNewData(list);
        }
    }

    /**
     * 展示秒杀
     *
     * @param list
     */
    public void showSeckillList(List<MallGoodsBean> list) {
        if (ListUtil.isEmpty(list)) {
            mRlSeckil.setVisibility(GONE);
        } else {
            mRlSeckil.setVisibility(VISIBLE);
            mSeckillAdapter.setNewData(list);
        }
    }

    private void initListener() {
        mTvScoreDetail.setOnClickListener(this);
        mNoLogin.setOnClickListener(this);
        mTvNoviceMore.setOnClickListener(this);
        mNoviceAdapter.setOnItemClickListener(mOnItemClickListener);
        mSeckillAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Both adapters share this listener. A position with no item yields null and is ignored, so no
     * detail page opens without a goods id.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // 跳转商品详情
            MallGoodsBean item = (MallGoodsBean) adapter.getItem(position);
            if (null != item) {
                MallGoodsDetailActivity.show(getContext(), item.getId());
            }
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the VdsAgent analytics hook before it is routed.
        VdsAgent.onClick(this, v);
        // Views are compared by identity with the three registered text views; any other view is
        // ignored.
        if (v == mTvScoreDetail) {
            ARouterIntentUtils.showNoParameter("/app/mySeedlingsDetail");
        } else if (v == mNoLogin) {
            UtilImplSet.getUserUtils().startLoginActivity(getContext());
        } else if (v == mTvNoviceMore) {
            ARouterIntentUtils.showNoParameter("/mall/novice");
        }
    }

    /**
     * The event bus delivers this while the view is registered; it redraws the score area for the
     * logged-in state.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        initLoginView();
    }

    public void onEventMainThread(LogoutSuccessEvent logoutSuccessEvent) {
        initLoginView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach pair up, so a detached header holds no
        // subscription and receives no login events.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }
}
