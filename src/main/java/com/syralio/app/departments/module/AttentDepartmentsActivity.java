/*
 * Shows the departments the signed-in user follows, with an empty-state prompt that leads to the
 * recommended list. On create it builds the views, registers for bus events and fetches the whole
 * followed list in one request. The result either fills the recycler or switches the container to
 * its empty view. Tapping a row clears that department's red dot, recomputes the main-tab dot from
 * the whole list and opens the department home. A follow or unfollow event triggers a full reload,
 * and the registration made in initData is released in onDestroy.
 */
package com.syralio.app.departments.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.ViewContainer;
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

@Route(path = "/departments/MyDepartmentsActivity")
public class AttentDepartmentsActivity extends FragmentActivity implements View.OnClickListener {
    private CustomRecyclerView mRecyclerView;
    private ViewContainer mViewContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_departments);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mViewContainer = (ViewContainer) findViewById(R.id.view_container);
        // The empty view is set up once here with an icon, a prompt text and a now-visible button
        // whose click is handled by this activity's onClick.
        View emptyView = mViewContainer.setContainerEmptyView(R.layout.common_empty_view_new);
        ImageView ivIcon = emptyView.findViewById(R.id.iv_empty_icon);
        ivIcon.setImageResource(R.drawable.empty_attent_department);
        TextView tvText = emptyView.findViewById(R.id.tv_empty_prompt);
        tvText.setText(getString(R.string.college_attent_depart_empty_text));
        TextView tvBtn = emptyView.findViewById(R.id.tv_empty_btn);
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText(getString(R.string.college_attent_depart_empty_btn_text));
        tvBtn.setOnClickListener(this);
    }

    /**
     * Registration happens before the first query, so a follow event posted after this point still
     * causes a reload.
     */
    private void initData() {
        EventBusManager.register(this);
        queryMyAttentDepartments();
    }

    /**
     * 请求我关注的科室
     */
    private void queryMyAttentDepartments() {
        // Without a user id no request is made, so the container keeps whatever state the layout
        // gave it.
        if (!UtilImplSet.getUserUtils().hasUserID()) return;
        // Page 1 with Integer.MAX_VALUE as page size fetches every followed department in a single
        // call; there is no paging here.
        ApiManager.getInitialize(DepartmentService.class).queryMyDepartments(1, Integer.MAX_VALUE)
                .enqueue(new CustomCallback<BaseDTO<List<DepartmentGroupInfo>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<DepartmentGroupInfo>>> response) {
                        List<DepartmentGroupInfo> results = response.body().getResult();
                        // With items, the old rows are cleared before adding, so a reload replaces
                        // them instead of appending; otherwise only the container switches to its
                        // empty view.
                        if (!ListUtil.isEmpty(results)) {
                            mViewContainer.showContent();
                            mRecyclerView.clearItemViews();
                            mRecyclerView.addItemViews(R.layout.item_attent_department, results);
                        } else {
                            mViewContainer.showEmpty();
                        }
                        mRecyclerView.notifyDataSetChanged();
                    }

                    // Failures are ignored, so the screen keeps its previous contents.
                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    private void initListener() {
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                DepartmentGroupInfo itemObject = (DepartmentGroupInfo) adapter.getItemObject(position);
                if (itemObject != null) {
                    flushRedPoint(itemObject);
                    ARouterIntentUtils.showDepartmentsHomeActivity(itemObject.getId() + "");
                }
            }
        });
    }

    /**
     * 根据情况更新红点情况
     */
    private void flushRedPoint(DepartmentGroupInfo departmentInfoBean) {
        new DepartmentRedPointHelper(this, departmentInfoBean.getId() + "")
                .setOnSuccessListener(new DepartmentRedPointHelper.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // On success the local flag is cleared and the list redrawn, so the row's
                        // dot disappears without a refetch. The main-tab dot is then recomputed
                        // from the full adapter list, and a DepartmentReadEvent is posted with the
                        // id and true, false. RecommendDepartmentsActivity posts true, true
                        // instead.
                        departmentInfoBean.setExistPoint(false);
                        mRecyclerView.notifyDataSetChanged();
                        //更新MainTab红点情况
                        new MainTabCollegeRedDotHelper().flushRedDot(mRecyclerView.getAdapterList());
                        EventBusManager.postEvent(new DepartmentReadEvent(departmentInfoBean.getId(), true, false));
                    }
                }).flushRedPoint();
    }

    // incisor-skip check:on
    //=====================================监听事件start=====================================

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_empty_btn) {//点击了已经关注科室空页面上的我要关注
            ARouterIntentUtils.showRecommendDepartments();
        }
    }

    //关注或取消关注某一科室后的监听事件
    public void onEventMainThread(AttentDepartmentEvent event) {
        // The list is requested again instead of being edited locally.
        queryMyAttentDepartments();
    }

    //=====================================监听事件end=====================================
    // incisor-skip check:off

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This balances the register in initData, so the bus drops its reference to the destroyed
        // activity.
        EventBusManager.unregister(this);
    }
}
