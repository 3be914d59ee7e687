/*
 * Loads free-flow records from the flow-list API one page at a time and shows them in a list with
 * sticky headers that group rows by week. onCreate sets up the list, then fetches page 1. Each
 * load-more raises mPageIndex and fetches again. onSuccess flattens each returned week group into
 * row beans that carry that group's week range and total. The header callbacks read these beans
 * back from the recycler's adapter list by position, so headers always match whatever pages have
 * been added so far.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.FreeFlowListBean;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.syralio.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

/**
 * 功能:获取wifi列表流量记录列表
 */
public class GainWifiListActivity extends BaseActivity {
    @ViewInject(R.id.activity_gain_wifi_list_recycle)
    CustomRecyclerView mRecycleview;
    @ViewInject(R.id.activity_gain_wifi_list_empty)
    LinearLayout mLinearEmpty;

    /**
     * One-based page number sent with each request. It is raised before a load-more fetch and
     * lowered again if that fetch fails, so a retry asks for the same page.
     */
    private int mPageIndex=1;
    /**
     * Page size, sent to the server and also passed to addItemViews with each page of rows.
     */
    private int mPageCount=10;


    public static void show(Context context) {
        Intent intent = new Intent(context, GainWifiListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gain_wifi_list);
        super.onCreate(savedInstanceState);
        initView();
        getFreeFlowList();
    }



