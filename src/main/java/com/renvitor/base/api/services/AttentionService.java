package com.renvitor.base.api.services;

import com.renvitor.base.api.bean.AttentionBean;
import com.renvitor.base.api.bean.BaseDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every argument is a String, so numeric codes go out as their text. A null argument leaves that
 * query key out of the URL.
 */
public interface AttentionService {

    /**
     * 我的关注
     *
     * @param reqUserId
     * @param type      0-关注 1-粉丝 2-相互关注
     */
    @GET("my/attention")
    Call<BaseDTO<List<AttentionBean>>> attention(@Query("regUserId")String reqUserId, @Query("type") String type, @Query("page") String page, @Query("limit") String limit);

    /**
     * 关注操作
     * @param targetUserId
     * @param operator 0-取消关注 1-关注
     * @return
     */
    @GET("my/attection/operator")
    Call<BaseDTO<String>> operator(@Query("targetUserId")String targetUserId, @Query("operator") String operator);
}
