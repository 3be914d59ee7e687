/*
 * Retrofit declarations for shared lookups: system parameters, server time, hospital search by
 * name, and direct URL requests. requestUrl resolves a relative argument against the base URL and
 * uses an absolute one as given. getFapMac's annotation holds an absolute URL, so the base URL is
 * ignored for that call.
 */
package com.renvitor.base.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospitalInfo;
import com.renvitor.base.api.bean.SpringFestivalInfo;
import com.renvitor.base.api.bean.SystemInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CommonService {
    /**
     * 根据请求包体内的全路径直接请求数据
     * @param url
     * @return
     */
    @GET
    Call<BaseDTO> requestUrl(@Url String url);

    /**
     * 地址定位 通过bssid获取fapmac
     * @param bssid
     * @return
     */
    @GET("http://mobileapi.company.example/V2.0/get_fapMac.json")
    Call<BaseDTO> getFapMac(@Query("bssid") String bssid);

    /**
     * Adds the header url_key with value old to this request only. The path itself stays relative
     * to the base URL.
     */
    @Headers("url_key:old")
    @GET("api/operation/activity/getSpringFestival")
    Call<BaseDTO<SpringFestivalInfo>> getSpringFestival();

    /**
     * 同步系统参数信息
     * @return
     */
    @GET("home/system")
    Call<BaseDTO<SystemInfo>> getSystem();

    /**
     * 同步服务器时间
     *
     * @return
     */
    @GET("home/time")
    Call<BaseDTO<String>> getSystemTime();

    /**
     * 输入医院搜索所有包括拼音首字母，全拼，中文搜索包含该字符串的数据
     *
     * @return 根据 医院名称获取 多个医院
     */
    @GET("station/getStationByStationName")
    Call<BaseDTO<List<HospitalInfo>>> getHospitalList(@Query("stationName") String stationName);

}
