/*
 * Retrofit endpoints for the home tab: popup data looked up by id and type, a red-dot flag, and
 * the picture-square red-dot columns, each wrapped in BaseDTO.
 */
package com.syralio.app.common.module.maintabpager.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospColumn;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Services {


    /**
     * @Desc: 获取首页弹框信息
     */
    @GET("home/homePopupData")
    Call<BaseDTO<String>> homePopupData(@Query("id") String id, @Query("type") String type);

    /**
     * 查询是否显示红点
     */
    @GET("group/point")
    Call<BaseDTO<Boolean>> collegeRash();

    /**
     * 图文广场红点信息
     */
    @GET("photo/listSquareRash")
    Call<BaseDTO<List<HospColumn>>> squareRash();
}
