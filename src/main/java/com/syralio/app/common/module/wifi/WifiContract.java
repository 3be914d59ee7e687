/*
 * Pairs the view and presenter interfaces for the Wi-Fi screen. The presenter loads
 * recommendations, Wi-Fi info and the user's access-point status, or uploads coordinates, and
 * reports each outcome through the matching View method.
 */
package com.syralio.app.common.module.wifi;

import android.content.Context;

import com.renvitor.base.api.bean.MainRecommendColumnBean;
import com.renvitor.base.api.bean.WifiInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class WifiContract {


    interface View extends BaseView<Presenter> {
        void showMainRecommendColumnList(List<MainRecommendColumnBean.ResultBean> result);

        void showMainRecommendColumnEmpty();

        void showWifiInfo(WifiInfo resultBean);

        void showWifiInfoError();

        void showApLocation(boolean has);

        /**
         * Receives the Boolean result returned by the location upload.
         */
        void uploadLocSuccess(boolean b);

        void badNetWork();

        void uploadLocError();
    }
    interface Presenter extends BasePresenter{
        void loadMainRecommendColimnList(Context mContext, Integer column, int page);
        void loadWifiInfo();
        void loadFapUser();
        void uploadLatLon(String lat, String lon);
    }

}
