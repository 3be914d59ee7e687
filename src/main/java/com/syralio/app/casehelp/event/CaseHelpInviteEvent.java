/*
 * Pairs an InviteBean with the CaseHelpItemInviteView it belongs to. Both are set at construction
 * and returned by separate getters, so a receiver gets the data and the matching list item view
 * together.
 */
package com.syralio.app.casehelp.event;

import com.renvitor.base.api.bean.InviteBean;
import com.syralio.app.casehelp.module.invite.list.CaseHelpItemInviteView;

public class CaseHelpInviteEvent {
    private InviteBean mInviteBean;
    private CaseHelpItemInviteView mView;

    public CaseHelpInviteEvent(InviteBean inviteBean, CaseHelpItemInviteView view) {
        this.mInviteBean = inviteBean;
        mView = view;
    }

    public CaseHelpItemInviteView getView() {
        return mView;
    }

    public InviteBean getInviteBean() {
        return mInviteBean;
    }
}
