/*
 * Fetches untreated warnings from HealthManageService ten at a time and sends warning updates,
 * forwarding each outcome to the view. start asks for page "1". A successful response with a null
 * body calls nothing on the view, and so does any reply once mView is null.
 */
package com.syralio.app.healthmanage.module.patient.manage.warning;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.healthmanage.api.HealthManageService;
import com.syralio.app.healthmanage.bean.UntreateWarningBean;

import java.util.List;

import retrofit2.Response;

public class UnTreatedWarningPresenter implements UnTreatedWarningContract.Presenter {
    private Context mContext;
    private UnTreatedWarningContract.View mView;

    public UnTreatedWarningPresenter(Context mContext, UnTreatedWarningContract.View view) {
        this.mContext = mContext;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Sent as the string "1" so that it matches the equals check in onSuccess.
        loadUnTreateWarning(String.valueOf(1));
    }

    @Override
    public void loadUnTreateWarning(final String pageNum) {
        ApiManager.getInitialize(HealthManageService.class)
                .untreateWarning(pageNum, String.valueOf(10))
                .enqueue(new CustomCallback<BaseDTO<List<UntreateWarningBean>>>(mContext, true){
                    @Override
                    public void onSuccess(Response<BaseDTO<List<UntreateWarningBean>>> response) {
                        // With a null body the view is left exactly as it was, with no empty state
                        // and no error.
                        if (mView != null && response.body() != null) {
                            // Only page "1" can show the empty state; an empty later page, e.g.
                            // pageNum "3", still goes to showUnTreateWarning, and the activity
                            // then advances mPageIndex.
                            if (ListUtil.isEmpty(response.body().getResult()) && pageNum.equals("1")) {
                                mView.showUnTreateWarningEmpty();
                            } else {
                                mView.showUnTreateWarning(response.body().getResult());
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (mView != null) {
                            mView.showUnTreateWarningError();
                        }
                    }
                });
    }

    @Override
    public void loadUpdateUnTreateWarning(final String id, final String moduleType) {
        ApiManager.getInitialize(HealthManageService.class)
                .updateUntreateWarning(id, moduleType)
                .enqueue(new CustomCallback<BaseDTO<Boolean>>(mContext, true){
                    @Override
                    public void onSuccess(Response<BaseDTO<Boolean>> response) {
                        if (mView != null) {
                            // Reported as success whatever Boolean the result holds; the activity
                            // then reloads from page 1.
                            mView.updateUnTreateWarningSuccess(id);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if (mView != null) {
                            mView.updateUnTreateWarningError();
                        }
                    }
                });
    }

}
