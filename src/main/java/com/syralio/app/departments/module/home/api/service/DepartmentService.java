/*
 * Declares the Retrofit endpoint GET group/{id}, which fills the path segment from the given id
 * and returns the group info wrapped in BaseDTO.
 */
package com.syralio.app.departments.module.home.api.service;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DepartmentService {
    /*
    返回科室信息.
     */
    @GET("group/{id}")
    Call<BaseDTO<DepartmentGroupInfo>> getDepartmentInfo(@Path("id") String partId);


}
