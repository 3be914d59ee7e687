/*
 * Declares the calls between the patient info page and its presenter: the presenter loads details
 * by patient id or by session id, plus tags and service packages, and the view gets a success and
 * a failure callback for each of these.
 */
package com.syralio.app.healthmanage.module.patient.manage.patientinfo;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.healthmanage.bean.PatientUserBean;
import com.syralio.app.healthmanage.bean.ServicePkgBean;
import com.syralio.app.healthmanage.bean.ServiceTagListResultBean;

import java.util.List;

/**
 * 患者信息 契约类
 */
public class PatientInfoContract {

    interface View extends BaseView<Presenter> {

        /**显示患者用户信息 成功 */
        void showPatientUserDetail(PatientUserBean data);

        /** 显示患者信息 失败  */
        void showPatientUserDetailError(String msg);

        /**
         * tagName is the tag names joined into one display string; listTag is the raw list that is
         * handed on to the tag editor.
         */
        void showSucessUserTag(String tagName, List<ServiceTagListResultBean> listTag);

        void showErrorUserTag();

        /** 显示成功的服务套餐  */
        void showSuccessServicePkg(List<ServicePkgBean> listSer);

        void showErrorServicePkg();
    }

    interface Presenter extends BasePresenter {

        void loadPatientUserDetail(String userId);//患者详情(userId)

        void loadPatientUserDetailBySessionName(String groupId);//患者详情(通过会话id查询)

        /**
         * Also called by the view to refresh the tags after the tag editor succeeds.
         */
        void loadUserTagList(String userId);

        void loadServicePkg(String userId);

    }
}
