/*
 * Header for the college page that shows two horizontal department strips: the departments the
 * user follows and a short recommended set. After inflation it finds its views, wires clicks, and
 * loads both lists from DepartmentService. The followed section stays hidden when there is no user
 * id, the request fails or the result is empty. Tapping a department logs an analytics event,
 * clears its red point and opens its home page. While attached, it listens on the event bus and
 * reloads or redraws after follow changes, login, logout and read events.
 */
package com.syralio.app.departments.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.departments.R;
import com.syralio.app.departments.api.DepartmentService;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;
import com.syralio.app.departments.event.AttentDepartmentEvent;
import com.syralio.app.departments.event.DepartmentReadEvent;
import com.syralio.app.departments.manager.DepartmentRedPointHelper;
import com.syralio.app.departments.manager.MainTabCollegeRedDotHelper;

import java.util.List;

import retrofit2.Response;

public class HeadCollgeView extends LinearLayout implements View.OnClickListener {

    /**
     * 添加科室的按钮
     */
    private TextView mTvAttentDepartment;

    /**
     * 展示我关注科室的布局
     */
    private CustomRecyclerView mRecyclerViewAttent;

    /**
     * 全部推荐科室
     */
    private LinearLayout mLlToAllRecommendDepartments;

    /**
     * 向我推荐
     */
    private CustomRecyclerView mRecyclerViewRecommend;

    /**
     * 关注科室
     */
    private LinearLayout mLlAttentDepartments;

