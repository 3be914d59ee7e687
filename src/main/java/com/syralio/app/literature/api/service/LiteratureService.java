/*
 * Declares the Retrofit endpoints for literature features: a free-download check, a download
 * request, and simple, advanced, filtered and detail lookups for the Chinese and English sources.
 * Each method returns a Call of BaseDTO that holds a single LiteratureInfo, a list of them, a
 * LiteratureDownloadCheckBean, or nothing typed. All arguments are sent as URL query parameters,
 * including on the POST methods, since none takes a body. Many parameters are boxed Integer or
 * String, and Retrofit leaves a query parameter out when its value is null. So callers can pass
 * null to drop an optional filter such as orderType, startDate or page. Only the Chinese search
 * methods take limit, and the Chinese detail call takes a String type while isFreeDownload takes
 * an int.
 */
package com.syralio.app.literature.api.service;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.literature.api.bean.LiteratureDownloadCheckBean;
import com.syralio.app.literature.api.bean.LiteratureInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit creates the implementation at runtime, so method annotations and parameter names must
 * match the server's paths and query keys exactly.
 */
public interface LiteratureService {
    /**
     * An int constant, 10. It matches the int type query parameter of isFreeDownload and can also
     * be passed as the Integer type of literatureDownLoad.
     */
    int TYPE_LITERATURE = 10;
    /**
     * Set to 11, one above TYPE_LITERATURE. The two values must stay distinct so the server can
     * tell the two kinds apart.
     */
    int TYPE_LCZN = 11;

    //获取文库是否免费
    @GET("platform/getDownloadCount")
    Call<BaseDTO<LiteratureDownloadCheckBean>> isFreeDownload(@Query("type") int type);

    //文库下载
    @POST("platform/journal/downLoad")
    Call<BaseDTO> literatureDownLoad(@Query("type") Integer type,
                                     @Query("refId") Integer refId,
                                     @Query("userName") String userName,
                                     @Query("title") String title,
                                     @Query("doi") String doi,
                                     @Query("pmid") String pmid,
                                     @Query("summary") String summary,
                                     @Query("email") String email);

    //中文简单搜索
    @POST("platform/journal/wanFangSearch")
    Call<BaseDTO<List<LiteratureInfo>>> chineseLiteratureSearch(@Query("searchWord") String searchWord,
                                                         @Query("orderType") Integer orderType,
                                                         @Query("page") Integer page,
                                                         @Query("limit") Integer limit);

    //中文高级搜索
    @POST("platform/journal/wanFangAdvanceSearch")
    Call<BaseDTO<List<LiteratureInfo>>> chineseLiteratureAdvanceSearch(@Query("search") String search,
                                                                @Query("orderType") Integer orderType,
                                                                @Query("startDate") String startDate,
                                                                @Query("endDate") String endDate,
                                                                @Query("page") Integer page,
                                                                @Query("limit") Integer limit);

    //中文文库详情
    @GET("platform/journal/getWanFangDetail")
    Call<BaseDTO<LiteratureInfo>> chineseLiteratureDetail(@Query("type") String type,
                                                        @Query("id") String id);


    /********************************** 英文 ***/
    //英文简单搜索
    @POST("platform/journal/pubMedSearch")
    Call<BaseDTO<List<LiteratureInfo>>> englishLiteratureSearch(@Query("searchWord") String searchWord,
                                                         @Query("page") Integer page);

    //英文高级搜索
    @POST("platform/journal/pubMedAdvanceSearch")
    Call<BaseDTO<List<LiteratureInfo>>> englishLiteratureAdvanceSearch(@Query("search") String search,
                                                                @Query("types") String types,
                                                                @Query("startDate") String startDate,
                                                                @Query("endDate") String endDate,
                                                                @Query("page") Integer page);

    //英文过滤搜索
    @POST("platform/journal/pubMedFilter")
    Call<BaseDTO<List<LiteratureInfo>>> englishLiteratureFilter(@Query("searchWord") String searchWord,
                                                                @Query("types") String types,
                                                                @Query("startDate") String startDate,
                                                                @Query("endDate") String endDate,
                                                                @Query("page") Integer page);

    //英文文库详情
    @GET("platform/journal/getPubMedDetail")
    Call<BaseDTO<LiteratureInfo>> englishLiteratureDetail(@Query("id") String id);
}
