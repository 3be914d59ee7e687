/*
 * Fetches the doctor profile and pages of evaluations from PatientService and pushes each result
 * to the view. mPage starts at 1 and advances only after a page arrives. A failed page therefore
 * keeps its number, and the next queryDoctorEvaluates asks for it again. Pages hold 10 items, and
 * a shorter page tells the view the list has ended.
 */
package com.app.patient.module.doctordetail;

import android.content.Context;
import android.support.annotation.NonNull;

import com.app.patient.api.PatientService;
import com.app.patient.api.bean.DoctorServiceInfo;
import com.app.patient.api.bean.EvaluateBean;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;

import java.util.List;

import retrofit2.Response;

public class DoctorDetailPresenter implements DoctorDetailContract.IPresenter {

    private DoctorDetailContract.IView mView;
    private Context mContext;
    private int mPage = 1;

    public DoctorDetailPresenter(@NonNull Context context, @NonNull DoctorDetailContract.IView view) {
        this.mView = view;
        this.mContext = context;
        // Registers this presenter with the view as part of construction.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void queryDoctorDetail(String doctorId) {
        ApiManager.getInitialize(PatientService.class)
                .doctorInfo()
                .enqueue(new CustomCallback<BaseDTO<DoctorServiceInfo>>(mContext, true) {
                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onSuccess(Response<BaseDTO<DoctorServiceInfo>> response) {
                        // On success the body's result goes straight to the header view. Failures
                        // leave the header unchanged.
                        DoctorServiceInfo doctorServiceInfo = response.body().getResult();
                        mView.initHead(doctorServiceInfo);
                    }
                });
    }

    public void queryDoctorEvaluates() {
        ApiManager.getInitialize(PatientService.class)
                .evaluateList(mPage, 10)
                .enqueue(new CustomCallback<BaseDTO<List<EvaluateBean>>>(mContext, true) {
                    @Override
                    public void onFail(String msg) {
                        mView.showEvaluatesFail();
                    }

                    @Override
                    public void onSuccess(Response<BaseDTO<List<EvaluateBean>>> response) {
                        List<EvaluateBean> evaluateList = response.body().getResult();
                        // A page is final when it holds fewer than 10 items. For example, 7 items
                        // gives isLast true. Exactly 10 gives false, so one more request follows,
                        // and if it returns 0 items that request ends the list.
                        mView.initEvaluates(evaluateList, evaluateList.size() < 10);
                        // The counter moves on only after the view has taken the page. With mPage
                        // at 1, a successful first load sets it to 2 for the next load-more.
                        mPage++;
                    }
                });

    }
}
