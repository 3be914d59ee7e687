/*
 * Implements the Wi-Fi presenter by sending asynchronous Retrofit calls through ApiManager and
 * passing each response to the view. The constructor registers this presenter with the view. start
 * loads the first recommendation page and, for a stored user, also runs the access-point check.
 * Most callbacks check mView for null before using it. Failures go to the view's empty or error
 * methods, except that the access-point check ignores them.
 */
package com.syralio.app.common.module.wifi;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MainRecommendColumnBean;
import com.renvitor.base.api.bean.WifiInfo;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.common.module.wifi.api.service.WifiService;

import java.util.List;

import retrofit2.Response;

public class WifiPresenter implements WifiContract.Presenter {

    private Context mContext;
    private WifiContract.View mView;

    /**
     * Calls setPresenter on the view, so the view holds this presenter from construction onward.
     */
    public WifiPresenter(Context mContext, WifiContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadMainRecommendColimnList(mContext, WifiActivity.RECOMMED_WIFI, 1);
        // loadFapUser reads the stored user's cell number, so it is only called when a user ID
        // exists.
        if (UtilImplSet.getUserUtils().hasUserID()) {
            loadFapUser();
        }
    }

    @Override
    public void loadMainRecommendColimnList(Context context, Integer column, int page) {
        // Without a network the view gets badNetWork and no request is sent; the other load
        // methods make no such check.
        if (!NetWorkUtil.isAvailable(mContext)) {
            if (mView != null) {
                mView.badNetWork();
            }
            return;
        }
        // The request always uses position 4 and 10 items per page. The context and column
        // arguments are not used and only page is forwarded; for example, start asks for page 1.
        ApiManager.getInitialize(WifiService.class)
                .getRecommend(4, page, 10)
                .enqueue(new CustomCallback<BaseDTO<List<MainRecommendColumnBean.ResultBean>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MainRecommendColumnBean.ResultBean>>> response) {
                        if (mView != null) {
                            // Passes the result list to the view as returned, without filtering.
                            mView.showMainRecommendColumnList(response.body().getResult());
                        }
                    }

                    @Override
                    public void onFail(String t) {
                        if (mView != null) {
                            mView.showMainRecommendColumnEmpty();
                        }
                    }
                });


    }

    @Override
    public void loadWifiInfo() {
        ApiManager.getInitialize(BaseAPIService.class).wifiInfo()
                .enqueue(new CustomCallback<BaseDTO<WifiInfo>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<WifiInfo>> response) {
                        if (mView != null) {
                            WifiInfo infoBeanBaseDTO = response.body().getResult();
                            mView.showWifiInfo(infoBeanBaseDTO);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView != null) {
                            mView.showWifiInfoError();
                        }
                    }
                });
    }

    @Override
    public void loadFapUser() {
        // The phone number comes from the stored user and is sent to isFapUser. The Boolean result
        // decides whether the view shows the AP location.
        ApiManager.getInitialize(BaseAPIService.class).isFapUser(UtilImplSet.getUserUtils().getUser().getCellnumber())
                .enqueue(new CustomCallback<BaseDTO<Boolean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Boolean>> response) {
                        if (mView != null) {
                            mView.showApLocation(response.body().getResult());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    @Override
    public void uploadLatLon(String lat, String lon) {
        ApiManager.getInitialize(BaseAPIService.class)
                .uploadLat(lat, lon)
                .enqueue(new CustomCallback<BaseDTO<Boolean>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Boolean>> response) {
                        // The Boolean from the response body goes to uploadLocSuccess; failures
                        // call uploadLocError instead.
                        Boolean result = response.body().getResult();
                        mView.uploadLocSuccess(result);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.uploadLocError();
                    }
                });
    }
}
