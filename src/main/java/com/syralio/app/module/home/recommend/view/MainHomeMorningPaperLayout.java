/*
 * Shows the home page's morning-paper card as a list cell. postBindView parses the cell into a
 * MorningPaperBean, and setMorningPaper stores it, renders it into the MorningPaperLayout and
 * rebuilds the subtitle list from its content titles. The click handlers share that stored bean:
 * taps on the card or a subtitle open that paper's detail and bump its click count. The
 * past-papers link opens MorningPaperActivity instead.
 */
package com.syralio.app.module.home.recommend.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.common.module.information.api.bean.MorningPaperBean;
import com.syralio.app.module.home.recommend.MorningPaperActivity;
import com.syralio.app.view.MorningPaperLayout;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.List;

/**
 * Description:首页晨报
 */
public class MainHomeMorningPaperLayout extends CustomRecyclerItemView implements IExtendRecyclerItemLifeCycle {

    private TextView mTvPastMorningPaper;
    private MorningPaperLayout mItemView;
    private CustomRecyclerView mRvSubtitle;

    //晨报数据
    private MorningPaperBean mMorningPaperBean;

    public MainHomeMorningPaperLayout(Context context) {
        super(context);
        inflate(context, R.layout.layout_main_home_morning_pager, this);

        // initView must run after inflate, since it looks up child views by id in the inflated
        // layout.
        initView();
    }

    public MainHomeMorningPaperLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void initView() {
        mTvPastMorningPaper = (TextView) findViewById(R.id.tv_past_morning_paper);
        mItemView = (MorningPaperLayout) findViewById(R.id.item_view);
        mRvSubtitle = (CustomRecyclerView) findViewById(R.id.rv_subtitle);

        mTvPastMorningPaper.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //进入晨报页
                getContext().startActivity(new Intent(getContext(), MorningPaperActivity.class));
            }
        });
        mItemView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showDetail();
            }
        });
        // Every subtitle row opens the same paper detail; the tapped position is ignored.
        mRvSubtitle.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                showDetail();
            }
        });
    }

    /**
     * Does nothing until a paper has been bound. Otherwise it opens the detail by the paper's id,
     * then increments the click count on the held bean and re-renders the card, so a count of 12
     * shows as 13 without reloading data.
     */
    private void showDetail() {
        if (mMorningPaperBean != null) {
            ARouterIntentUtils.showInfomationActivity(mMorningPaperBean.getId());
            mMorningPaperBean.setClickCount(mMorningPaperBean.getClickCount() + 1);
            mItemView.setMorningPaper(mMorningPaperBean);
        }
    }

    @Override
    public void cellInited(BaseCell cell) {
        // Taps on the cell area that no child listener consumes go to the Tangram cell.
        setOnClickListener(cell); // 点击cell的事件处理
    }

    @Override
    public void onBindViewHolder(Object object) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        MorningPaperBean morningPaperBean = ExtendRecyclerUtil.parseItemObject(cell, MorningPaperBean.class);
        // Unparseable cell data skips binding entirely.
        if (morningPaperBean == null) {
            return;
        }
        setMorningPaper(morningPaperBean);
    }


    @Override
    public void postUnBindView(BaseCell cell) {

    }

    /**
     * Also callable directly; the bean must be non-null, since its title list is read without a
     * check.
     */
    public void setMorningPaper(MorningPaperBean morningPaperBean) {
        mMorningPaperBean = morningPaperBean;
        mItemView.setMorningPaper(morningPaperBean);
        List<String> contentTitle = morningPaperBean.getContentTitle();
        // Old subtitle rows are cleared first so a recycled cell never keeps titles from a
        // previous paper. With an empty title list, the list is then hidden rather than shown
        // blank.
        mRvSubtitle.clearItemViews();
        if (ListUtil.isEmpty(contentTitle)) {
            mRvSubtitle.setVisibility(GONE);
        } else {
            mRvSubtitle.setVisibility(VISIBLE);
            mRvSubtitle.addItemViews(R.layout.item_morning_paper_subtitle_view, contentTitle);
            mRvSubtitle.notifyDataSetChanged();
        }
    }

}
