/*
 * Declares a Retrofit interface; each method builds a Call that is only sent when the caller runs
 * execute() or enqueue(), with each relative path resolved against the base URL of the Retrofit
 * instance that creates it. Every reply is wrapped in BaseDTO. The Drug, Inspect and Cals groups
 * each pair a list call keyed by a code with a paged detail list that takes a code plus page and
 * limit, while guide calls use deptId, parentId and id instead. Paging values are Strings, so
 * callers format numbers themselves. search returns an untyped Object payload that the caller must
 * cast or convert.
 */
package com.syralio.app.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.syralio.app.data.Jlgj;
import com.syralio.app.data.JlgjDetail;
import com.syralio.app.data.Jysc;
import com.syralio.app.data.JyscDetail;
import com.syralio.app.data.Lczn;
import com.syralio.app.data.LcznDetail;
import com.syralio.app.data.Medicine;
import com.syralio.app.data.MedicineDetail;
import com.syralio.app.data.NoticeDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CRMService {
    /**
     * 闹钟相关
     *
     * @return
     */
    @GET("platform/alarm")
    Call<BaseDTO<Boolean>> alarm();

    /**
     * 药物目录
     *
     * @param code
     * @return
     */
    @GET("platform/getDrugCategoryList")
    Call<BaseDTO<List<Medicine>>> getDrugCategoryList(@Query("code") String code);

    /**
     * 根据父级获取药物详细信息
     *
     * @param code
     * @param pageNum
     * @param pageSize
     */
    @GET("platform/getDrugDetailList")
    Call<BaseDTO<List<MedicineDetail>>> getDrugDetailList(@Query("code") String code,
                                                          @Query("type") String type,
                                                          @Query("filtertext") String filtertext,
                                                          @Query("page") String pageNum,
                                                          @Query("limit") String pageSize);

    /**
     * Paged guide list filtered by department id and title; page and limit are sent as given, for
     * example "1" and "20", and a null title simply omits that filter.
     */
    @GET("platform/getGuideListNew")
    Call<BaseDTO<List<LcznDetail>>> getGuideDetailList(@Query("deptId") String deptId,
                                                       @Query("title") String title,
                                                       @Query("page") String page,
                                                       @Query("limit") String limit);

    /**
     * Returns a list of Lczn items for the given parentId; no paging parameters, so the whole list
     * comes back in one reply.
     */
    @GET("platform/getGuideDeptNew")
    Call<BaseDTO<List<Lczn>>> getGuideTagList(@Query("parentId") String parentId);

    /**
     * Despite the name, it queries by the id parameter and returns a single LcznDetail rather than
     * a list.
     */
    @GET("platform/getGuideDetailNew")
    Call<BaseDTO<LcznDetail>> getGuideByCode(@Query("id") String id);

    /**
     * List step of the Inspect pair; getInspectDetaillList takes the same kind of code along with
     * paging.
     */
    @GET("platform/getInspectTagList")
    Call<BaseDTO<List<Jysc>>> getInspectTagList(@Query("code") String code);

    /**
     * 根据父级获取检查明细列表
     *
     * @param code
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("platform/getInspectDetaillList")
    Call<BaseDTO<List<JyscDetail>>> getInspectDetaillList(@Query("code") String code,
                                                          @Query("page") String pageNum,
                                                          @Query("limit") String pageSize);

    /**
     * List step of the Cals pair, keyed by code like the other tag lists.
     */
    @GET("platform/getCalsTagList")
    Call<BaseDTO<List<Jlgj>>> getCalsTagList(@Query("code") String code);

    /**
     * Paged Cals details; unlike getDrugDetailList it takes no type or filter text, only code,
     * page and limit.
     */
    @GET("platform/getCalsDetailList")
    Call<BaseDTO<List<JlgjDetail>>> getCalsDetailList(@Query("code") String code,
                                                      @Query("page") String pageNum,
                                                      @Query("limit") String pageSize);

    /**
     * 搜索
     *
     * @param type
     * @param text
     * @param pageNum
     * @param pageSize
     */
    @GET("platform/search")
    Call<BaseDTO<Object>> search(@Query("type") String type,
                                 @Query("text") String text,
                                 @Query("page") String pageNum,
                                 @Query("limit") String pageSize);

    /**
     * 获取公告信息
     *
     * @param id
     * @return
     */
    @GET("platform/getNoticeDetail")
    Call<BaseDTO<NoticeDTO>> getNoticeDetail(@Query("id") String id);

    /**
     * 获取公告列表
     *
     * @param page
     * @param limit
     * @return
     */
    @GET("platform/getNoticeList")
    Call<BaseDTO<List<NoticeDTO>>> getNoticeList(@Query("page") String page,
                                                 @Query("limit") String limit,
                                                 @Query("userid") String userid);
}
