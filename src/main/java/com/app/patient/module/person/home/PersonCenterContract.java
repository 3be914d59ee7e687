/*
 * Defines both sides of the personal-center screen: the view takes loaded service info, balances
 * and rollbacks for failed switch changes, and the presenter exposes the requests that produce
 * them.
 */
package com.app.patient.module.person.home;

import com.app.patient.api.bean.DoctorAmountBean;
import com.app.patient.api.bean.DoctorServiceInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

public interface PersonCenterContract {

    interface IView extends BaseView<IPresenter>{
        void serviceInfoSuccess(DoctorServiceInfo doctorServiceInfo);

        void amountSuccess(DoctorAmountBean amountBean);

        /**
         * Called after a failed status change so the view can undo its switch.
         */
        void diagnoseStatusFail();

        void reportStatusFail();
    }

    interface IPresenter extends BasePresenter{
        void doctorServiceDetail();

        void doctorAmount();

        void modifyDiagnoseStatus(boolean checked);

        void modifyReportStatus(boolean checked);

    }

}
