/*
 * Retrofit endpoints for the patient screens; each returns an unexecuted Call whose body is
 * wrapped in BaseDTO.
 */
package com.syralio.app.common.module.patient.api;

import com.renvitor.base.api.bean.BaseDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @Desc: 我的患者相关 API
 */

public interface PatientService {


    /**
     * In MyPatientsActivity, page is 1-based and limit is the page size, which is 10 there.
     */
    @GET("patient/list")
    Call<BaseDTO<List<PatientInfo>>> queryPatients(@Query("page") int page, @Query("limit") int limit);


    /**
     * The id fills the {id} path segment.
     */
    @GET("patient/{id}")
    Call<BaseDTO<PatientInfo>> queryPatientDetail(@Path("id") String patientRecordId);


    @GET("my/applets")
    Call<BaseDTO<String>> queryMiniCode();


}
