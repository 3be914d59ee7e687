/*
 * Retrofit declaration for the paged home recommendation feed.
 */
package com.renvitor.base.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MainRecommendColumnBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * wifiRecommend is a boxed Integer, so passing null drops it from the query. page and limit are
 * ints and are always sent.
 */
public interface MainRecommendService {

    /**
     * 获取首页推荐列表
     * @return
     */
    @GET("home/recommend")
    Call<BaseDTO<List<MainRecommendColumnBean.ResultBean>>> getMainRecommendColumn(@Query("wifiRecommend") Integer wifiRecommend, @Query("labelIds") String labelIds, @Query("page") int page, @Query("limit") int limit);
}
