/*
 * Defines the view and presenter roles for the patient list: the presenter pushes a patient page,
 * the company and tag filter lists, or a failure to the view, and the view asks for more pages by
 * passing a PatientReqBody.
 */
package com.syralio.app.healthmanage.module.patient.manage.mypatient;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.healthmanage.bean.PatientReqBody;
import com.syralio.app.healthmanage.bean.PatientResultBean;
import com.syralio.app.healthmanage.bean.ServiceCompanyListResultBean;
import com.syralio.app.healthmanage.bean.ServiceTagListResultBean;

import java.util.List;

public class MyPatientContract {
    interface View extends BaseView<Presenter> {

        void showSuccessPatientList(PatientResultBean bean);

        void showErrorPatient(String message);

        void showSuccessTagFilter(List<ServiceTagListResultBean> list);

        void showSuccessCompanyFilter(List<ServiceCompanyListResultBean> list);

        void showErrorCompanyAndTagFilter();
    }

    interface Presenter extends BasePresenter {

        void loadPatientList(PatientReqBody body);
    }
}