    /**
     * Parses strDate with pattern into a calendar whose first day of week is Monday, so
     * WEEK_OF_YEAR counts Monday-based weeks. It throws ParseException when the text does not
     * match the pattern.
     */
    public Calendar parse(String strDate,String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = new GregorianCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 6);
        Date date = sdf.parse(strDate);
        calendar.setTime(date);
        return calendar;
    }



    private void initView() {
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) mRecycleview.getAdapter());
        // The header adapter holds no data of its own; every callback reads the recycler's adapter
        // list.
        mRecycleview.setStickyRecyclerHeadersAdapter(new StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>() {
            @Override
            public long getHeaderId(int position) {
                if(!ListUtil.isEmpty(mRecycleview.getAdapterList())) {
                    FreeFlowListBean.ResultBean.FlowsBean bean= (FreeFlowListBean.ResultBean.FlowsBean) mRecycleview.getAdapterList().get(position).getObject();
                    try {
                        // Rows created in the same Monday-based week get the same id, so the
                        // decoration draws one header over them. For example, records on a Tuesday
                        // and the following Sunday share an id, while the next Monday starts a new
                        // header.
                        return parse(bean.getGmtCreate(), "yyyy-MM-dd HH:mm:ss").get(Calendar.WEEK_OF_YEAR);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when the list is empty or the timestamp cannot be parsed; the row
                // position is then returned as the id.
                return position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                // The header is inflated without attaching it to the parent, because the
                // decoration draws it itself.
                View view=LayoutInflater.from(mRecycleview.getContext()).inflate(R.layout.item_head_free_flow,parent,false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                if(!ListUtil.isEmpty(mRecycleview.getAdapterList())) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    TextView mTextTime = (TextView) holder.itemView.findViewById(R.id.item_head_free_flow_time);
                    TextView mTextCount = (TextView) holder.itemView.findViewById(R.id.item_head_free_flow_count);

                    FreeFlowListBean.ResultBean.FlowsBean bean = (FreeFlowListBean.ResultBean.FlowsBean) mRecycleview.getAdapterList().get(position).getObject();
                    // Only the header of the first row is checked against the current time; every
                    // other header shows the bare week range.
                    if(position==0){
                        // weekStartEnd is expected as two yyyy/MM/dd dates joined by "--"; without
                        // that separator the range text is shown as it is.
                        if(bean.getWeekStartEnd().contains("--")){
                            String split[]=bean.getWeekStartEnd().split("--");
                            try {
                                // Both bounds parse to midnight. The end bound is moved to the
                                // following midnight, so all of day B counts as this week.
                                long st = CalendarUtil.parse(split[0], "yyyy/MM/dd").getTimeInMillis();
                                long end= CalendarUtil.parse(split[1], "yyyy/MM/dd").getTimeInMillis()+24L*60*60*1000;
                                long time=System.currentTimeMillis();
                                // Both bounds are exclusive, so a time falling exactly on the
                                // starting midnight is not labelled as the current week.
                                if(time>st&&time<end){ //在时间线内
                                    mTextTime.setText("本周 ("+bean.getWeekStartEnd()+")");
                                }else{
                                    mTextTime.setText(bean.getWeekStartEnd());
                                }
                            } catch (ParseException e) {
                                mTextTime.setText(bean.getWeekStartEnd());
                                e.printStackTrace();
                            }

                        }else{
                            mTextTime.setText(bean.getWeekStartEnd());
                        }
                    }else{
                        mTextTime.setText(bean.getWeekStartEnd());
                    }
                    // The count is the group's total flow, copied into every row bean, followed by
                    // "M".
                    mTextCount.setText(bean.getWeekStartEndFlowTotal()+"M");
                }
            }

            @Override
            public int getItemCount() {
                // Returning 0 for an empty list means no headers are drawn.
                return ListUtil.isEmpty(mRecycleview.getAdapterList())?0:mRecycleview.getAdapterList().size();
            }

            @Override
            public void stickyView(boolean sticky, View itemView, int position) {

            }
        });
        mRecycleview.addItemDecoration(headersDecoration);
        mRecycleview.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                mPageIndex++;
                getFreeFlowList();
            }
        });
    }


    private void getFreeFlowList() {
        ApiManager.getInitialize(BaseAPIService.class).getFlowList("" + mPageIndex, "" + mPageCount).enqueue(new CustomCallback<BaseDTO<List<FreeFlowListBean.ResultBean>>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<FreeFlowListBean.ResultBean>>> response) {
                // When getTotal() is zero, only the empty view is shown and no rows are added.
                if(response.body().getTotal()==0){
                    mLinearEmpty.setVisibility(View.VISIBLE);
                }else{
                    mLinearEmpty.setVisibility(View.GONE);
                    List<FreeFlowListBean.ResultBean> lists = response.body().getResult();
                    List<FreeFlowListBean.ResultBean.FlowsBean> flows = new ArrayList<FreeFlowListBean.ResultBean.FlowsBean>();
                    // Each result is one week group. Groups with no flows are skipped, and the
                    // rest are flattened into one row list in server order.
                    for (int i = 0; i < lists.size(); i++) {
                        FreeFlowListBean.ResultBean resultBean=lists.get(i);
                        List<FreeFlowListBean.ResultBean.FlowsBean> beans = lists.get(i).getFlows();
                        if(beans==null||beans.size()<=0){
                            continue;
                        }

                        for (int j = 0; j < beans.size(); j++) {
                            // Each flow is copied into a new bean so the group's total can be
                            // stored on it as weekStartEndFlowTotal, where header binding later
                            // reads it per row.
                            FreeFlowListBean.ResultBean.FlowsBean bean=new FreeFlowListBean.ResultBean.FlowsBean();
                            bean.setFlow(beans.get(j).getFlow());
                            bean.setFlowCode(beans.get(j).getFlowCode());
                            bean.setFlowType(beans.get(j).getFlowType());
                            bean.setGmtCreate(beans.get(j).getGmtCreate());
                            bean.setGmtModified(beans.get(j).getGmtModified());
                            bean.setGmtUsedTime(beans.get(j).getGmtUsedTime());
                            bean.setId(beans.get(j).getId());
                            bean.setIsUsed(beans.get(j).getIsUsed());
                            bean.setRegUserId(beans.get(j).getRegUserId());
                            bean.setTitle(beans.get(j).getTitle());
                            bean.setWeekStartEnd(beans.get(j).getWeekStartEnd());
                            bean.setWeekStartEndFlowTotal(resultBean.getTotalFlow()+"");
                            flows.add(bean);
                        }
                    }
                    mRecycleview.addItemViews(R.layout.item_free_flow,flows,mPageCount);

                    mRecycleview.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errMsg) {
                // Page 1 is never decremented, so the index always stays at least 1.
                if(mPageIndex>1){
                    mPageIndex--;
                }
            }
        });
    }

}
