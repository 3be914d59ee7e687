/*
 * Declares the guide HTTP endpoints for use with Retrofit. Each method returns a Call whose body
 * is wrapped in BaseDTO, and a caller such as Helper enqueues it to get the result asynchronously.
 * All parameters go out as query strings on GET requests.
 */
package com.syralio.app.common.module.guide.api.service;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.common.module.guide.api.bean.CommGuideInfo;
import com.syralio.app.common.module.guide.api.bean.CrmHotSearchVO;
import com.syralio.app.common.module.guide.api.bean.DrugDetailInfo;
import com.syralio.app.common.module.information.api.bean.InformationRecommendBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GuideService {

    /**
     * These two constants are the values meant for the type parameter of queryHotSearch.
     */
    int HOT_SEARCH_TYPE_DRUG = 1;// 药物搜索类型
    int HOT_SEARCH_TYPE_CLINIC = 2;// 临床搜索类型

    /**
     * Takes no parameters and returns a plain list of strings inside BaseDTO.
     */
    @GET("platform/recomment")
    Call<BaseDTO<List<String>>> recommentGuide();

    /**
     * labelIds is sent as a single string, so any list of ids has to be joined by the caller
     * before the call.
     */
    @GET("platform/getGuideRecommend")
    Call<BaseDTO<List<InformationRecommendBean>>> getGuideRecommend(
            @Query("labelIds") String labelIds
    );

    /**
     * 获取药物科室分类
     */
    @GET("platform/getDrugDeptNew")
    Call<BaseDTO<List<CommGuideInfo>>> getDrugDepatNew(
            @Query("parentId") String parentId
    );

    /**
     * 根据科室id获取当前科室下的药品（基本信息）,并根据药物名称搜索
     */
    @GET("platform/getDrugListNew")
    Call<BaseDTO<List<DrugDetailInfo>>> getDrugListNew(
            @Query("deptId") String deptId,
            @Query("name") String name,
            @Query("page") int page,
            @Query("limit") int limit
    );

    /**
     * 获取指定药物信息基本信息
     */
    @GET("platform/getDrugDetailNew")
    Call<BaseDTO<DrugDetailInfo>> getDrugDetailNew(
            @Query("id") String id
    );

    /**
     * 热门搜索接口
     */
    @GET("platform/getPopularSearch")
    Call<BaseDTO<List<CrmHotSearchVO>>> queryHotSearch(
            @Query("type") int type,
            @Query("hlDeptId") String hlDeptId
    );
}
