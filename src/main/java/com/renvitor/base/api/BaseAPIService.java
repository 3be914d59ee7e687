/*
 * Declares the HTTP endpoints as a Retrofit service interface: Retrofit builds the implementation,
 * and each method returns a Call that the caller runs synchronously or queues. Paths are relative
 * to the base URL the Retrofit instance was built with. Most replies are wrapped in BaseDTO with
 * the payload type as its argument, while the bare BaseDTO calls only carry the envelope.
 * Parameters travel as query strings, form fields, a serialized @Body, a multipart part or
 * per-call headers, as each annotation says.
 */
package com.renvitor.base.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.FreeFlowListBean;
import com.renvitor.base.api.bean.ImageTag;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.LocalContactBean;
import com.renvitor.base.api.bean.ModifyUserRequest;
import com.renvitor.base.api.bean.MyFlow;
import com.renvitor.base.api.bean.PhotoFormResult;
import com.renvitor.base.api.bean.SelfLabelBean;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.bean.UserBean;
import com.renvitor.base.api.bean.WifiInfo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface BaseAPIService {

    @GET("photo/data/source")
    Call<BaseDTO<List<SelfLabelBean.ResultBean>>> sourceLabel();

    /**
     * Paging values are passed as strings; Retrofit leaves out a query parameter whose value is
     * null, so optional filters can be null.
     */
    @GET("photo/listData")
    Call<BaseDTO<List<ImageTagNew.ResultBean>>> photoTagListData(@Query("page") String page, @Query("limit") String limit, @Query("labelId") String labelId, @Query("showType") String showType);

    /**
     * Unlike photoTagListData, this one sends the caller's uid as a request header.
     */
    @GET("photo/list")
    Call<BaseDTO<List<ImageTag>>> photoTagList(@Header("uid") String uid, @Query("page") String page, @Query("limit") String limit, @Query("labelId") String labelId, @Query("showType") String showType);

    @GET("photo/label")
    Call<BaseDTO<List<ImageTagLabel.ResultBean>>> photoLabel();

    /**
     * The body is sent as the given RequestBody, so the caller picks its content type.
     */
    @POST("photo/save")
    Call<BaseDTO<PhotoFormResult>> photoForm(@Header("uid") String uid, @Body RequestBody map);

    /**
     * FormUrlEncoded sends the fields as an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST("user/modifyPwd")
    Call<BaseDTO> modifyPwd(@Field("oldpwd") String oldPwd, @Field("newpwd") String newPwd);

    @FormUrlEncoded
    @POST("user/secret")
    Call<BaseDTO> secret(@Field("isSecret") int isSecret);

    /**
     * The request object is turned into the body by the Retrofit instance's converter.
     */
    @POST("user/modify")
    Call<BaseDTO<User>> modify(@Body ModifyUserRequest map);

    @GET
    Call<BaseDTO<User>> userInfo(@Url String url);

    /**
     * Every filter is optional in the same way: a null argument drops that query parameter.
     */
    @GET("address_book/listUser")
    Call<BaseDTO<List<UserBean.ResultBean>>> doctorContactList(
            @Query("stationId") String stationId,
            @Query("deptId") String deptId,
            @Query("shortName") String shortName,
            @Query("uniqueNo") String uniqueNo,
            @Query("page") String page,
            @Query("limit") String limit);

    @POST("address_book/invitePhone")
    Call<BaseDTO> inviteLocalPhone(@Body LocalContactBean contact);

    /**
     * GET flowInfo
     */
    @GET("flow/getFlowInfo")
    Call<BaseDTO<MyFlow>> getFlowInfo();

    /**
     * GET flowList
     */
    @GET("flow/getFlowList")
    Call<BaseDTO<List<FreeFlowListBean.ResultBean>>> getFlowList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    /**
     * Sends the coordinates as strings; the reply is a single Boolean.
     */
    @GET("flow/getNearHospital")
    Call<BaseDTO<Boolean>> uploadLat(@Query("stationX") String stationX, @Query("stationY") String stationY);

    /**
     * GET addFlow
     */
    @GET("flow/add")
    Call<BaseDTO<Boolean>> addFlow(@Query("flow") String flow, @Query("flowCode") String flowCode, @Query("flowType") String flowType);

    @GET("flow/getWiFiInfo")
    Call<BaseDTO<WifiInfo>> wifiInfo();

    /**
     * The ids go in one query string, so the caller does the joining.
     */
    @DELETE("photo/data/remove")
    Call<BaseDTO<Integer>> removePhoto(@Query("dataIds") String dataIds);

    /**
     * The uid header is fixed here rather than passed per call, unlike photoForm and deletePhoto.
     */
    @Headers({"uid: 12345678901"})
    @Multipart
    @POST("file/upload")
    Call<BaseDTO<UploadFile>> uploadFile(@Part MultipartBody.Part part);

    /**
     * Like removePhoto, but sends the uid header and uses the photo/remove path.
     */
    @DELETE("photo/remove")
    Call<BaseDTO<Integer>> deletePhoto(@Header("uid") String uid, @Query("photoIds") String photoIds);

}
