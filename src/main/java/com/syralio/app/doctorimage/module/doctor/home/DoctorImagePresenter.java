/*
 * Fetches one doctor's photo groups ten per page from DoctorImageService and prepares each group
 * for display before passing the page to the view. For every group it builds two lists that run
 * parallel to its photos: one of small image URLs and one of small tagged URLs. An empty string
 * fills any missing URL, so index i in both lists always belongs to photo i. Failures pass the
 * message straight to the view.
 */
package com.syralio.app.doctorimage.module.doctor.home;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.doctorimage.api.service.DoctorImageService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DoctorImagePresenter implements
        DoctorImageContact.Presenter {
    private Context mContext;
    private DoctorImageContact.View mView;
    //当前的医生id
    private String mDoctorRegUserId = "";

    public DoctorImagePresenter(Context context, DoctorImageContact.View view, String doctorId) {
        mContext = context;
        mView = view;
        mDoctorRegUserId = doctorId;
        // Hands itself to the view, which is how the fragment gets its presenter. The fields are
        // set before this call.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Always loads page 1, and the fragment tracks later pages itself.
        loadDoctorImage("1");
    }

    @Override
    public void loadDoctorImage(String page) {
        // The page number is sent as given, and the page size is fixed at "10".
        ApiManager
                .getInitialize(DoctorImageService.class)
                .getDoctorPhotoGroup(mDoctorRegUserId, "" + page, "10")
                .enqueue(new CustomCallback<BaseDTO<List<ImageTagNew.ResultBean.PhotoGroupBean>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<ImageTagNew.ResultBean.PhotoGroupBean>>> response) {
                        // The loops below require a non-null result list and a non-null photo list
                        // on every group.
                        List<ImageTagNew.ResultBean.PhotoGroupBean> results = response.body().getResult();

                        for (int i = 0; i < results.size(); i++) {
                            ImageTagNew.ResultBean.PhotoGroupBean bean = results.get(i);
                            List<String> photos = new ArrayList<String>();
                            List<String> photosTag = new ArrayList<String>();

                            for (int j = 0; j < bean.getPhotos().size(); j++) {
                                ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = bean.getPhotos().get(j);
                                // Example: a photo with small URL "s1" and no tagged URL, then a
                                // photo with "s2" and "t2", gives photos ["s1","s2"] and photosTag
                                // ["","t2"].
                                if (!TextUtils.isEmpty(photosBean.getSmallUrl())) {
                                    photos.add(photosBean.getSmallUrl());
                                } else {
                                    photos.add("");
                                }
                                if (!TextUtils.isEmpty(photosBean.getSmallTaggingUrl())) {
                                    photosTag.add(photosBean.getSmallTaggingUrl());
                                } else {
                                    photosTag.add("");
                                }
                            }

                            // The lists are set on the same group objects that are then handed to
                            // the view.
                            results.get(i).setPhotoUrl(photos);
                            results.get(i).setPhotoUrlTag(photosTag);
                        }

                        mView.showDoctorImageSuccess(results);
                    }

                    @Override
                    public void onFail(String message) {
                        mView.showDocrtorImageFailure(message);
                    }
                });
    }
}
