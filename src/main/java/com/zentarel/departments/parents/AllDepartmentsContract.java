/*
 * Defines the MVP contract for the department picker. The presenter loads one department list per
 * call and reports the list or an error through a listener. The view shows and hides progress
 * around each request.
 */
package com.zentarel.departments.parents;

import android.content.Context;

import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.view.BaseView;
import com.melritix.app.toolkit.mvp.BasePresenter;

import java.util.List;

/**
 * MVP接口： 描述UI界面及界面事件
 */

public interface AllDepartmentsContract {

    public interface AllDepartmentsDatasListener{
        void onSuccessListener(List<DepartmentInfo> departmentInfoList);
        void onErrorListener(String message);
    }

    // View接口
    public interface View extends BaseView {
        void showProgress();
        void hideProgress();
    }

    // Presenter接口
    public interface Presenter extends BasePresenter {
        /**
         * An empty parentId asks for the menu level; both calls in the activity send location as
         * "".
         */
        void allDepartmentsDatas(Context context, String doctorId, String parentId, String location, AllDepartmentsDatasListener allDepartmentsDatasListener);
    }

}
