/*
 * Retrofit declarations for searching, collecting, publishing and labelling photo entries. A photo
 * is identified by photoType together with photoId. collect, uncollect and open send the id as a
 * long, while selectLabel sends it as a String. Labels are addressed by labelId, and selectLabel
 * packs several label ids into one labelIds string. Search pages are requested with page and limit
 * as longs.
 */
package com.renvitor.base.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.ImageTagSearchHistoryBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ImageTagLibaryService {
    /**
     * 搜索照片标签  搜索内容
     * @return
     */
    @GET("photo/searchData")
    Call<BaseDTO<List<ImageTagNew.ResultBean>>> searchData(@Query("keyword")String keyword, @Query("page")long page,@Query("limit") long limit);

    /**
     * 搜索照片标签  搜索历史
     * @return
     */
    @GET("photo/searchHistory")
    Call<BaseDTO<List<ImageTagSearchHistoryBean.ResultBean>>> searchHistory();

    /**
     * 搜索照片标签  删除历史记录
     * @return
     */
    @DELETE("photo/search_history/remove")
    Call<BaseDTO<Integer>> removeSearchHistory();

    /**
     * 标签收藏
     */
    @POST("photo/collect")
    Call<BaseDTO<Integer>> collect(@Query("photoType") String photoType, @Query("photoId") long photoId);

    /**
     * 标签取消收藏
     */
    @POST("photo/uncollect")
    Call<BaseDTO<Integer>> uncollect(@Query("photoType") String photoType, @Query("photoId") long photoId);

    /**
     * 标签公开隐秘
     */
    @POST("photo/open")
    Call<BaseDTO<Integer>> open(@Query("photoType") String photoType, @Query("photoId") long photoId, @Query("isOpen") long isOpen);

    /**
     * 标签修改
     * @return
     */
    @POST("photo/label/update")
    Call<BaseDTO<ImageTagLabel.ResultBean>> updateLabel(@Query("labelId") String labelId,@Query("label") String label);

    /**
     * 标签删除
     */
    @DELETE("photo/label/remove")
    Call<BaseDTO<Integer>> removeLabel(@Query("labelId") String labelId);

    /**
     * 分配标签
     * @return
     */
    @POST("photo/label/select")
    Call<BaseDTO> selectLabel(@Query("photoType") String photoType,@Query("photoId") String photoId, @Query("labelIds") String labelIds);
}
