/*
 * Lists the departments the user follows and lets each item toggle following through a presenter.
 * An item click arrives over the event bus as a MyAttentionDepartmentClickEvent, and the fragment
 * stores it by department id. It then asks the presenter to follow or unfollow, depending on the
 * item's current selected flag. The presenter replies through operaSuccess or operaFailed, which
 * look up the stored event by id and update that item's view.
 */
package com.syralio.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.Constants;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.R;
import com.syralio.app.activity.my.attention.AttentionDepartmentContract;
import com.syralio.app.activity.my.attention.AttentionDepartmentPresenter;
import com.syralio.app.activity.my.attention.MyAttentionDepartmentClickEvent;
import com.syralio.app.common.module.home.event.MainHomeLNotifyChangeEvent;

import java.util.List;

/**
 * 关注的科室
 */

public class AttentionDepartmentFragment extends com.renvitor.base.BaseFragment implements AttentionDepartmentContract.View {

    private CustomRecyclerView mRecyclerView;

    private AttentionDepartmentContract.Presenter mPresenter;

    /**
     * Keyed by department id. A later click on the same department replaces the earlier entry, and
     * this class never removes entries.
     */
    private SparseArray<MyAttentionDepartmentClickEvent> mClickEvents = new SparseArray<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps onEventMainThread receiving item
        // clicks for the fragment's whole life.
        EventBusManager.register(this);
    }

    @Override
    public void initView() {
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);

        mView.findViewById(R.id.department_more_layout).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.department_more).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ARouterIntentUtils.showSelectInterestDepartments(Constants.From.OTHER);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the presenter to load data each time the fragment starts. mPresenter is created in
        // initData, so initData must have run before this point.
        mPresenter.start();
    }

    @Override
    public void initData() {
        // setPresenter is empty, so this is the only place the field is assigned.
        mPresenter = new AttentionDepartmentPresenter(getActivity(), this);
    }

    /**
     * Replaces every item with the new list rather than appending to it.
     */
    @Override
    public void showAttentionData(List<DepartmentsInfo> data) {
        mRecyclerView.clearItemViews();
        mRecyclerView.addItemViews(R.layout.item_my_attention, data);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void operaSuccess(int deptId, boolean isSelected) {
        //通知首页更新我的关注科室数量
        EventBusManager.postEvent(new MainHomeLNotifyChangeEvent());

        // Both messages come from the item last clicked for the department of this request. This
        // method and operaFailed assume a click event arrived before the result.
        MyAttentionDepartmentClickEvent clickEvent = mClickEvents.get(deptId);
        // Picks the follow or unfollow success string, formatted with the department name, and
        // tells the item view the operation succeeded. The model's flag is then set to the new
        // state, so the next click on that item sends the opposite request.
        String msg = isSelected ? getString(R.string.department_attent_success, clickEvent.getDepartmentsInfo().getDeptName())
                : getString(R.string.department_cancel_attent_success, clickEvent.getDepartmentsInfo().getDeptName());
        clickEvent.getItemMyAttentionView().updateAttention(true, isSelected, msg);
        clickEvent.getDepartmentsInfo().setSelected(isSelected);
    }

    @Override
    public void operaFailed(int deptId, boolean isSelected, String msg) {
        // The model's selected flag is left unchanged, so clicking again sends the same request
        // again.
        mClickEvents.get(deptId).getItemMyAttentionView().updateAttention(false, isSelected, msg);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setPresenter(AttentionDepartmentContract.Presenter presenter) {

    }

    @Override
    public void initViewClickListener() {

    }

    public void onEventMainThread(MyAttentionDepartmentClickEvent clickEvent) {
        DepartmentsInfo departmentsInfo = clickEvent.getDepartmentsInfo();
        mClickEvents.put(departmentsInfo.getDeptId(), clickEvent);
        // A selected department is already followed, so the click unfollows it; an unselected one
        // is followed.
        if(departmentsInfo.isSelected()){
            // 取消关注
            mPresenter.cancelAttentionDepartment(departmentsInfo.getDeptId());
        }else{
            // 关注
            mPresenter.attentionDepartment(departmentsInfo.getDeptId());
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_attention_recycler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
