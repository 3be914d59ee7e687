package com.renvitor.base.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MySeedlingInfo;
import com.renvitor.base.api.bean.SignBean;
import com.renvitor.base.api.bean.SignLotteryBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * sign is a POST that sends type only as a query parameter, with no body. All arguments are
 * Strings, so a null one is left out of the URL.
 */
public interface SignService {

    /**
     * 根据userId 获取签到用户的签到信息和抽奖信息
     *
     * @param type 0:正式服，1:测试服
     * @return SignLotteryBean
     */
    @GET("signed/getSignByUserType")
    Call<BaseDTO<SignLotteryBean>> getSignByUserType(@Query("type") String type);

    /**
     * 签到接口
     * @param type
     * @return
     */
    @POST("signed/sign")
    Call<BaseDTO<SignBean>> sign(@Query("type") String type);

    /**
     * 我的苗圃信息
     *
     * @return
     */
    @GET("seeding/mySeeding")
    Call<BaseDTO<MySeedlingInfo>> mySeedling(@Query("type") String type, @Query("batch") String batch);

    /**
     * 领取奖励
     *
     * @param chestId
     * @param batch
     * @return
     */
    @GET("seeding/receiveChest")
    Call<BaseDTO<Integer>> receiveChest(@Query("chestId") String chestId, @Query("batch") String batch);

    /**
     * 分享上报
     *
     * @param id   分享成功后服务器返回串
     * @param type 分享平台
     * @return
     */
    @GET("seeding/shareTask")
    Call<BaseDTO<Integer>> shareTask(@Query("id") String id, @Query("type") String type);
}