    /**
     * Only the attribute constructor exists, so this view is built from a layout file. Its
     * children are looked up in onFinishInflate, once they exist.
     */
    public HeadCollgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run first, because setData's hide branch and callbacks use the fields it
        // assigns.
        initView();
        setData();
    }

    public void initView() {
        mLlAttentDepartments = (LinearLayout) findViewById(R.id.inflate_attent_departments);
        mRecyclerViewAttent = (CustomRecyclerView) findViewById(R.id.recycler_view_attent);
        mTvAttentDepartment = (TextView) findViewById(R.id.tv_attent_department);
        mTvAttentDepartment.setOnClickListener(this);
        mRecyclerViewAttent.initListLayout(LinearLayoutManager.HORIZONTAL, false);
        mLlToAllRecommendDepartments =  (LinearLayout) findViewById(R.id.ll_to_all_recommend_departments);
        mLlToAllRecommendDepartments.setOnClickListener(this);
        mRecyclerViewRecommend = (CustomRecyclerView) findViewById(R.id.recycler_view_recommend);
        mRecyclerViewRecommend.initListLayout(LinearLayoutManager.HORIZONTAL, false);
        // Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
        initListener();
    }

    public void setData() {
        // Recommendations load whether or not a user is logged in; the followed list needs a user
        // id.
        if (!UtilImplSet.getUserUtils().hasUserID()) {
            mLlAttentDepartments.setVisibility(View.GONE);
        } else {
            queryMyAttentDepartments();
        }
        queryRecommendDepartments();
    }

    /**
     * 初始化监听,关注的科室的点击事件, 推荐科室的点击事件
     */
    private void initListener() {
        mRecyclerViewAttent.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                //我关注里面科室的点击事件,点击后跳转到对应的科室主页
                UmengBaseHelpr.onEvent(getContext(), "college_attention_label");
                DepartmentGroupInfo departmentInfoBean = (DepartmentGroupInfo) adapter.getItemObject(position);
                // A null item for the position is skipped.
                if (departmentInfoBean != null) {
                    // false makes the red-point callback redraw the followed strip and recompute
                    // the main tab's dot.
                    flushRedPoint(departmentInfoBean, false);
                    ARouterIntentUtils.showDepartmentsHomeActivity(String.valueOf(departmentInfoBean.getId()));
                }
            }
        });
        mRecyclerViewRecommend.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                //推荐科室上的点击事件,点击后跳到对应的科室主页
                UmengBaseHelpr.onEvent(getContext(), "college_recommend_label");
                DepartmentGroupInfo departmentInfoBean = (DepartmentGroupInfo) adapter.getItemObject(position);
                if (departmentInfoBean != null) {
                    // true limits the callback to redrawing the recommended strip, because the tab
                    // dot is computed only from followed departments.
                    flushRedPoint(departmentInfoBean, true);
                    ARouterIntentUtils.showDepartmentsHomeActivity(String.valueOf(departmentInfoBean.getId()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_to_all_recommend_departments) {
            //全部推荐科室
            UmengBaseHelpr.onEvent(getContext(), "college_recommend_all");
            ARouterIntentUtils.showRecommendDepartments();
        } else if (id == R.id.tv_attent_department) {
            //添加科室
            UmengBaseHelpr.onEvent(getContext(), "college_attention");
            ARouterIntentUtils.showMyDepartments();
        }
    }

    //查询我关注的科室
    private void queryMyAttentDepartments() {
        // Requests page 1 with Integer.MAX_VALUE as the size, so all followed departments come
        // back in one page.
        ApiManager.getInitialize(DepartmentService.class)
                .queryMyDepartments(1,Integer.MAX_VALUE)
                .enqueue(new CustomCallback<BaseDTO<List<DepartmentGroupInfo>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<DepartmentGroupInfo>>> response) {
                        List<DepartmentGroupInfo> departmentInfoBeans = response.body().getResult();
                        // Cleared before the empty check, unlike the recommended strip, so an
                        // empty result also drops the old items.
                        mRecyclerViewAttent.clearItemViews();
                        if (!ListUtil.isEmpty(departmentInfoBeans)) {
                            mLlAttentDepartments.setVisibility(View.VISIBLE);
                            mRecyclerViewAttent.addItemViews(R.layout.item_attent_department_label_view, departmentInfoBeans);
                            mRecyclerViewAttent.notifyDataSetChanged();
                        } else {
                            mLlAttentDepartments.setVisibility(View.GONE);
                        }
                        // Runs on both branches, so after an empty result the tab dot is
                        // recomputed from the now empty adapter list.
                        new MainTabCollegeRedDotHelper().flushRedDot(mRecyclerViewAttent.getAdapterList());
                    }

                    @Override
                    public void onFail(String msg) {
                        // The section is hidden but its items are kept; the next successful load
                        // clears them.
                        mLlAttentDepartments.setVisibility(View.GONE);
                    }
                });
    }

    //查询系统推荐的科室
    private void queryRecommendDepartments() {
        // Asks for page 1 with six items. The full set is reached through the all-recommendations
        // link in onClick.
        ApiManager.getInitialize(DepartmentService.class)
                .queryRecommendDepartments(1, 6)
                .enqueue(new CustomCallback<BaseDTO<List<DepartmentGroupInfo>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<DepartmentGroupInfo>>> response) {
                        List<DepartmentGroupInfo> departmentInfoBeans = response.body().getResult();
                        // An empty or missing result leaves the previous recommendations in place.
                        if (!ListUtil.isEmpty(departmentInfoBeans)) {
                            mRecyclerViewRecommend.clearItemViews();
                            mRecyclerViewRecommend.addItemViews(R.layout.item_home_recommend_department_view, departmentInfoBeans);
                            mRecyclerViewRecommend.notifyDataSetChanged();
                        }
                    }

                    // Failures leave the strip unchanged.
                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
    private void flushRedPoint(final DepartmentGroupInfo departmentInfoBean, final boolean isRecommend) {
        // The id is sent as a string. The success callback changes the same object the adapter
        // holds, so clearing its flag shows once the strip is notified.
        new DepartmentRedPointHelper(getContext(), ""+departmentInfoBean.getId())
                .setOnSuccessListener(new DepartmentRedPointHelper.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        departmentInfoBean.setExistPoint(false);
                        if (isRecommend) {
                            mRecyclerViewRecommend.notifyDataSetChanged();
                        } else {
                            mRecyclerViewAttent.notifyDataSetChanged();
                            // Only the followed list feeds the main tab's red dot, so only this
                            // branch recomputes it.
                            new MainTabCollegeRedDotHelper()
                                    .flushRedDot(mRecyclerViewAttent.getAdapterList());

                        }
                    }
                }).flushRedPoint();
    }

    //关注或者取消关注科室时候会收到事件,需要刷新我关注的科室红点
    public void onEventMainThread(AttentDepartmentEvent event) {
        // Refetches only the followed list; recommendations are not affected by follow changes.
        queryMyAttentDepartments();
    }

    //登录成功
    public void onEventMainThread(LoginSuccessEvent event) {
        // Both lists reload, because the followed section was hidden while logged out.
        queryMyAttentDepartments();
        queryRecommendDepartments();
    }

    //退出成功
    public void onEventMainThread(LogoutSuccessEvent event) {
        // Hidden without clearing the strip; the next followed load replaces the stale items.
        mLlAttentDepartments.setVisibility(View.GONE);
        queryRecommendDepartments();
    }

    //科室已读时刷新我关注的科室红点
    public void onEventMainThread(DepartmentReadEvent event) {
        // The event receives the live adapter list, then the strip is redrawn and the tab dot
        // recomputed from that same list.
        event.updateList(mRecyclerViewAttent.getAdapterList());
        mRecyclerViewAttent.notifyDataSetChanged();
        new MainTabCollegeRedDotHelper().flushRedDot(mRecyclerViewAttent.getAdapterList());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so the onEventMainThread handlers run only while
        // the header is attached.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }


}
