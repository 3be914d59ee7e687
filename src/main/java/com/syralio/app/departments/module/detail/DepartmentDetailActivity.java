/*
 * Shows one department's details: a header with name, popularity, introduction and follow button,
 * then a list of its admin users. Loading goes through DepartmentDetailPresenter, started by the
 * pull-to-refresh listener or a login event. The presenter reports back via queryDetailSuccess and
 * refreshComplete. The department id comes from the intent extra "id" and is reused for every
 * reload.
 */
package com.syralio.app.departments.module.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.departments.R;
import com.syralio.app.departments.api.bean.AdminUsersBean;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;

@Route(path = "/departments/DepartmentDetailActivity")
public class DepartmentDetailActivity extends FragmentActivity implements DepartmentDetailContract.IView {
    /**
     * Read once from the intent; getStringExtra gives null when the extra is missing, and that
     * value is then passed to each query.
     */
    private String mGroupId;

    private DepartmentDetailPresenter mDepartmentDetailPresenter;

    private CustomRecyclerView mRecyclerView;
    private PtrClassicFrameLayout mPcfPullLayout;
    private CommonTitle mCommonTitle;
    private HeadDepartmentDetailView mHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_detail);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mPcfPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pcf_pull_layout);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mCommonTitle = (CommonTitle) findViewById(R.id.common_title);
        // Inflating with the recycler as parent but attachToRoot false gives the header matching
        // layout params while leaving setHeadView to add it.
        mHeadView = (HeadDepartmentDetailView) LayoutInflater.from(this)
                .inflate(R.layout.head_department_detail_view, mRecyclerView, false);
        mRecyclerView.setHeadView(mHeadView);
    }

    private void initData() {
        // The activity serves both as Context for the request callback and as the view the
        // presenter reports to.
        mDepartmentDetailPresenter = new DepartmentDetailPresenter(this,this);
        mGroupId = getIntent().getStringExtra("id");
        // Each refresh calls the presenter with mGroupId as it is at that moment. No direct query
        // is issued here, so the first load depends on the refresh layout.
        mPcfPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                mDepartmentDetailPresenter.queryDepartmentDetail(mGroupId);
            }
        }, true);
    }

    private void initListener() {
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                AdminUsersBean itemObject = (AdminUsersBean) adapter.getItemObject(position);
                if (itemObject != null) {
                    // Each admin row opens that user's doctor home by getRegUserId.
                    ARouterIntentUtils.showDoctorHome(DepartmentDetailActivity.this, itemObject.getRegUserId());
                }
            }
        });
    }

    /**
     * Left empty; the presenter is created directly in initData instead.
     */
    @Override
    public void setPresenter(DepartmentDetailContract.IPresenter presenter) {
    }

    @Override
    public void queryDetailSuccess(DepartmentGroupInfo departmentGroupInfo) {
        // The header is filled first, then the admin rows from getAdminUsers replace the previous
        // ones after clearItemViews.
        mPcfPullLayout.refreshComplete();
        mHeadView.setData(departmentGroupInfo);
        mRecyclerView.clearItemViews();
        mRecyclerView.addItemViews(R.layout.item_department_detail_manager_view, departmentGroupInfo.getAdminUsers());
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void refreshComplete() {
        mPcfPullLayout.refreshComplete();
    }

    //登录成功
    public void onEventMainThread(LoginSuccessEvent event) {
        mDepartmentDetailPresenter.queryDepartmentDetail(mGroupId);
    }
}
