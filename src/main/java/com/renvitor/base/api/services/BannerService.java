/*
 * Retrofit declarations for the banner/homepage endpoint, returned either as an RxJava Observable
 * or as a Call. Each method renames its arguments on the wire: bannerLocation is sent as position
 * and size as limit.
 */
package com.renvitor.base.api.services;

import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.BaseDTO;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Banner
 *
 */
public interface BannerService {
    /**
     * 获取banner 列表
     *
     * @param appType
     * @param bannerLocation 1:首页 2:关注 3:课程(视频) 4:推荐 5:育苗 6:受助 7:项目
     * @param page
     * @param size
     * @return
     */
    @GET("banner/homepage")
    Observable<BaseDTO<List<BannerBean>>> getBannerListObservable(@Query("appType") String appType, @Query("page") String page, @Query("position") String bannerLocation, @Query("limit") String size);

    /**
     * Adds refType and refId filters to the same query. A null argument leaves that parameter out
     * of the URL.
     */
    @GET("banner/homepage")
    Call<BaseDTO<List<BannerBean>>> getBannerListCall(@Query("appType") String appType, @Query("position") String bannerLocation, @Query("refType") String refType, @Query("refId") String refId, @Query("page") String page, @Query("limit") String size);

    /**
     * Sends the same four parameters as getBannerListObservable, but returns a Call that the
     * caller runs with execute or enqueue.
     */
    @GET("banner/homepage")
    Call<BaseDTO<List<BannerBean>>> getBannerList(@Query("appType") String appType, @Query("page") String page, @Query("position") String bannerLocation, @Query("limit") String size);
}
