/*
 * Declares the search screen's view, which receives a result or an error message, and its
 * presenter, which runs the search and returns a Spannable built against the last searched name.
 */
package com.syralio.app.healthmanage.module.patient.manage.search;

import android.text.Spannable;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.healthmanage.bean.PatientReqBody;
import com.syralio.app.healthmanage.bean.PatientResultBean;

public class PatientSearchContract {
    interface View extends BaseView<Presenter> {
        void showSuccessSearchPatient(PatientResultBean patientResultBean);

        void showErrorSearchPatient(String errorMsg);
    }

    public interface Presenter extends BasePresenter {
        void searchPatient(PatientReqBody body);

        Spannable matchingString(Spannable result);
    }
}
