/*
 * Declares two Retrofit GETs under my/: a list of XHStoreDeployInfoDTO selected by a type string,
 * and a DoctorHomeAttentionFansInfo count summary.
 */
package com.syralio.app.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.common.module.doctor.home.api.bean.DoctorHomeAttentionFansInfo;
import com.syralio.app.data.XHStoreDeployInfoDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * counts() sends no user id, while PersonalInfoService.attentionFansCount returns the same type
 * for a given regUserId.
 */
public interface MyFragmentService {

    /**
     * 动态轮播图列表
     *
     * @param type
     * @return
     */
    @GET("my/dynamicGraphic")
    Call<BaseDTO<List<XHStoreDeployInfoDTO>>> dynamicGraphic(@Query("type") String type);

    /**
     * 获取关注 粉丝 数量
     *
     * @return
     */
    @GET("my/countMap")
    Call<BaseDTO<DoctorHomeAttentionFansInfo>> counts();
}
