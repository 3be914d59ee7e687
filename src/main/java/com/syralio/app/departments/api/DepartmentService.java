/*
 * Declares the Retrofit endpoints for department groups: reading one group or paged lists of
 * groups and members, reporting a click, and following or unfollowing. Each method returns an
 * unexecuted Call whose body is wrapped in BaseDTO. Code in this document gets an implementation
 * from ApiManager.getInitialize and enqueues the call with a CustomCallback.
 */
package com.syralio.app.departments.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.UserBean;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths are relative to the base URL of the Retrofit instance that builds this interface. The POST
 * methods are form-encoded, so groupId is sent as a form field, while the GET lists take page and
 * limit as query parameters.
 */
public interface DepartmentService {

    /**
     * 查询科室详情
     */
    @GET("group/{id}")
    Call<BaseDTO<DepartmentGroupInfo>> queryDepartmentDetail(@Path("id") String id);

    /**
     * 查询推荐科室
     */
    @GET("group/recommend/list")
    Call<BaseDTO<List<DepartmentGroupInfo>>> queryRecommendDepartments(@Query("page") int page, @Query("limit") int limit);

    /**
     * 获取我关注的科室列表
     */
    @GET("group/my/list")
    Call<BaseDTO<List<DepartmentGroupInfo>>> queryMyDepartments(@Query("page") int page, @Query("limit") int limit);

    /**
     * 上报科室点击
     */
    @FormUrlEncoded
    @POST("group/click")
    Call<BaseDTO<Object>> departmentClick(@Field("groupId") String groupId);

    /**
     * 获取科室成员列表
     */
    @GET("group/user/list")
    Call<BaseDTO<List<UserBean>>> queryDepartmentMembers(@Query("groupId") String groupId, @Query("isAdmin") int isAdmin, @Query("page") int pageNum, @Query("limit") int pageSize);

    /**
     * 关注科室
     */
    @FormUrlEncoded
    @POST("group/user/save")
    Call<BaseDTO<Integer>> attentDepartment(@Field("groupId") String departmentId);

    /**
     * 取消关注科室
     */
    @FormUrlEncoded
    @POST("group/user/remove")
    Call<BaseDTO<Integer>> cancelAttentDepartment(@Field("groupId") String departmentId);

}
