/*
 * Declares Retrofit endpoints for the Wi-Fi module: paged back-end recommendations by position,
 * and a check on whether a phone number may look up access-point info, which uses an absolute URL
 * instead of the base URL.
 */
package com.syralio.app.common.module.wifi.api.service;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MainRecommendColumnBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WifiService {
    /*后台推荐*/
    @GET("home/position/recommend")
    Call<BaseDTO<List<MainRecommendColumnBean.ResultBean>>> getRecommend(@Query("position") int position, @Query("page") int page, @Query("limit") int limit);

    @GET("https://mobileapi.clinic.example/V2.0/is_fapUser.json")
    Call<BaseDTO<Boolean>> checkUserApInfoLookPermission(@Query("phone") String phone);
}
