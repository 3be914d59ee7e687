/*
 * Retrofit declarations for the app's general endpoints: account and password changes, traffic
 * quotas, contacts, file upload, device reporting and photo labels. Every method returns a Call
 * except uploadFileRx, so the caller decides when each request runs and on which thread. Arguments
 * travel in three ways: @Field values go into a form-encoded body, @Query values go into the URL,
 * and @Body objects are serialized by whatever converter the Retrofit instance was built with. The
 * three file/upload methods share one multipart endpoint and differ only in headers, query and
 * return type. getWithdrawalsPage and isFapUser each add a fixed url_key header.
 */
package com.renvitor.base.api.services;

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
import com.renvitor.base.api.bean.WeixinInfo;
import com.renvitor.base.api.bean.WifiInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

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

/**
 * A Call produced from these methods runs once, through execute or enqueue. To send the same
 * request again it must be cloned. An Observable from uploadFileRx instead issues the request each
 * time it is subscribed.
 */
public interface BaseAPIService {

    /**
     * 上传推送id
     *
     * @param pushSecret
     * @return
     */
    @FormUrlEncoded
    @POST("user/pushSecret")
    Call<BaseDTO> pushSecret(@Field("pushSecret") int pushSecret);

    /**
     * 是否开启隐秘浏览
     */
    @FormUrlEncoded
    @POST("user/secret")
    Call<BaseDTO> secret(@Field("isSecret") int action);


    /**
     * 用户信息修改
     *
     * @return
     */
    @POST("user/modify")
    Call<BaseDTO<User>> modify(@Body ModifyUserRequest request);

    /**
     * 修改我的密码
     *
     * @param oldPwd
     * @param newPwd
     * @return
     */
    @FormUrlEncoded
    @POST("user/modifyPwd")
    Call<BaseDTO> modifyPwd(@Field("oldpwd") String oldPwd, @Field("newpwd") String newPwd);

    /**
     * 忘记密码
     *
     * @param newPwd
     * @return
     */
    @FormUrlEncoded
    @POST("user/modifyPwd2")
    Call<BaseDTO> modifyPwd2(@Field("newpwd") String newPwd, @Field("smscode") String smsCode);

    /**
     * 我的流量
     *
     * @return
     */
    @GET("flow/getFlowInfo")
    Call<BaseDTO<MyFlow>> getFlowInfo();

    /**
     * 获取当日已用流量
     *
     * @return
     */
    @GET("flow/getTodayFlow ")
    Call<BaseDTO<Integer>> getTodayFlow();

    /**
     * 免费流量列表
     *
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET("flow/getFlowList")
    Call<BaseDTO<List<FreeFlowListBean.ResultBean>>> getFlowList(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    /**
     * WiFi计费信息
     *
     * @return
     */
    @GET("flow/getWiFiInfo")
    Call<BaseDTO<WifiInfo>> wifiInfo();

    /**
     * 在医院上方位置上传经纬度值
     *
     * @param stationX
     * @param stationY
     * @return
     */
    @GET("flow/getNearHospital")
    Call<BaseDTO<Boolean>> uploadLat(@Query("stationX") String stationX, @Query("stationY") String stationY);

    /**
     * 赠送流量
     *
     * @param flowCode 流量码
     * @param flowType 1.WiFi流量  2.茶的流量
     * @return
     */
    @GET("flow/add")
    Call<BaseDTO<Boolean>> addFlow(@Query("flow") String flow, @Query("flowCode") String flowCode, @Query("flowType") String flowType);

    /**
     * 获取验证码
     *
     * @param cellphone 手机号码
     * @param sign      签名
     * @param timestamp 时间戳
     * @param type      1.注册用户 2.找回密码
     * @return
     */
    @GET("auth/common/getSMScode")
    Call<BaseDTO<Integer>> getSMScode(@Query("cellphone") String cellphone, @Query("sign") String sign, @Query("timestamp") String timestamp, @Query("type") String type, @Query("smsType") String smsType);


    /**
     * Posts the contact object as the request body. It is typed as raw BaseDTO, so the reply's
     * payload is not converted to any specific class and callers can only read the generic fields.
     */
    @POST("address_book/invitePhone")
    Call<BaseDTO> inviteLocalPhone(@Body LocalContactBean phone);

    // 通讯录用户列表
    @GET("address_book/listUser")
    Call<BaseDTO<List<UserBean>>> doctorContactList(@Query("stationId") String stationId, @Query("deptId") String deptId, @Query("shortName") String shortName, @Query("uniqueNo") String uniqueNo,
                                                    @Query("page") String page, @Query("limit") String limit, @Query("hlDeptId") String hlDeptId);

    /**
     * Sends the map as the request body, so the caller decides which keys the server receives. The
     * interface fixes none of them, and the values are serialized by the configured converter.
     */
    @POST("weixinAuth/getWxInfo")
    Call<BaseDTO<WeixinInfo>> getWeixinInfo(@Body Map<String, Object> params);

