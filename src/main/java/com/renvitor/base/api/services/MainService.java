package com.renvitor.base.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentsInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 首页接口
 *
 */
public interface MainService {

    /**
     * 获取用户关注科室列表
     *
     * @param
     * @return 返回关注的科室数组
     */
    @GET("home/interested")
    Call<BaseDTO<List<DepartmentsInfo>>> loadInterestDepartments(@Query("deptName") String departmentName, @Query("type") int type);

    /**
     * 关注科室
     * @param departmentId
     * @return
     */
    @POST("my/dept/{operDeptId}")
    Call<BaseDTO<String>> attentionDepartment(@Path("operDeptId") int departmentId);

    /**
     * 取消关注科室
     * @param departmentId
     * @return
     */
    @DELETE("my/dept/{operDeptId}")
    Call<BaseDTO<String>> cancelAttentionDepartment(@Path("operDeptId") int departmentId);

}
