package com.syralio.app.activity.my.attention;

import com.renvitor.base.api.bean.DepartmentsInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class AttentionDepartmentContract {

    public interface View extends BaseView<Presenter> {

        void showProgress();

        void hideProgress();

        void showAttentionData(List<DepartmentsInfo> attentionList);

        void showEmpty();

        /**
         * mExist is the followed state to show after a failure, that is, the state before the
         * request. deptId is the department the request was for.
         */
        void operaFailed(int deptId, boolean mExist, String error);

        /**
         * mExist is the new followed state: true after following, false after cancelling. deptId
         * is the department the request was for.
         */
        void operaSuccess(int deptId, boolean mExist);

    }

    public interface Presenter extends BasePresenter {

        void loadAttentionDepartment();

        void attentionDepartment(int deptId);

        void cancelAttentionDepartment(int deptId);
    }
}
