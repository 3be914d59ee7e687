/*
 * Home-page recommendation list that loads itself. The constructor inflates the layout, sets up
 * the list and at once requests recommendations for the user's stored interest department labels.
 * A non-empty result replaces the adapter data and shows the view. An empty or null result hides
 * it, and a failure leaves it unchanged. While attached, the view is registered with
 * EventBusManager. A SelectInterestDepartmentsSuccessEvent triggers a fresh query, so the list
 * follows the user's chosen departments.
 */
package com.syralio.app.common.module.guide.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.SelectInterestDepartmentsSuccessEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.common.R;
import com.syralio.app.common.module.guide.api.service.GuideService;
import com.syralio.app.common.module.information.api.bean.InformationRecommendBean;

import java.util.List;

import retrofit2.Response;

public class CrmClinicHomeRecommendView extends LinearLayout{

    private RecyclerView mRecyclerView;

    private BaseQuickAdapter<InformationRecommendBean,BaseViewHolder> mAdapter;

    public CrmClinicHomeRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_lczn_recomment_info, this);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
    }

    /**
     * Public, but each call builds a new layout manager and adapter and sends another request. The
     * constructor already calls it once.
     */
    public void initData(){
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; rows appear only after queryLcznRecomment succeeds.
        mAdapter = new BaseQuickAdapter<InformationRecommendBean, BaseViewHolder>(R.layout.item_lczn_recomment_info_view) {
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
                // The routing URL goes to the router as is, even when empty.
                ARouterIntentUtils.showSchameFilterActivity(uri);
            }
        });
        queryLcznRecomment();
    }

    public void queryLcznRecomment(){
        // The interest labels are read from SPManager on every call, so a re-query after the event
        // uses the newly saved departments.
        ApiManager.getInitialize(GuideService.class).getGuideRecommend(SPManager.getInitialize().getUserInterestDepartmentsLabels()).enqueue(new CustomCallback<BaseDTO<List<InformationRecommendBean>>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<InformationRecommendBean>>> response) {
                List<InformationRecommendBean> list=response.body().getResult();
                if (ListUtil.isNotEmpty(list)){
                    mAdapter.setNewData(list);
                    setVisibility(VISIBLE);
                }else {
                    setVisibility(GONE);
                }
            }

            // Failure is ignored: the view keeps its current rows and visibility.
            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * Receives the event while registered with EventBusManager and re-queries for each successful
     * save of interest departments.
     */
    public void onEventMainThread(SelectInterestDepartmentsSuccessEvent event){
        queryLcznRecomment();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits delivery to the time the view
        // is in a window. Events sent while detached do not trigger a query.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }
}
