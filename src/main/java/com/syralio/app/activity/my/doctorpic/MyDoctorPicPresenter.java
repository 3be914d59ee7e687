/*
 * Handles the doctor-image list screen's requests. Loads check connectivity first, show progress
 * and request one page of 10 posts, then hide progress and pass the result or error to the
 * caller's listener. Tag loading and department changes go to DoctorImageManager.
 */
package com.syralio.app.activity.my.doctorpic;

import android.app.Activity;
import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.doctorimage.manager.DoctorImageManager;
import com.syralio.app.doctorimage.module.my.doctor.pic.MyDoctorPicContract;

import java.util.List;

import retrofit2.Response;

/**
 * 医生主页-我的医拍Presenter
 */

public class MyDoctorPicPresenter implements MyDoctorPicContract.Presenter {

    /**
     * The view given in the constructor, which receives the progress and no-network calls.
     */
    private MyDoctorPicContract.View myDoctorPicView;
    public static final String TAG = "MyDoctorPicPresenter";

    public MyDoctorPicPresenter(MyDoctorPicContract.View view) {
        myDoctorPicView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadDoctorPic(Context context, int pageIndex, String targetId, String photoType, MyDoctorPicContract.LoadDoctorPicListener listener) {
        // With no network only badNetWork is called, so the listener never hears back and no
        // progress is shown.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            myDoctorPicView.badNetWork();
            return;
        } else {
            if (null != myDoctorPicView) {
                myDoctorPicView.showProgress();
            }
            loadDoctorPics(context, pageIndex, targetId, photoType, listener);
        }
    }

    @Override
    public void loadTag(Context context, String targetId, MyDoctorPicContract.LoadTagListener listener) {
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            // Same connectivity check as for posts; with no network the tag listener is not
            // called.
            myDoctorPicView.badNetWork();
            return;
        } else {
            getLabelTagList(context, listener);
        }
    }

    @Override
    public void changeDoctorImagePosition(Context context, String photoId, String hlDeptId, String hlDeptName, MyDoctorPicContract.ChangeDoctorImagePositionListener listener) {
        DoctorImageManager.changeDoctorImagePosition(context, photoId, hlDeptId, hlDeptName, listener);
    }

    private void loadDoctorPics(Context context, int pageIndex, String targetId, String photoType, final MyDoctorPicContract.LoadDoctorPicListener listener) {
        // The page index goes to the server as a string, with a fixed page size of "10".
        ApiManager.getInitialize(BaseAPIService.class).photoTagListData(pageIndex + "", "10", targetId, photoType).enqueue(new CustomCallback<BaseDTO<List<ImageTagNew.ResultBean>>>(context) {
            @Override
            public void onSuccess(Response<BaseDTO<List<ImageTagNew.ResultBean>>> response) {
                // Progress is hidden before anything else, so it closes even when the result is
                // dropped below.
                if (null != myDoctorPicView) {
                    myDoctorPicView.hideProgress();
                }
                // Expects the context to be an Activity. Results for an Activity that is finishing
                // are dropped, so the listener is not called.
                if (null != context && !((Activity) context).isFinishing()) {
                    List<ImageTagNew.ResultBean> datas = response.body().getResult();
                    listener.onSuccessListener(datas);
                }
            }

            @Override
            public void onFail(String err) {
                if (null != myDoctorPicView) {
                    myDoctorPicView.hideProgress();
                }
                // Errors go straight to the listener with the error text from the callback.
                listener.onErrorListener(err);
            }
        });
    }

    private void getLabelTagList(Context context, final MyDoctorPicContract.LoadTagListener listener) {
        DoctorImageManager.loadDoctorPicAllTag(context, listener);
    }
}
