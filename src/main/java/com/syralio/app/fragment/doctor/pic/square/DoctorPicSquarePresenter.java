/*
 * Sends three requests for the image square through DoctorImageService and reports the results to
 * the view passed in, plus a listener for the list load. The list load first checks connectivity,
 * shows progress if asked to, requests a page of 20 photo groups, and flattens each group's photos
 * into two parallel URL lists before handing the groups to the listener. The other two calls load
 * department heads and clear all red points, passing success or failure on to the view.
 */
package com.syralio.app.fragment.doctor.pic.square;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.ApiManager;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.doctorimage.api.service.DoctorImageService;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DoctorPicSquarePresenter implements DoctorPicSquareContract.Presenter {
    private final String TAG = "DoctorPicSquarePresenter";

    /**
     * Set once in the constructor; the request callbacks null-check it before touching the view.
     */
    private final DoctorPicSquareContract.View doctorPicSquareView;

    public DoctorPicSquarePresenter(DoctorPicSquareContract.View doctorPicSquareView) {
        this.doctorPicSquareView = doctorPicSquareView;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadDoctorPicSquare(Context context, String channel, String columnId, final boolean boolLoadView, int currentIndex, final DoctorPicSquareContract.LoadDoctorPicSquareListener loadDoctorPicSquareListener) {
        //判断是否有网络
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            // When offline the request is skipped and the listener gets an empty error message, so
            // the caller takes its failure path without progress ever having been shown.
            doctorPicSquareView.badNetWork();
            loadDoctorPicSquareListener.onErrorListener("");
            return;
        }
        // boolLoadView gates both showing and hiding progress, so a load started with false never
        // touches the indicator.
        if (doctorPicSquareView != null && boolLoadView) {
            doctorPicSquareView.showProgress();
        }
        // currentIndex is the paging position and 20 is the page size; the callback is built with
        // the caller's context and true.
        ApiManager.getInitialize(DoctorImageService.class).getDoctorRecordingPiazzas(columnId,currentIndex,20).enqueue(new CustomCallback<BaseDTO<List<ImageTagNew.ResultBean.PhotoGroupBean>>>(context, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<ImageTagNew.ResultBean.PhotoGroupBean>>> response) {
                if (doctorPicSquareView != null && boolLoadView) {
                    doctorPicSquareView.hideProgress();
                }
                List<ImageTagNew.ResultBean.PhotoGroupBean> datas = response.body().getResult();

                // For each group the photos map one to one onto two lists at the same indices,
                // e.g. a group with photos A and B, where B has no tagged URL, gets photoUrl [A
                // small, B small] and photoUrlTag [A tagged, empty string]; the empty-string
                // fillers keep both lists the same length as getPhotos.
                for (int i = 0; i < datas.size(); i++) {
                    ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = datas.get(i);

                    List<String> stringList = new ArrayList<>();
                    List<String> stringsTagList = new ArrayList<>();

                    for (int j = 0; j < photoGroupBean.getPhotos().size(); j++) {
                        ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = photoGroupBean.getPhotos().get(j);
                        if (!TextUtils.isEmpty(photosBean.getSmallUrl())){
                            stringList.add(photosBean.getSmallUrl());
                        }else {
                            stringList.add("");
                        }

                        if (!TextUtils.isEmpty(photosBean.getSmallTaggingUrl())){
                            stringsTagList.add(photosBean.getSmallTaggingUrl());
                        }else {
                            stringsTagList.add("");
                        }

                    }
                    datas.get(i).setPhotoUrl(stringList);
                    datas.get(i).setPhotoUrlTag(stringsTagList);
                }


                // The same list that came in the response is passed on, now carrying the derived
                // URL lists.
                loadDoctorPicSquareListener.onSuccessListener(datas);
            }

            @Override
            public void onFail(String message) {
                if (doctorPicSquareView != null && boolLoadView) {
                    doctorPicSquareView.hideProgress();
                }
                // On failure the callback's message goes to the listener unchanged.
                loadDoctorPicSquareListener.onErrorListener(message);
            }
        });
    }

    /*加载科室主任*/
    @Override
    public void loadDeptAdmin(Context context, String DoctorImageHospitalId, String columnId) {
        // The result list is handed to showDeptAdminSuccess as it arrives, and a failure message
        // to showDeptAdminError.
        ApiManager.getInitialize(DoctorImageService.class).getDoctorImageDeptAdmin(DoctorImageHospitalId, columnId)
                .enqueue(new CustomCallback<BaseDTO<List<User>>>(context, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<User>>> response) {
                        if (doctorPicSquareView != null) {
                            doctorPicSquareView.showDeptAdminSuccess(response.body().getResult());
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        if (doctorPicSquareView != null) {
                            doctorPicSquareView.showDeptAdminError(errorMessage);
                        }
                    }

                });
    }

    @Override
    public void squareRashClickAll(Context context) {
        // For guests the request is never sent, so neither the success nor the failure view method
        // is called.
        if(!UserUtils.getInstance().hasUserID()){
            return;
        }
        ApiManager.getInitialize(DoctorImageService.class).squareRashClickAll().enqueue(new CustomCallback<BaseDTO<String>>(context, true) {
            @Override
            public void onSuccess(Response<BaseDTO<String>> response) {
                if (doctorPicSquareView != null) {
                    doctorPicSquareView.showCleanAllRedPointSuccess();
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (doctorPicSquareView != null) {
                    doctorPicSquareView.showCleanAllRedPointFailure();
                }
            }

        });
    }
}
