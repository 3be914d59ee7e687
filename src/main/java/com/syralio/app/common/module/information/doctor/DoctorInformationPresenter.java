/*
 * Fetches pages of information items for one user and one information type, and passes each result
 * to the bound view. The constructor registers the presenter with the view, so the view can call
 * start, which loads page 1. Later pages load when the view calls loadDoctorInformation with its
 * own page counter.
 */
package com.syralio.app.common.module.information.doctor;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MainColumnBean;
import com.syralio.app.common.module.information.manager.InformationManager;

import java.util.List;

import retrofit2.Response;

public class DoctorInformationPresenter implements DoctorInformationContract.Presenter {

    public static final int COLUMN_ORDER_TYPE_LEVEL = 1;
    public static final int COLUMN_ORDER_TYPE_RECOMMEND = 2;
    public static final int COLLEGE_INFO_RECOMMEND = 1;
    public static final int COLLEGE_INFO_ALL = 0;
    private static final int IS_WITH_ALL_LABELS = 1;
    private static final int NO_WITH_ALL_LABELS = 0;
    private Context mContext;
    private DoctorInformationContract.View mView;

    private String mRegUserId;
    private String mInformationType;

    public DoctorInformationPresenter(Context context, DoctorInformationContract.View view, String id,String type) {
        mInformationType = String.valueOf(1);
        mContext = context;
        mView = view;
        mRegUserId=id;
        mInformationType=type;
        // This call is what sets the fragment's mPresenter, so it must run before the view calls
        // start or load-more.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Always restarts at page 1, and the fragment treats page 1 as a reload that clears its
        // rows.
        loadDoctorInformation(1);
    }

    @Override
    public void loadDoctorInformation(int pagerIndex) {

        // Requests 10 items for the given page; the fragment's footer is checked against the same
        // 10.
        InformationManager.getInformationList(
                mRegUserId, mInformationType, "", "", "",
                1, null, 0,
                pagerIndex, 10,
                new CustomCallback<BaseDTO<List<MainColumnBean.ResultBean>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MainColumnBean.ResultBean>>> response) {
                        // Both callbacks skip delivery when no view is bound.
                        if (mView != null) {

                            // The result list goes to the view unchanged, and the view handles a
                            // null or empty list through ListUtil.isEmpty.
                            mView.showDoctorInfomationSuccess(response.body().getResult());

                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (mView != null) {
                            mView.showDoctorInfomationError();
                        }
                    }
                });
    }
}
