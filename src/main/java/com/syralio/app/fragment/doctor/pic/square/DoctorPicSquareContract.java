/*
 * Defines the MVP contract for the doctor picture square. Presenter loads pages, department admins
 * and red-point clearing. View receives admin lists, red-point results, network loss and progress.
 * Each page request reports back through its own LoadDoctorPicSquareListener as either a list of
 * photo groups or an error string.
 */
package com.syralio.app.fragment.doctor.pic.square;

import android.content.Context;

import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.view.BaseView;
import com.melritix.app.toolkit.mvp.BasePresenter;

import java.util.List;

public interface DoctorPicSquareContract {

    interface Presenter extends BasePresenter {

        /**
         * The listener is given per call rather than through View, so each response can be tied to
         * the request that asked for it.
         */
        void loadDoctorPicSquare(Context context, String userId, String doctorImageIds, boolean isRefresh, int page, LoadDoctorPicSquareListener listener);

        void loadDeptAdmin(Context context, String userId, String deptId);

        void squareRashClickAll(Context context);

    }

    interface View extends BaseView {

        void showDeptAdminSuccess(List<User> users);

        void showDeptAdminError(String error);

        void showCleanAllRedPointSuccess();

        void showCleanAllRedPointFailure();

        void badNetWork();

        void hideProgress();

        void showProgress();

    }

    interface LoadDoctorPicSquareListener {

        void onSuccessListener(List<ImageTagNew.ResultBean.PhotoGroupBean> photoGroups);

        void onErrorListener(String error);

    }


    interface DoctorPicPraiseListener {

        void onSuccessListener();

        void onErrorListener(String error);

    }

}
