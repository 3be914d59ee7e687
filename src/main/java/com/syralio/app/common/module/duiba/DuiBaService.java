/*
 * Retrofit interface for a GET to duiba/autoLogin with dbredirect and timestamp query parameters,
 * returning a BaseDTO that wraps a String.
 */
package com.syralio.app.common.module.duiba;

import com.renvitor.base.api.bean.BaseDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DuiBaService {
    @GET("duiba/autoLogin")
    Call<BaseDTO<String>> getDuiBaUrl(@Query("dbredirect")String yidaoUrl,
                                        @Query("timestamp")String timeStamp);
}
