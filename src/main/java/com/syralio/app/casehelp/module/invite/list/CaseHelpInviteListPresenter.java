/*
 * Fetches the invite list for one case-help request and one department, then passes the outcome to
 * the list view. The constructor links itself to the view and starts the first request, so
 * creating the presenter is enough to load data. Later loads go through loadInviteList. On success
 * the result list goes to showInviteList; on failure the view shows its error layout. The
 * case-help id is handed to and read from the base presenter.
 */
package com.syralio.app.casehelp.module.invite.list;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.InviteBean;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.module.invite.BaseInviteDoctorContract;
import com.syralio.app.casehelp.module.invite.BaseInviteDoctorPresenter;

import java.util.List;

import retrofit2.Response;

public class CaseHelpInviteListPresenter extends BaseInviteDoctorPresenter implements CaseHelpInviteListContract.IPresenter {

    private Context mContext;
    private CaseHelpInviteListContract.IView mView;
    private int mDepartmentId;

    public CaseHelpInviteListPresenter(Context context, BaseInviteDoctorContract.IView view, int mCaseHelpId, int departmentId) {
        super(context, view, mCaseHelpId);
        mContext = context;
        // The cast requires the view to implement the list contract's IView, not only the base
        // interface.
        mView = (CaseHelpInviteListContract.IView) view;
        mDepartmentId = departmentId;

        // Runs before the request so the view already holds this presenter when a load or reload
        // completes.
        mView.setPresenter(this);
        loadInviteList();
    }

    @Override
    public void loadInviteList() {
        // Arguments go in the order department id, case-help id, then a fixed 20. CustomCallback
        // routes the outcome to onSuccess or onFail.
        ApiManager.getInitialize(CaseHelpService.class).inviteList(mDepartmentId, mCaseHelpId, 20).enqueue(new CustomCallback<BaseDTO<List<InviteBean>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<List<InviteBean>>> response) {
                // The result list is passed on unchanged, and showInviteList replaces all rows
                // with it.
                List<InviteBean> list = response.body().getResult();
                mView.showInviteList(list);
            }

            @Override
            public void onFail(String msg) {
                mView.showInviteListError();
            }
        });
    }

    @Override
    public void start() {

    }
}
