/*
 * Declares Retrofit calls for the user's own account: removing a friend, the SMS code, code check
 * and password reset requests, a paged favourites list with removal, profile and IM sync POSTs, a
 * department lookup at a caller-supplied URL, follow and fan counts, and a flow tag check with its
 * click report. The SMS, check and reset calls all take the same cellphone value, but nothing here
 * enforces the order in which they are called. Paging for favourites is passed as Strings.
 */
package com.syralio.app.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.api.bean.HLDeptInfo;
import com.syralio.app.api.bean.ModifyUser;
import com.syralio.app.common.module.doctor.home.api.bean.DoctorHomeAttentionFansInfo;
import com.syralio.app.data.MyCollectBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PersonalInfoService {

    /**
     * 删除好友
     */
    @DELETE("address_book/unfriend")
    Call<BaseDTO<String>> unfriend(@Query("uid") String uid, @Query("friendId") String friendId);

    /**
     * 重置密码
     */
    @POST("user/fogetModifyPwd")
    Call<BaseDTO<Boolean>> fogetModifyPwd(@Query("newpwd") String newpwd, @Query("smscode") String smsCode, @Query("cellphone") String cellPhone);

    /**
     * 校验验证码
     * @param cellPhone
     * @param smscode
     * @return
     */
    @POST("auth/valicode")
    Call<BaseDTO<Boolean>> valicode(@Query("cellphone") String cellPhone,@Query("smscode") String smscode);

    /**
     * 获取验证码
     * @param phoneNumber
     * @return
     */
    @GET("user/mp/smscode")
    Call<BaseDTO<Integer>> smscode(@Query("cellphone") String phoneNumber);

    /**
     * 我的收藏
     */
    @GET("my/favorite")
    Call<BaseDTO<List<MyCollectBean.ResultBean>>> myCollect(@Query("page") String page, @Query("limit") String limit);

    /**
     * 取消收藏
     *
     * @param infoIds
     * @return
     */
    @POST("info/uncollect")
    Call<BaseDTO<Integer>> unCollectInfo(@Query("infoId") String infoIds);

    /**
     * 是否修改个人信息
     * @return
     */
    @POST("user/isModify")
    Call<BaseDTO<ModifyUser>> isModify();

    /**
     * Sends no arguments and returns a raw BaseDTO, so only the wrapper's fields are available to
     * the caller.
     */
    @POST("user/imSync")
    Call<BaseDTO> imSync();

    /**
     * 动态url获取机构科室信息
     * @return
     */
    @GET
    Call<BaseDTO<HLDeptInfo.ResultBean>> hlDept(@Url String url);

    /**
     * 关注粉丝数量
     *
     * @param regUserId
     * @return
     */
    @GET("my/attection/countMap")
    Call<BaseDTO<DoctorHomeAttentionFansInfo>> attentionFansCount(@Query("regUserId") String regUserId);

    /**
     * 流量标签
     *
     * @return
     */
    @GET("flow/flowRash")
    Call<BaseDTO<Boolean>> flowRash();

    /**
     * 流量标签点击
     *
     * @return
     */
    @GET("flow/flowRashClick")
    Call<BaseDTO> flowRashClick();
}
