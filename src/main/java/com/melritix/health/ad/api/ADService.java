/*
 * Retrofit interface for the ad backend, with constants that name ad position ids and the app id.
 * requestAds fetches candidates for one position id, and requestBannerAds fetches them for the
 * position_ids parameter. requestAdLog sends one statistics event, and requestUrl fetches any full
 * URL given at call time.
 */
package com.melritix.health.ad.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.melritix.health.ad.bean.AdResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ADService {
    String HOME_BANNER = "doctor_top_banner";//首页Banner

    String DOCTOR_IMAGE_BANNER = "doctor_yipai_banner";//医牌界面广告
    String DOCTOR_INFO_LIST = "doctor_info_list";//资讯列表广告

    String XHYZ_BANNER_ONE = "xhyz_banner_1";//Banner1
    String XHYZ_BANNER_TWO = "xhyz_banner_2";//Banner2
    String XHYZ_BANNER_THREE = "xhyz_banner_3";//Banner3
    String XHYZ_BANNER_FOUR = "xhyz_banner_4";//Banner4
    String APP_ID = "10001";//appid

    String TEST_HOME_BANNER = "xhyz_banner_test2";//测试id

    //Banner测试id
    String XHYZ_BANNER_ONE_TEST = "xhyz_banner_test_1";
    String XHYZ_BANNER_TWO_TEST = "xhyz_banner_test_2";
    String XHYZ_BANNER_THREE_TEST = "xhyz_banner_test_3";
    String XHYZ_BANNER_FOUR_TEST = "xhyz_banner_test_4";

    @GET
    Call<BaseDTO> requestUrl(@Url String path);

    @GET("https://data.health-app.example/api/data/adlog.json")
    Call<BaseDTO> requestAdLog(@Query("ad_id") String ad_id_str, @Query("ad_vert_id") String dsp_id_str,
                               @Query("ad_seat_id") String ad_seat_id, @Query("mac") String mac,
                               @Query("sn") String sn, @Query("platform_os") String platform_os,
                               @Query("data_type") String data_type);

    @GET("https://mobileapi.health-app.example/V2.0/ad/adsbypositionid.html")
    Call<BaseDTO<List<AdResponse>>> requestAds(@Query("appid") String appid, @Query("position_id") String position_id);

    @GET("https://mobileapi.health-app.example/V2.0/ad/ads.html")
    Call<BaseDTO<List<AdResponse>>> requestBannerAds(@Query("appid") String appid,
                                                     @Query("position_ids") String position_id);

}
