/*
 * Declares the presenter and view pair for the doctor-detail screen. The presenter loads a
 * doctor's details by id. The view receives the header data, each page of evaluations with an end
 * flag, and evaluation load failures.
 */
package com.app.patient.module.doctordetail;

import com.app.patient.api.bean.DoctorServiceInfo;
import com.app.patient.api.bean.EvaluateBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public interface DoctorDetailContract {
    interface IPresenter extends BasePresenter {
        void queryDoctorDetail(String doctorId);

    }

    interface IView extends BaseView<IPresenter> {
        void initHead(DoctorServiceInfo doctorServiceInfo);

        void initEvaluates(List<EvaluateBean> evaluateBeanList, boolean isLast);

        void showEvaluatesFail();

    }
}
