/*
 * Declares Retrofit calls for a paged patient list, a single patient looked up by id, and a String
 * result from my/applets.
 */
package com.syralio.app.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.common.module.patient.api.PatientInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * queryPatientDetail puts its id into the {id} path segment, where Retrofit URL-encodes it,
 * instead of sending it as a query parameter.
 */
public interface PatientService {

    /**
     * 查询患者信息列表
     * @return
     */
    @GET("patient/list")
    Call<BaseDTO<List<PatientInfo>>> queryPatients(@Query("page") int page, @Query("limit") int limit);

    /**
     * 查询患者信息详情
     */
    @GET("patient/{id}")
    Call<BaseDTO<PatientInfo>> queryPatientDetail(@Path("id") String id);

    /**
     * 查询小程序二维码
     */
    @GET("my/applets")
    Call<BaseDTO<String>> queryMiniCode();

}
