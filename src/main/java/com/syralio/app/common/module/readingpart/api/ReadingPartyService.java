/*
 * Declares two Retrofit GET endpoints for the reading module: a paged book list sent as "page" and
 * "limit" query parameters, and one book's detail with its id in the path; both wrap their results
 * in BaseDTO.
 */
package com.syralio.app.common.module.readingpart.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.common.module.readingpart.api.bean.HospBook;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ReadingPartyService {

    /**
     * 查询图书列表
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("book/list")
    Call<BaseDTO<List<HospBook>>> queryBooks(@Query("page") Integer pageNum, @Query("limit") Integer pageSize);

    /**
     * 查询图书详情
     *
     * @param id
     * @return
     */
    @GET("book/{id}")
    Call<BaseDTO<HospBook>> queryBookDetail(@Path("id") Integer id);
}
