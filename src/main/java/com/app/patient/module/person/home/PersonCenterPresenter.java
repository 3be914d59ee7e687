/*
 * Runs the personal-center network requests and reports their results to the view. The
 * service-detail and status-change requests show a loading dialog and dismiss it in onComplete;
 * the amount request shows none. Both status changes go through modify, which sets exactly one of
 * the two status arguments and leaves the amount null. On success modify posts
 * ServiceStatusChangedEvent, and on failure it checks which argument was non-null to choose the
 * view's rollback. Failures of the two load requests are not passed to the view.
 */
package com.app.patient.module.person.home;

import android.content.Context;

import com.app.patient.api.PatientService;
import com.app.patient.api.bean.DoctorAmountBean;
import com.app.patient.api.bean.DoctorServiceInfo;
import com.app.patient.event.ServiceStatusChangedEvent;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;

import retrofit2.Response;

public class PersonCenterPresenter implements PersonCenterContract.IPresenter {

    private Context mContext;

    private PersonCenterContract.IView mView;

    /**
     * Status values sent to the server: 1 for an open service and 0 for a closed one.
     */
    private static final int OPEN=1;

    private static final int CLOSE=0;

    public PersonCenterPresenter(Context context, PersonCenterContract.IView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void doctorServiceDetail() {
        DialogManager.getInitialize().showLoadingDialog(mContext);
        ApiManager.getInitialize(PatientService.class).doctorInfo().enqueue(new CustomCallback<BaseDTO<DoctorServiceInfo>>(mContext) {

            @Override
            public void onSuccess(Response<BaseDTO<DoctorServiceInfo>> response) {
                    // The result is passed on unchecked; the view's fillers return early if it is
                    // null.
                    mView.serviceInfoSuccess(response.body().getResult());
            }

            @Override
            public void onFail(String throwable) {

            }

            @Override
            public void onComplete() {
                DialogManager.getInitialize().dismissLoadingDialog(mContext);
            }
        });
    }

    @Override
    public void doctorAmount() {
        ApiManager.getInitialize(PatientService.class).doctorAmount().enqueue(new CustomCallback<BaseDTO<DoctorAmountBean>>(mContext) {

            @Override
            public void onSuccess(Response<BaseDTO<DoctorAmountBean>> response) {
                // The view stores this result and fills the balance labels, skipping them if it is
                // null.
                mView.amountSuccess(response.body().getResult());
            }

            @Override
            public void onFail(String throwable) {

            }

        });
    }

    @Override
    public void modifyDiagnoseStatus(boolean checked) {
        // Passes null for the report status, so only the diagnosis argument is set.
        modify(checked ? OPEN : CLOSE, null);
    }

    @Override
    public void modifyReportStatus(boolean checked) {
        modify(null, checked ? OPEN : CLOSE);
    }

    /**
     * Each caller sets exactly one argument, and the non-null one decides which rollback onFail
     * calls.
     */
    private void modify(Integer diagnosStatus, Integer reportStatus) {
        DialogManager.getInitialize().showLoadingDialog(mContext);
        ApiManager.getInitialize(PatientService.class).modifyServiceOrAmount(diagnosStatus, reportStatus, null).enqueue(new CustomCallback<BaseDTO>(mContext) {

            @Override
            public void onSuccess(Response<BaseDTO> response) {
                // The view gets no direct callback on success, because its switch already shows
                // the new state.
                EventBusManager.postEvent(new ServiceStatusChangedEvent());
            }

            @Override
            public void onFail(String throwable) {
                if (diagnosStatus != null) {
                    mView.diagnoseStatusFail();
                } else if (reportStatus != null) {
                    mView.reportStatusFail();
                }

            }
            @Override
            public void onComplete() {
                DialogManager.getInitialize().dismissLoadingDialog(mContext);
            }
        });
    }
}
