/*
 * Retrofit endpoint that logs in with a cellphone number and an SMS code, and returns the user
 * wrapped in BaseDTO.
 */
package com.syralio.app.sms.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginService {

    @GET("auth/qlogin")
    Call<BaseDTO<User>> loginSMS(@Query("cellphone") String cellphone, @Query("smscode") String smscode);
}
