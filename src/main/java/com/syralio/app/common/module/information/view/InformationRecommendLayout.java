/*
 * Shows a list of recommended reads for an information item and reports each tap to the big-data
 * uploader. The constructor inflates the layout into this view, and onFinishInflate finds the list
 * and wires its click handler. init fills the list from the bean and stores the bean so the click
 * handler can choose an event id. init must run after inflation, because it uses the list found in
 * onFinishInflate.
 */
package com.syralio.app.common.module.information.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.common.R;
import com.syralio.app.common.module.information.api.bean.InformationBean;
import com.syralio.app.common.module.information.api.bean.InformationRecommendBean;

import java.util.List;

public class InformationRecommendLayout extends LinearLayout {

    private CustomRecyclerView mRvRecommend;

    /**
     * Set by init and read on each click, to tell a video detail page (a bean with play info) from
     * an article page.
     */
    private InformationBean mInfoBean;

    public InformationRecommendLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.information_layout_recommend, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRvRecommend = (CustomRecyclerView) findViewById(R.id.rv_recommend_read);
        mRvRecommend.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                InformationRecommendBean bean = (InformationRecommendBean) adapter.getItemObject(position);
                ARouterIntentUtils.showSchameFilterActivity(bean.getRoutingUrl());
                // With no bean bound yet, or a bean without play info, the event id is
                // "zixunDetail".
                String eventId = mInfoBean != null && mInfoBean.getAliVoaPlayInfo() != null ?
                        "videoDetail" : "zixunDetail";
                UtilImplSet.getmUploadBigDataUtils().uploadBigData(getContext().getClass().getName(),
                        "hl_recommend_read_click", null, eventId, null, null, null, null, null);

            }
        });
        initData();
    }

    private void initData() {
    }

    public void init(InformationBean bean){
        mInfoBean = bean;
        List<InformationRecommendBean> recommends = bean.getDetailRecommends();
        // Clearing first makes a rebind replace the old rows instead of adding to them.
        mRvRecommend.clearItemViews();
        mRvRecommend.addItemViews(R.layout.information_item_recommend_view, recommends);
        mRvRecommend.notifyDataSetChanged();
    }
}
