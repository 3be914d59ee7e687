/*
 * Declares the Retrofit calls for the doctor home screen: a GET of the count map for one
 * registered user and a DELETE that unfriends. Both send their ids as query parameters and return
 * replies wrapped in BaseDTO.
 */
package com.syralio.app.common.module.doctor.home.api.service;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.common.module.doctor.home.api.bean.DoctorHomeAttentionFansInfo;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DoctorHomeService {


    /**
     * 医生相关数量
     */
    @GET("my/attection/countMap")
    Call<BaseDTO<DoctorHomeAttentionFansInfo>> attentionFansCount(@Query("regUserId") String regUserId);


    /**
     * 取消好友
     */
    @DELETE("address_book/unfriend")
    Call<BaseDTO<String>> unfriend(@Query("uid") String uid, @Query("friendId") String friendId);

}
