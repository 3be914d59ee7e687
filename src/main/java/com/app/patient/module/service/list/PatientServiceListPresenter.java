/*
 * Fetches pages of the patient's services for one type and submits affirm or refuse decisions,
 * reporting to the view given in the constructor. The constructor hands itself to the view through
 * setPresenter. start resets mPage to 1 and loads, and loadList requests mPage with a page size of
 * 10. A reply is used only if mPage still equals the page it asked for, so a reply that arrives
 * after a reset or a newer load is dropped. A successful decision posts ServiceDecideSuccessEvent,
 * which the list fragment answers by calling start.
 */
package com.app.patient.module.service.list;

import android.content.Context;

import com.app.patient.api.PatientService;
import com.app.patient.api.bean.ServiceInfoBean;
import com.app.patient.event.ServiceDecideSuccessEvent;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;

import java.util.List;

import retrofit2.Response;

/**
 * 服务列表-逻辑处理
 */
public class PatientServiceListPresenter implements PatientServiceListContract.IPresenter {

    private Context mContext;
    private int mType;
    /**
     * Next page to request; starts at 1 and moves to page + 1 only after an accepted reply.
     */
    private int mPage = 1;
    private PatientServiceListContract.IView mView;

    public PatientServiceListPresenter(Context context, PatientServiceListContract.IView view, int type) {
        this.mContext = context;
        this.mView = view;
        this.mType = type;
        // Because this calls back into the view, the view holds this presenter and starts the
        // first load before the constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        mPage = 1;
        loadList();
    }

    @Override
    public void loadList() {
        // Captured so the callback can tell whether its reply is stale. Example: page 3 is in
        // flight, the user refreshes and mPage becomes 1; when the page 3 reply arrives, 3 != 1
        // and it is ignored.
        final int page = mPage;
        ApiManager.getInitialize(PatientService.class).myServiceList(String.valueOf(mType), page, 10)
                .enqueue(new CustomCallback<BaseDTO<List<ServiceInfoBean>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<ServiceInfoBean>>> response) {
                        if (page != mPage) {
                            return;
                        }
                        List<ServiceInfoBean> list = response.body().getResult();
                        // Fewer than 10 rows means this was the last page.
                        boolean isLast = 10 > list.size();
                        mView.showList(list, page, isLast);
                        mPage = page + 1;
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failure leaves mPage unchanged, so the next load-more repeats the same
                        // page.
                        mView.showListFail();
                    }
                });
    }

    @Override
    public void onItemAffirm(int position, int sessionId) {
        decideService(position, sessionId, Flag.AFFIRM);
    }

    @Override
    public void onItemRefuse(int position, int sessionId, String cause) {
        decideService(position, sessionId, Flag.REFUSE, cause);
    }

    private void decideService(final int position, int sessionId, final int flag) {
        // Affirming sends an empty cause string.
        decideService(position, sessionId, flag, "");
    }

    private void decideService(final int position, int sessionId, final int flag, String cause) {
        // The session id is sent as a string together with the list position; flag is 1 to affirm
        // or 2 to refuse, and cause is empty unless refusing.
        ApiManager.getInitialize(PatientService.class).decideService(String.valueOf(sessionId), position, flag, cause)
                .enqueue(new CustomCallback<BaseDTO>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        if (flag == Flag.AFFIRM) {
                            mView.affirmSuccess();
                        }
                        EventBusManager.postEvent(new ServiceDecideSuccessEvent());
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    private class Flag {
        public static final int AFFIRM = 1;
        public static final int REFUSE = 2;
    }
}
