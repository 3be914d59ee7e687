/*
 * Lists recommended departments and lets the user open one. It registers for bus events, then
 * fetches the whole recommended list in one request and fills the recycler with it. Tapping a row
 * clears that department's red dot through DepartmentRedPointHelper and opens the department home.
 * Follow, unfollow, login and logout events each trigger a full reload, and the registration is
 * released in onDestroy.
 */
package com.syralio.app.departments.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.departments.R;
import com.syralio.app.departments.api.DepartmentService;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;
import com.syralio.app.departments.event.AttentDepartmentEvent;
import com.syralio.app.departments.event.DepartmentReadEvent;
import com.syralio.app.departments.manager.DepartmentRedPointHelper;

import java.util.List;

import retrofit2.Response;

@Route(path = "/departments/RecommendDepartmentsActivity")
public class RecommendDepartmentsActivity extends FragmentActivity {
    private CustomRecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_departments);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
    }

    private void initData() {
        EventBusManager.register(this);
        queryRecommendDepartments();
    }

    /**
     * 请求推荐的科室列表
     */
    private void queryRecommendDepartments() {
        // Page 1 with Integer.MAX_VALUE as page size asks for all recommendations at once. Unlike
        // the followed list, no user-id check is made before the call.
        ApiManager.getInitialize(DepartmentService.class).queryRecommendDepartments(1, Integer.MAX_VALUE)
                .enqueue(new CustomCallback<BaseDTO<List<DepartmentGroupInfo>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<DepartmentGroupInfo>>> response) {
                        List<DepartmentGroupInfo> results = response.body().getResult();
                        // Rows are replaced only when the result has items. An empty result just
                        // triggers a redraw of the existing rows, since this screen has no empty
                        // view.
                        if (!ListUtil.isEmpty(results)) {
                            mRecyclerView.clearItemViews();
                            mRecyclerView.addItemViews(R.layout.item_recommend_department_view, results);
                        }
                        mRecyclerView.notifyDataSetChanged();
                    }

                    // Failures are ignored, leaving the list as it was.
                    @Override
                    public void onFail(String msg) {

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
                        // The row's flag is cleared locally and the list redrawn. The posted
                        // DepartmentReadEvent uses true, true, and unlike the followed list, no
                        // main-tab dot update is made here.
                        departmentInfoBean.setExistPoint(false);
                        mRecyclerView.notifyDataSetChanged();
                        EventBusManager.postEvent(new DepartmentReadEvent(departmentInfoBean.getId(), true, true));
                    }
                }).flushRedPoint();
    }


    // incisor-skip check:on
    //=====================================监听事件start=====================================

    private void initListener() {
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                DepartmentGroupInfo itemObject = (DepartmentGroupInfo) adapter.getItemObject(position);
                if (itemObject != null) {
                    // The dot flush and the navigation to the department home share the same id,
                    // turned into a string by concatenation.
                    flushRedPoint(itemObject);
                    ARouterIntentUtils.showDepartmentsHomeActivity(itemObject.getId() + "");
                }
            }
        });
    }

    //关注或取消关注某一科室后的监听事件
    public void onEventMainThread(AttentDepartmentEvent event) {
        // The whole list is reloaded after a follow change instead of being edited row by row.
        queryRecommendDepartments();
    }

    //登录成功或退出登录成功时刷新页面
    public void onEventMainThread(LoginSuccessEvent event) {
        queryRecommendDepartments();
    }

    /**
     * Logout reloads too, and because this request has no user-id guard, it is still sent when
     * signed out.
     */
    public void onEventMainThread(LogoutSuccessEvent event) {
        queryRecommendDepartments();
    }

    //=====================================监听事件end=====================================
    // incisor-skip check:off

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the registration made in initData.
        EventBusManager.unregister(this);
    }
}
