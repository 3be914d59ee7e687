/*
 * Declares Retrofit calls for search: two overloads of home/search, a hot-search list and a POST
 * that reports use of a hot-search entry by id. Both search overloads add an isEncrypt:true
 * header; the hot-search calls do not.
 */
package com.syralio.app.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.api.bean.HotSearchInfo;
import com.syralio.app.api.bean.SearchInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The two search overloads share one path; Java picks by the second argument's type, so an int
 * sends it as the type query and a String sends it as types. For example search(k, 1, 1, 20) hits
 * the first and search(k, "1", 1, 20) the second.
 */
public interface SearchService {

    /**
     * 搜索
     */
    @GET("home/search")
    @Headers("isEncrypt:true")
    Call<BaseDTO<SearchInfo>> search(@Query("keyWord") String keyWord,
                                     @Query("type") int type,
                                     @Query("page") int page,
                                     @Query("limit") int limit);

    /**
     * 按多个类型搜索
     */
    @GET("home/search")
    @Headers("isEncrypt:true")
    Call<BaseDTO<SearchInfo>> search(@Query("keyWord") String keyWord,
                                     @Query("types") String type,
                                     @Query("page") int page,
                                     @Query("limit") int limit);

    /**
     * 搜索热点
     */
    @GET("home/searchRecommend")
    Call<BaseDTO<List<HotSearchInfo>>> getHotSearchList(@Query("position") int position,
                                                        @Query("type") int type);

    /**
     * Returns a raw BaseDTO, so callers see only whether the wrapper reports success.
     */
    @POST("home/searchRecommendCount")
    Call<BaseDTO> searchHotCount(@Query("id") int id);
}
