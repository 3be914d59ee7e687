/*
 * Declares a single Retrofit GET to auth/logout whose BaseDTO carries an Integer result.
 */
package com.syralio.app.api.services;

import com.renvitor.base.api.bean.BaseDTO;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LogoutService {

    /**
     * 退出登录
     */
    @GET("auth/logout")
    Call<BaseDTO<Integer>> logout();

}
