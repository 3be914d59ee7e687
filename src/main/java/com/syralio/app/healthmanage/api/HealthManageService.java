/*
 * Declares the Retrofit HTTP endpoints for the health-management features: user tags, patient
 * lists and details, doctor alarms, group doctors, manager and analysis-access checks, group
 * notices, and service packages. Each method only describes a request. The returned Call sends
 * nothing until the caller executes or enqueues it. Every response type is wrapped in BaseDTO.
 * Most methods carry the fixed header url_key:healthManage. The group-notice pair does not, so
 * whatever reads that header never sees those two requests.
 */
package com.syralio.app.healthmanage.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.healthmanage.bean.AnalysisAccessInfo;
import com.syralio.app.healthmanage.bean.ChangeReceiveReqBody;
import com.syralio.app.healthmanage.bean.GroupDoctorReqBody;
import com.syralio.app.healthmanage.bean.GroupDoctorResultBean;
import com.syralio.app.healthmanage.bean.GroupNoticeBean;
import com.syralio.app.healthmanage.bean.PatientReqBody;
import com.syralio.app.healthmanage.bean.PatientResultBean;
import com.syralio.app.healthmanage.bean.PatientUserBean;
import com.syralio.app.healthmanage.bean.ServicePkgBean;
import com.syralio.app.healthmanage.bean.ServiceTagAndCompanyResultBean;
import com.syralio.app.healthmanage.bean.ServiceTagListResultBean;
import com.syralio.app.healthmanage.bean.UntreateWarningBean;
import com.syralio.app.healthmanage.bean.UserTagReqBody;
import com.syralio.app.healthmanage.bean.WorkTableBadgeBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HealthManageService {
    /**
     * The request body is the UserTagReqBody object, serialized by the converter configured on the
     * Retrofit instance.
     */
    @Headers({"url_key:healthManage"})
    @POST("app/userTag/add/userTagInfo")
    Call<BaseDTO<String>> changeUserTag(@Body UserTagReqBody reqBody);

    @Headers({"url_key:healthManage"})
    @GET
    Call<BaseDTO<PatientUserBean>> getPatientUserDetail(@Url String url);

    @Headers({"url_key:healthManage"})
    @GET
    Call<BaseDTO<List<WorkTableBadgeBean>>> getWorkTableBadge(@Url String url);

    /**
     * Both page values are strings that Retrofit URL-encodes into the path segments, for example
     * "1" and "20" give app/doctor/alarm/user/list/1/20.
     */
    @Headers({"url_key:healthManage"})
    @GET("app/doctor/alarm/user/list/{pageNum}/{pageSize}")
    Call<BaseDTO<List<UntreateWarningBean>>> untreateWarning(@Path("pageNum") String pageNum,
                                                             @Path("pageSize") String pageSize);

    /**
     * A null uid makes Retrofit omit the uid query parameter instead of sending an empty value.
     */
    @Headers({"url_key:healthManage"})
    @GET("app/userTag/get/userTagList")
    Call<BaseDTO<List<ServiceTagListResultBean>>> userTagList(@Query("uid") String uid);

    /**
     * This GET changes data: the id and status are written into the path, and the server answers
     * with a Boolean.
     */
    @Headers({"url_key:healthManage"})
    @GET("app/doctor/alarm/user/update/{id}/{status}")
    Call<BaseDTO<Boolean>> updateUntreateWarning(@Path("id") String id,
                                                 @Path("status") String status);

    /**
     * This POST sends no body, so the server must take the caller's identity from elsewhere in the
     * request.
     */
    @Headers({"url_key:healthManage"})
    @POST("app/userTag/get/serviceTagAndCompanyList")
    Call<BaseDTO<ServiceTagAndCompanyResultBean>> serviceTagList();

    @Headers({"url_key:healthManage"})
    @POST("app/doctor/patient/list")
    Call<BaseDTO<PatientResultBean>> patientList(@Body PatientReqBody reqBody);

    @Headers({"url_key:healthManage"})
    @POST("app/im/group/doctor/list")
    Call<BaseDTO<List<GroupDoctorResultBean>>> groupDoctorList(@Body GroupDoctorReqBody reqBody);

    @Headers({"url_key:healthManage"})
    @POST("app/im/changeReceive")
    Call<BaseDTO<Boolean>> changeReceive(@Body ChangeReceiveReqBody reqBody);

    @Headers({"url_key:healthManage"})
    @GET("app/doctor/isManager")
    Call<BaseDTO<Boolean>> isManager();

    //是否有数据分析权限
    @Headers({"url_key:healthManage"})
    @GET("app/doctor/hasAnalysisAccess/{phone}")
    Call<BaseDTO<AnalysisAccessInfo>> hasAnalysisAccess(@Path("phone") String phone);

    /**
     * This request has no url_key header. The parameter named key is sent as the sessionId query
     * parameter.
     */
    @GET("address_book/getGroupBulletin")
    Call<BaseDTO<GroupNoticeBean>> getGroupNotice(@Query("sessionId")String key);

    @FormUrlEncoded
    @POST("address_book/saveGroupBulletin")
    Call<BaseDTO<Integer>> saveGroupNotice(@Field("sessionId")String key, @Field("content")String noticeStr);

    @Headers({"url_key:healthManage"})
    @GET
    Call<BaseDTO<List<ServicePkgBean>>> servicePkgList(@Url String url);
}
