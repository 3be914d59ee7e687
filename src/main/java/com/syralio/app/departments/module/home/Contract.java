/*
 * Pairs the view and presenter interfaces for showing a department group: the view receives a
 * DepartmentGroupInfo to render and a call to end refreshing.
 */
package com.syralio.app.departments.module.home;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;

public class Contract {

    public interface View extends BaseView<Presenter> {
        void showDepartmentHomeInfo(DepartmentGroupInfo departmentHomeInfo);

        void closeRefreshing();
    }

    public interface Presenter extends BasePresenter {

    }
}
