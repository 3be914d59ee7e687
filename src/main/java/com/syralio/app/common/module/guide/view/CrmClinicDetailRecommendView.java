/*
 * Shows a block of recommended articles on a detail page, built from a list the caller supplies.
 * The constructor inflates the layout into this LinearLayout and finds the RecyclerView. initData
 * hides the whole block for a null or empty list and shows it otherwise. It then installs a
 * non-scrolling vertical layout manager and a new adapter over the list. Item clicks open each
 * item's routing URL through the scheme router.
 */
package com.syralio.app.common.module.guide.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.common.R;
import com.syralio.app.common.module.information.api.bean.InformationRecommendBean;

import java.util.List;

public class CrmClinicDetailRecommendView extends LinearLayout{

    private RecyclerView mRecyclerView;

    private BaseQuickAdapter<InformationRecommendBean,BaseViewHolder> mAdapter;

    public CrmClinicDetailRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_lczn_detail_recomment, this);
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
    }

    public void initData(List<InformationRecommendBean> list){
        // Only visibility depends on emptiness; the layout manager and adapter below are installed
        // even for an empty list.
        if (ListUtil.isEmpty(list)){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
        }
        // With vertical scrolling disabled, the RecyclerView never scrolls on its own, and any
        // scrolling has to come from its parent.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Every initData call replaces both the layout manager and the adapter rather than
        // updating the old ones.
        mAdapter = new BaseQuickAdapter<InformationRecommendBean, BaseViewHolder>(R.layout.item_lczn_detail_recomment_view,list) {
            @Override
            protected void convert(BaseViewHolder helper, InformationRecommendBean item) {
                TextView textView=(TextView) helper.getView(R.id.tv_title);
                textView.setText(item.getTitle());
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InformationRecommendBean recommendBean=mAdapter.getItem(position);
                String uri=recommendBean.getRoutingUrl();
                // Items whose routing URL is null or empty do nothing when clicked.
                if (!TextUtils.isEmpty(uri)){
                    ARouterIntentUtils.showSchameFilterActivity(uri);
                }
            }
        });
    }
}
