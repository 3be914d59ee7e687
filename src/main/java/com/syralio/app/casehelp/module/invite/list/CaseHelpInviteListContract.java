/*
 * Defines the contract for the invite list. The presenter loads the list. The view then either
 * shows the returned InviteBean items or an error layout. Both sides extend the shared
 * invite-doctor contracts.
 */
package com.syralio.app.casehelp.module.invite.list;

import com.renvitor.base.api.bean.InviteBean;
import com.syralio.app.casehelp.module.invite.BaseInviteDoctorContract;

import java.util.List;

/**
 * @describe 邀请请求contract
 */
public class CaseHelpInviteListContract {
    public interface IView extends BaseInviteDoctorContract.IView {
        /**
         * 显示邀请数据
         * @param list 数据
         */
        void showInviteList(List<InviteBean> list);
        /**
         * 显示错误布局
         */
        void showInviteListError();
    }

    public interface IPresenter extends BaseInviteDoctorContract.IPresenter {

        /**
         * 加载邀请列表
         */
        void loadInviteList();
    }
}
