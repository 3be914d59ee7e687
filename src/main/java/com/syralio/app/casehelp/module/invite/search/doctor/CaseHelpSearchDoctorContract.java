/*
 * Defines the doctor-search view and presenter by extending the base invite contract. The view
 * gains result, empty and error states, and the presenter gains a search by name.
 * CaseHelpSearchDoctorFragment and CaseHelpSearchDoctorPresenter implement the two halves.
 */
package com.syralio.app.casehelp.module.invite.search.doctor;

import com.renvitor.base.api.bean.InviteBean;
import com.syralio.app.casehelp.module.invite.BaseInviteDoctorContract;

import java.util.List;

public class CaseHelpSearchDoctorContract {


    public interface IView extends BaseInviteDoctorContract.IView {
        /**
         * 搜索成功
         *
         * @param data
         */
        void showSuccess(List<InviteBean> data, boolean loadMore);

        /**
         * 显示空布局
         */
        void showEmptyLayout();

        /**
         * 显示错误布局
         */
        void showErrorLayout();

    }

    public interface IPresenter extends BaseInviteDoctorContract.IPresenter {
        /**
         * 根据医生名字进行查找
         *
         * @param name
         */
        void loadSearchByName(String name);

    }
}
