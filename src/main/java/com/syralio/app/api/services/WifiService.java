/*
 * Declares two Retrofit POSTs: one returns the raw ResponseBody without parsing, the other sends a
 * WifiApplyForm as the request body, converted by the configured converter, and gets a typed
 * result back.
 */
package com.syralio.app.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.data.WifiApplyBean;
import com.syralio.app.data.WifiApplyForm;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WifiService {

    @POST("http://appapi.vendor.example/get_mac.html")
    Call<ResponseBody> getMac();

    @POST("home/wifiApply")
    Call<BaseDTO<WifiApplyBean.ResultBean>> wifiApply(@Body WifiApplyForm wifiApplyForm);
}
