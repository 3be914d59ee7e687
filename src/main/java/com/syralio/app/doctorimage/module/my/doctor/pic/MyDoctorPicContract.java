/*
 * Declares the MVP contract for the doctor-picture list. It holds a view with progress and
 * network-error hooks, a presenter with three asynchronous operations, and one callback interface
 * per operation. Each callback reports success or failure.
 */
package com.syralio.app.doctorimage.module.my.doctor.pic;

import android.content.Context;

import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.view.BaseView;
import com.melritix.app.toolkit.mvp.BasePresenter;

import java.util.List;

public class MyDoctorPicContract {

    public static interface View extends BaseView{

        void showProgress();

        void hideProgress();

        void badNetWork();

    }

    public static interface Presenter extends BasePresenter {

        /**
         * Loads the label list for a doctor and reports it to LoadTagListener.
         */
        void loadTag(Context ctx, String doctorId, LoadTagListener listener);

        /**
         * Loads photo groups filtered by type, tag id and pid, delivered through
         * LoadDoctorPicListener.
         */
        void loadDoctorPic(Context ctx, int type, String imageTagId, String pid, LoadDoctorPicListener listener);

        /**
         * Swaps the order of two images for a doctor; the callback carries no data.
         */
        void changeDoctorImagePosition(Context ctx, String topNewsId, String topOldId, String doctorId, ChangeDoctorImagePositionListener listener);

    }

    public static interface ChangeDoctorImagePositionListener{

        void changeDoctorImagePositionSuccess();

        void changeDoctorImagePositionError();

    }

    public static interface LoadTagListener{

        void onSuccessListener(List<ImageTagLabel.ResultBean> arrayList);

        void onErrorListener(String errorMessage);

    }

    public static interface LoadDoctorPicListener{

        void onSuccessListener(List<ImageTagNew.ResultBean> arrayList);

        void onErrorListener(String errorMessage);

    }

}
