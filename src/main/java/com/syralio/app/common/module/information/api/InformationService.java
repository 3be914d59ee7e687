/*
 * Declares, for Retrofit, the HTTP endpoints that the information screens call: article lists,
 * article detail, paid purchase, likes and collections, likes on comments, quiz questions and
 * answer checks, and comment list, save and delete. Each method returns an unsent
 * Call<BaseDTO<...>>. No request goes out until the caller runs execute or enqueue, as the comment
 * classes do through ApiManager.getInitialize(InformationService.class).enqueue. Paths are
 * relative and resolve against the base URL of the Retrofit instance that builds this interface.
 * Methods marked @Headers send the literal header isEncrypt: true with their request.
 */
package com.syralio.app.common.module.information.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.CommentBody;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.module.comment.bean.DetailPraiseInfo;
import com.syralio.app.common.module.information.api.bean.InformationAnswerInfo;
import com.syralio.app.common.module.information.api.bean.InformationBean;
import com.syralio.app.common.module.information.api.bean.InformationCommentInfo;
import com.syralio.app.common.module.information.api.bean.InformationQuestionInfo;
import com.syralio.app.common.module.information.api.bean.MorningPaperBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface InformationService {
    /**
     * 早间资讯
     * @param positon
     * @param displaySubTitle
     * @param page
     * @param limit
     * @return
     */
    @GET("info/morningPaper")
    Call<BaseDTO<List<MorningPaperBean>>> getMorningPaper(@Query("position") int positon,
                                          @Query("displaySubTitle") int displaySubTitle,
                                          @Query("page") int page,
                                          @Query("limit") int limit);

    /**
     * 资讯去订阅
     * @return
     */
    @GET("info/college/column")
    Call<BaseDTO<Integer>> getMainCollegeColumn();

    /**
     * 首页资讯
     * @param targetUserId 目标用户id
     * @param targetType 用户身份
     * @param columnId 栏目ID
     * @param labelId 标签ID
     * @param labelIds 栏目下标签组，逗号分隔
     * @param orderType 排序方式
     * @param isRecommendation 是否需要推荐列表
     * @param isWithAllLabel 是否需要全部标签
     * @return
     */
    @Headers({"isEncrypt:true"})
    @GET("info/list")
    Call<BaseDTO<List<MainColumnBean.ResultBean>>> getMainColumn(@Query("targetUserId") String  targetUserId,
                                                                 @Query("targetType") String targetType,
                                                                 @Query("columnId") String columnId,
                                                                 @Query("labelId") String labelId,
                                                                 @Query("labelIds") String labelIds,
                                                                 @Query("orderType") int orderType,
                                                                 @Query("isRecommendation") Integer isRecommendation,
                                                                 @Query("isWithAllLabel") Integer isWithAllLabel,
                                                                 @Query("page") int page,
                                                                 @Query("limit") int limit);


    /**
     * 资讯浏览任务
     * @param infoId
     * @return
     */
    @Headers({"isEncrypt:true"})
    @GET("info/task/{id}")
    Call<BaseDTO> browseTask(@Path("id") int infoId);

    /**
     * 点赞列表
     * @param articleId
     * @return
     */
    @GET("listLike")
    Call<BaseDTO<List<DetailPraiseInfo>>> getPraiseList(@Query("hospInfoId") long articleId,
                                      @Query("page") int page,
                                      @Query("limit") int limit);

    /**
     * 我已支付
     * @param infoId
     * @return
     */
    @POST("info/buy")
    Call<BaseDTO<Boolean>> buy(@Query("infoId") int infoId);


    /**
     * 取消收藏
     * @param infoId
     * @return
     */
    @POST("info/uncollect")
    Call<BaseDTO<Integer>> clickCancelCollect(@Query("infoId") long infoId);

    /**
     * 点击取消点赞
     * @param articleId
     * @return
     */
    @POST("info/unlike")
    Call<BaseDTO<Integer>> clickCancelPraise(@Query("infoId") long articleId);

    /**
     * 点击收藏
     * @param infoId
     * @return
     */
    @POST("info/collect")
    Call<BaseDTO<Integer>> clickCollect(@Query("infoId") long infoId);

    /**
     * 点击取消点赞评论
     * @param commentId
     * @return
     */
    @POST("info/comment/unlike")
    Call<BaseDTO<Integer>> clickCommentCancelPraise(@Query("commentId") long commentId);

    /**
     * 点击点赞评论
     * @param commentId
     * @return
     */
    @POST("info/comment/like")
    Call<BaseDTO<Integer>> clickCommentPraise(@Query("commentId") long commentId);

    /**
     * 点击点赞
     * @param articleId
     * @return
     */
    @POST("info/like")
    Call<BaseDTO<Integer>> clickPraise(@Query("infoId") long articleId);
    /**
     * 资讯详情
     * @param infoId
     * @return
     */
    @Headers({"isEncrypt:true"})
    @GET("info/{id}")
    Call<BaseDTO<InformationBean>> getInfo(@Path("id")long infoId);

    /**
     * 获取资讯小测
     *
     * @param infoId
     * @return
     */
    @GET("info/getInfoQuestion")
    Call<BaseDTO<InformationQuestionInfo>> getInfoQuestion(@Query("infoId") int infoId);

    /**
     * 提交小测答案
     *
     * @param questionId
     * @param answers
     * @return
     */
    @POST("info/checkAnswer")
    Call<BaseDTO<InformationAnswerInfo>> infoQuestionCheckAnswer(@Query("questionId") int questionId, @Query
            ("answers") String answers);
    /**
     * 是否收藏
     * @param infoId
     * @return
     */
    @POST("info/iscollect")
    Call<BaseDTO<Integer>> isCollect(@Query("infoId") long infoId);

    /**
     * 是否点赞
     * @param articleId
     * @return
     */
    @POST("info/islike")
    Call<BaseDTO<Integer>> isPraise(@Query("infoId") long articleId);

    /**
     * 加载评论列表
     * @param infoId
     * @param turn 排序方式
     * @param type 1全部评论 2热门评论
     * @return
     */
    @GET("info/comment")
    Call<BaseDTO<List<InformationCommentInfo>>> loadCommentList(@Query("infoId") long infoId,
                                                                @Query("turn") int turn,
                                                                @Query("type") int type,
                                                                @Query("page") int page,
                                                                @Query("limit") int limit);

    /**
     * 我购买的资讯列表
     * @param page
     * @param limit
     * @return
     */
    @GET("info/myBuy")
    Call<BaseDTO<List<MainColumnBean.ResultBean>>> myBuyList(@Query("page") int page, @Query("limit") int limit);

    /**
     * 删除评论
     * @param commentId
     * @return
     */
    @DELETE("info/comment/remove")
    Call<BaseDTO> removeComment(@Query("commentId") long commentId);

    /**
     * 保存评论
     * @param body
     * @return
     */
    @POST("info/comment/save")
    Call<BaseDTO<InformationCommentInfo>> saveComment(@Body CommentBody body);
}
