/*
 * Shows the list of doctors who can be invited for one case-help request. newInstance stores the
 * case-help and department ids as arguments. initData then builds a presenter with those ids. The
 * presenter registers itself back through setPresenter and starts loading at once. Results replace
 * the recycler's items, failures show the error layout, and reloadData asks the stored presenter
 * to fetch again.
 */
package com.syralio.app.casehelp.module.invite.list;

import android.os.Bundle;

import com.renvitor.base.api.bean.InviteBean;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.module.invite.BaseInviteDoctorContract;
import com.syralio.app.casehelp.module.invite.BaseInviteDoctorFragment;

import java.util.List;

/**
 * @describe 邀请请求
 *
 */
public class CaseHelpInviteListFragment extends BaseInviteDoctorFragment implements CaseHelpInviteListContract.IView {

    private CaseHelpInviteListContract.IPresenter mPresenter;   // p层

    /**
     * 创建fragment
     *
     * @param mCaseHelpId 病例id
     * @param departmentId 科室id
     * @return CaseHelpInviteListFragment
     */
    public static CaseHelpInviteListFragment newInstance(int mCaseHelpId, int departmentId) {
        Bundle bundle = new Bundle();
        CaseHelpInviteListFragment fragment = new CaseHelpInviteListFragment();
        // Uses the same keys as the activity's intent extras, "id" and "group_id_key".
        bundle.putInt("id", mCaseHelpId);
        bundle.putInt("group_id_key", departmentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // The new presenter is not kept here; its constructor calls setPresenter on this fragment
        // and then triggers the first load.
        new CaseHelpInviteListPresenter(getContext(), this, mCaseHelpId, mDepartmentId);
    }

    @Override
    public void setPresenter(BaseInviteDoctorContract.IPresenter presenter) {
        super.setPresenter(presenter);
        // The narrowed reference is what lets reloadData call loadInviteList.
        mPresenter = (CaseHelpInviteListContract.IPresenter) presenter;
    }

    @Override
    public void showInviteList(List<InviteBean> list) {
        showSuccessLayout();
        // Clearing first makes each result replace the shown rows instead of adding to them.
        mRecyclerView.clearItemViews();
        mRecyclerView.addItemViews(R.layout.case_help_item_invite, list);
        updateList();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        mPresenter.loadInviteList();
    }

    @Override
    public void showInviteListError() {
        showErrorLayout();
    }
}
