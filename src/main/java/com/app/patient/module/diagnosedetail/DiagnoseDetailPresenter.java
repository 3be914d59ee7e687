/*
 * Sends the diagnosis order requests for the detail screen and passes the results back to the
 * view. Loading a detail and deciding on an order both go through PatientService with order type
 * 3. Confirm and refuse share decideService and differ only in the type code and the reason. A
 * successful decision calls the matching view method, then posts ServiceDecideSuccessEvent for any
 * other subscriber.
 */
package com.app.patient.module.diagnosedetail;

import android.content.Context;

import com.app.patient.api.PatientService;
import com.app.patient.api.bean.ServiceInfoBean;
import com.app.patient.event.ServiceDecideSuccessEvent;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;

import retrofit2.Response;

/**
 * 患者端 显示诊断页presenter类
 */

public class DiagnoseDetailPresenter implements DiagnoseDetailContract.IPresenter {

    private DiagnoseDetailContract.IView mView;
    private Context mContext;

    public DiagnoseDetailPresenter(Context context, DiagnoseDetailContract.IView view) {
        mContext = context;
        mView = view;

    }

    @Override
    public void queryOrderDetail(String id) {
        // 3: 诊断订单类型
        ApiManager.getInitialize(PatientService.class).serviceDetail(id, 3)
                .enqueue(new CustomCallback<BaseDTO<ServiceInfoBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<ServiceInfoBean>> response) {

                        ServiceInfoBean result = response.body().getResult();

                        mView.onOrderDetailSuccess(result);

                    }

                    @Override
                    public void onFail(String errorMessage) {

                        // The error message is not passed on; the view only learns that the load
                        // failed.
                        mView.onOrderDetailFail();

                    }
                });
    }

    @Override
    public void refuseService(String id, String content) {
        // Type 2 refuses and carries the reason the user typed.
        decideService(id, 2, content);
    }

    @Override
    public void confirmService(String id) {
        // Type 1 confirms, with an empty string sent as the reason.
        decideService(id, 1, "");
    }

    /**
     * 决定服务(拒绝,确认)
     * type: 1 确认, 2 拒绝
     */
    private void decideService(String id, final int type, String reason) {
        ApiManager.getInitialize(PatientService.class)
                .decideService(id, 3, type, reason)
                .enqueue(new CustomCallback<BaseDTO>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {

                        // type is final so the callback can read it; it decides which view method
                        // runs.
                        if (type == 1) {
                            mView.onConfirmService();
                        } else if (type == 2) {
                            mView.onRefuseService();
                        }
                        // Posted after the view is told, for both confirm and refuse.
                        EventBusManager.postEvent(new ServiceDecideSuccessEvent());
                    }

                    @Override
                    public void onFail(String errorMessage) {

                    }
                });
    }

    @Override
    public void start() {

    }


}
