/*
 * Retrofit declarations that load one user by id, or several users by regUserIds joined into one
 * query string.
 */
package com.renvitor.base.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {
    /**
     * Adds the header isEncrypt with value true to this request only. The id is placed into the
     * path and URL-encoded there by Retrofit.
     */
    @Headers("isEncrypt:true")
    @GET("user/{id}")
    Call<BaseDTO<User>> getUserById(@Path("id") String id, @Query("idType") int idType);

    /**
     * 根据多个regUserId获取用户信息
     *
     * @return
     */
    @GET("user/getByRegIds ")
    Call<BaseDTO<List<User>>> getUserInfoByIds(@Query("regUserIds") String regUserIds);
}
