/*
 * Pairs the detail screen with its presenter: the presenter queries a group id, and the view gets
 * the loaded detail or an end-of-refresh signal.
 */
package com.syralio.app.departments.module.detail;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;

public interface DepartmentDetailContract {
    public interface IView extends BaseView<IPresenter>{
        void queryDetailSuccess(DepartmentGroupInfo departmentGroupInfo);
        void refreshComplete();
    }

    public interface IPresenter extends BasePresenter{
        void queryDepartmentDetail(String groupId);
    }
}
