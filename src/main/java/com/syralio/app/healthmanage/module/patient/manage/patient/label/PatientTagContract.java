/*
 * Defines the calls between the tag page and its presenter: the presenter loads the full tag list
 * and submits changes, and the view shows each outcome.
 */
package com.syralio.app.healthmanage.module.patient.manage.patient.label;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.healthmanage.bean.ServiceTagListResultBean;
import com.syralio.app.healthmanage.bean.UserTagReqBody;

import java.util.List;

/**
 * 患者标签
 * 用户标签页面
 */
public class PatientTagContract {

    interface View extends BaseView<Presenter> {
        /**显示标签选择 成功  */
        void showSuccessTagFilter(List<ServiceTagListResultBean> listTag);
        void showErrorCompanyAndTagFilter();
        void submitPatientTagSuccess();
        void submitPatientTagError();
    }

    interface Presenter extends BasePresenter {
        void loadAllPatientTag();//获取所有的标签

        /**
         * Sends the patient id together with the ticked tag ids.
         */
        void submitChangePatientTag(UserTagReqBody body);
    }
}
