/*
 * Declares the invite-doctor screen's contract: the presenter loads the list of already invited
 * doctors and submits invites one doctor at a time, and the view gets the list or an error, plus
 * each invite's outcome tagged with the doctor's regUserId.
 */
package com.syralio.app.casehelp.module.invite;

import com.renvitor.base.api.bean.InviteBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class BaseInviteDoctorContract {
    public interface IPresenter extends BasePresenter {
        void loadInvitedList();

        void inviteSubmit(String regUserId);
    }

    public interface IView extends BaseView<IPresenter> {
        void showInvitedList(List<InviteBean> dataInfos);

        void showInvitedListError();

        /**
         * regUserId is the doctor the successful invite was for.
         */
        void inviteSuccess(String regUserId);

        void inviteError(String regUserId, String error);
    }

}
