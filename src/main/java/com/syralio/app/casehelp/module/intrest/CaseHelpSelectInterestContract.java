/*
 * Defines the two sides of the interest-department screen: the presenter's start loads departments
 * and onConfirm saves a new case-help question, while the view receives the department tree, the
 * saved question on success, or a bare failure signal with no message.
 */
package com.syralio.app.casehelp.module.intrest;

import com.renvitor.base.api.bean.DepartmentsInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.CreateCaseHelpBean;

import java.util.List;

public interface CaseHelpSelectInterestContract {

    interface Presenter extends BasePresenter {
        void onConfirm(CreateCaseHelpBean caseHelpBean);
    }

    interface View extends BaseView<Presenter> {

        /**
         * 显示感兴趣科室列表
         *
         * @param departments
         */
        void showInterestDepartments(List<DepartmentsInfo> departments);

        /**
         * 表示提交数据成功
         *
         * @param caseHelpBean
         */
        void saveSuccess(CaseHelpBean caseHelpBean);


        void saveFail();


    }


}