    /**
     * Sends the file as a single multipart part. A fixed uid header is set by the annotation
     * rather than by the caller. Java picks this overload when only the part is passed.
     */
    @Headers({"uid: 10000000000"})
    @Multipart
    @POST("file/upload")
    Call<BaseDTO<UploadFile>> uploadFile(@Part MultipartBody.Part file);

    /**
     * Overload that sends isWatermark as a URL query parameter beside the multipart body and omits
     * the fixed uid header. For example, uploadFile(1, part) posts the part to
     * file/upload?isWatermark=1.
     */
    @Multipart
    @POST("file/upload")
    Call<BaseDTO<UploadFile>> uploadFile(@Query("isWatermark") int watermark, @Part MultipartBody.Part file);

    /**
     * Makes the same upload as the single-part overload but without the fixed header, and returns
     * an Observable. This needs an RxJava call adapter registered on the Retrofit instance, and
     * the request starts only on subscription.
     */
    @Multipart
    @POST("file/upload")
    Observable<BaseDTO<UploadFile>> uploadFileRx(@Part MultipartBody.Part file);

    /**
     * 类似微信朋友圈照片  照片分类情况
     * @return
     */
    @GET("photo/label")
    Call<BaseDTO<List<ImageTagLabel.ResultBean>>> photoLabel(@Query("showType") String showType);

    /**
     * 类似微信朋友圈照片  标签列表
     * @return
     */
    @GET("photo/list")
    Call<BaseDTO<List<ImageTag>>> photoTagList(@Query("page") String pageCount,@Query("limit") String pageNum);

    /**
     * 类似微信朋友圈照片  保存标签
     * @return
     */
    @POST("photo/label/save")
    Call<BaseDTO<ImageTagLabel.ResultBean>> addLabel(@Query("photoType") String photoType,@Query("photoId") String photoId, @Query("label") String label);

    /**
     * 保存参加活动形象照图片
     * @return
     */
    @POST("photo/save")
    Call<BaseDTO<PhotoFormResult>> photoForm(@Body RequestBody requestBody);

    /**
     * 数据库大小
     * @return
     */
    @GET("seeding/balance")
    Call<BaseDTO<String>> balance();

    /**
     * 活动开关页时间查询
     * @return
     */
    @GET("api/operation/importActivity/getWithdrawalsPage")
    @Headers("url_key:activity")
    Call<BaseDTO<String>> getWithdrawalsPage();

    /**
     * 是否是人脸识别用户
     * @return
     */
    @GET("is_fapUser.json")
    @Headers("url_key:mobileApi")
    Call<BaseDTO<Boolean>> isFapUser(@Query("phone") String phone);

    /**
     * 保存群扩容申请状态
     */
    @FormUrlEncoded
    @POST("address_book/saveGroupBulletinExpansion")
    Call<BaseDTO<Integer>> saveGroupExpansionApplyStatus(@Field("sessionId") String sessionId, @Field("name") String name);

    /**
     * 随机获取标签
     * @return
     */
    @GET("photo/label/random")
    Call<BaseDTO<List<ImageTagLabel.ResultBean>>> photoRandomLabel();


    /**
     * The uid is supplied per call as a header instead of being fixed. photoIds carries all ids in
     * one string, so the caller must join several ids before calling, in a format the interface
     * does not define.
     */
    @DELETE("photo/remove")
    Call<BaseDTO<Integer>> deletePhoto(@Header("uid") String uid, @Query("photoIds") String idList);

    /**
     * 定时上传AC-MAC
     * @param phoneModel
     * @param apMac
     * @param channel
     * @return
     */
    @POST("home/uploadDevice")
    Call<BaseDTO<Integer>> uploadDevice(@Query("phone_model") String phoneModel, @Query("ap_mac") String apMac, @Query("channel")String channel, @Query("os_version")String osVersion, @Query("mi_regid")String mi_regid);

    /**
     * 类似微信朋友圈照片  标签列表 new不改变原来
     * @return
     */
    @GET("photo/listData")
    Call<BaseDTO<List<ImageTagNew.ResultBean>>> photoTagListData(@Query("page") String pageCount, @Query("limit") String pageNum, @Query("labelId") String labelId, @Query("showType") String showType);

    /**
     * 清除本地历史数据
     *
     * @return
     */
    @DELETE("photo/data/remove")
    Call<BaseDTO<Integer>> removePhoto(@Query("dataIds") String idList);

    /**
     * 备份数据数据来源
     * @return
     */
    @GET("photo/data/source")
    Call<BaseDTO<List<SelfLabelBean.ResultBean>>> sourceLabel();

    /**
     * 删除图片组: type 2 removes the whole group with this id.
     */
    @DELETE("photo/group/remove")
    Call<BaseDTO<Integer>> remove(@Query("type") int type, @Query("groupId") int groupId);
}
