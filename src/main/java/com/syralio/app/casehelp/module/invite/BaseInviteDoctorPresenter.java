/*
 * Sends the invite-doctor screen's two kinds of request for one case-help question, whose id is
 * fixed at construction. loadInvitedList delegates to InvitedListLoader and forwards its list or
 * failure, and inviteSubmit posts a single invite and reports back with the same regUserId.
 */
package com.syralio.app.casehelp.module.invite;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.InviteBean;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.casehelp.api.CaseHelpService;

import java.util.List;

import retrofit2.Response;

public class BaseInviteDoctorPresenter implements BaseInviteDoctorContract.IPresenter {


    private Context mContext;
    private BaseInviteDoctorContract.IView mView;
    public int mCaseHelpId;

    /**
     * Registers itself with the view at once; start does nothing, so loading begins only when the
     * view calls loadInvitedList.
     */
    public BaseInviteDoctorPresenter(Context context, BaseInviteDoctorContract.IView view, int caseHelpId) {
        mContext = context;
        mView = view;
        mCaseHelpId = caseHelpId;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadInvitedList() {
        // All invited users are shown; a null first page leaves the view's state unchanged.
        InvitedListLoader.load(mContext, mCaseHelpId, new InvitedListLoader.Listener() {
            @Override
            public void onLoaded(List<InviteBean> invited) {
                mView.showInvitedList(invited);
            }

            @Override
            public void onFail() {
                mView.showInvitedListError();
            }
        });
    }

    @Override
    public void inviteSubmit(final String regUserId) {
        // regUserId is captured in the callback so both outcomes name the doctor the request was
        // for, which the fragment uses to find that doctor's stored event.
        ApiManager.getInitialize(CaseHelpService.class).inviteSubmit(mCaseHelpId, regUserId).enqueue(new CustomCallback<BaseDTO<String>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<String>> response) {
                mView.inviteSuccess(regUserId);
            }

            @Override
            public void onFail(String msg) {
                mView.inviteError(regUserId, msg);
            }
        });
    }
}
