/*
 * Pairs the interest-department screen with its presenter: the presenter pushes the loaded
 * departments to showInterestDepartments and reports the outcome of a confirmed save through
 * saveSuccess or saveFail.
 */
package com.syralio.app.common.module.home.interestdepartments;

import com.renvitor.base.api.bean.DepartmentsInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class SelectInterestDepartmentsContract {

    public interface View extends BaseView<Presenter> {

        void showInterestDepartments(List<DepartmentsInfo> showDepartments);

        void saveSuccess();

        void saveFail();

    }

    public interface Presenter extends BasePresenter {

        void onConfirm(List<DepartmentsInfo> showDepartments);

    }

}
