/*
 * Declares the Retrofit endpoints for the topic feature. They cover publishing and removing
 * questions and answers, following labels and questions, collecting and liking answers and
 * comments, paged lists, and message sessions. Retrofit builds the implementation from these
 * annotations. Each method returns an unexecuted Call, so nothing is sent until the caller
 * executes or enqueues it. Relative paths resolve against the base URL of the Retrofit instance
 * that creates the service. Every response is wrapped in BaseDTO with a payload type given per
 * method. Paging uses page and limit, typed int in some methods and String in others; Retrofit
 * omits a String query parameter whose value is null.
 */
package com.syralio.app.topic.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.renvitor.base.module.comment.bean.DetailPraiseInfo;
import com.syralio.app.topic.api.bean.AttentTopicInfo;
import com.syralio.app.topic.api.bean.SaveAnswerBody;
import com.syralio.app.topic.api.bean.SaveQuestionBody;
import com.syralio.app.topic.api.bean.TopicAnswerCommentBody;
import com.syralio.app.topic.api.bean.TopicAnswerCommentInfo;
import com.syralio.app.topic.api.bean.TopicAnswerResponse;
import com.syralio.app.topic.api.bean.TopicHomeDetailInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @DES 话题Service
 */
public interface TopicService {

    /**
     * 发布问题
     */

    @POST("topic/question/save")
    Call<BaseDTO<TopicHomeDetailInfo>> releaseQuestion(@Body SaveQuestionBody body);

    /**
     * 删除问题
     */

    @DELETE("topic/question/remove/{id} ")
    Call<BaseDTO> removeQuestion(@Path("id") String string);

    /**
     *关注
     */

    @POST("topic/topic/attention")
    Call<BaseDTO<Integer>> attention(@Query("labelId") String labelId);

    /**
     *取消关注
     */

    @POST("topic/topic/attention/cancel")
    Call<BaseDTO<Integer>> cancelAttention(@Query("labelId") String labelId);

    /**
     *话题详情
     */
    @GET("topic/topic/{id}")
    Call<BaseDTO<TopicHomeDetailInfo>> topicHomeDetail(@Path("id") String  topicId);

    /**
     *话题标签列表
     */
    @GET("topic/topic/list")
    Call<BaseDTO<List<TopicLabelInfo>>> topicLabelList(@Query("labelName") String labelName);

    /**
     *问题列表
     */
    @GET("topic/question/list")
    Call<BaseDTO<List<QuestionInfo>>> questionList(@Query("labelIds") String labelIds, @Query("hostUserId") String hostUserId,
                                                   @Query("turn") String turn, @Query("position") String position,
                                                   @Query("page") String page, @Query("limit") String limit);


    /**
     * 发布回答
     */

    @POST("topic/answer/save")
    Call<BaseDTO<TopicAnswerResponse>> releaseAnswer(@Body SaveAnswerBody body);

    /**
     * 删除回答
     */

    @DELETE("topic/answer/remove/{id} ")
    Call<BaseDTO> removeAnswer(@Path("id") String pathString);

    /**
     * 查询问题分页列表
     */

    @GET("topic/question/attention/list")
    Call<BaseDTO<List<QuestionInfo>>> querySeekHelpList(@Query("page") int page, @Query("limit") int limit);

    /**
     * 查询个人问题列表
     */

    @GET("topic/question/list")
    Call<BaseDTO<List<QuestionInfo>>> queryMySeekHelpInfo(@Query("hostUserId") String hostUserId);

    /**
     * 查询关注问题分页列表
     */

    @GET("topic/question/attention/list")
    Call<BaseDTO<List<QuestionInfo>>> queryAttentQuestions(@Query("targetUserId") String targetUserId, @Query("page") int page, @Query("limit") int limit);

    /**
     * 查询关注话题分页列表
     */

    @GET("topic/topic/attention/list")
    Call<BaseDTO<List<AttentTopicInfo>>> queryAttentTopics(@Query("page") int page, @Query("limit") int limit);

    /**
     * 获取问题详情
     */
    @GET("topic/question/{id}")
    Call<BaseDTO<TopicQuestionDetailInfo>> getQuestionDetail(@Path("id") String questionId);

    /**
     * 关注问题
     */
    @POST("topic/question/attention/{id}")
    Call<BaseDTO<Integer>> setQuestionAttention(@Path("id") int id);

    /**
     * 问题取消关注
     */
    @POST("topic/question/attention/cancel/{id}")
    Call<BaseDTO<Integer>> setQuestionUnAttention(@Path("id") int id);

    /**
     * 问题是否被收藏
     */
    @POST("topic/question/iscollect")
    Call<BaseDTO<Integer>> isQuestionCollect(@Query("questionId") int id);

    /**
     * 收藏问题
     */
    @POST("topic/question/collect")
    Call<BaseDTO<Integer>> setQuestionCollect(@Query("questionId") int questionId);

    /**
     * 问题取消收藏
     */
    @POST("topic/question/uncollect")
    Call<BaseDTO<Integer>> setQuestionUnCollect(@Query("questionId") int questionId);

    /**
     * 获取回复列表
     */
    @GET("topic/answer/list")
    Call<BaseDTO<List<TopicAnswerInfo>>> getAnswerList(@Query("hostUserId") String hostUserId, @Query("questionId") int questionId,
                                                       @Query("position") int position, @Query("turn") int turn,
                                                       @Query("page") int page, @Query("limit") int limit);

    /**
     * 查看回复详情
     */
    @GET("topic/answer/{id}")
    Call<BaseDTO<TopicAnswerInfo>> getAnswerDetail(@Path("id") long id);

    /**
     * 收藏回答
     */
    @POST("topic/answer/collect")
    Call<BaseDTO<Integer>> setAnswerCollect(@Query("answerId") int answerId);

    /**
     * 回答取消收藏
     */
    @POST("topic/answer/uncollect")
    Call<BaseDTO<Integer>> setAnswerUnCollect(@Query("answerId") int answerId);

    /**
     * 获取回复收藏状态
     */
    @POST("topic/answer/iscollect")
    Call<BaseDTO<Integer>> isAnswerCollect(@Query("answerId") int answerId);

    /**
     * 回复点赞
     */
    @POST("topic/answer/like")
    Call<BaseDTO<Integer>> setAnswerPraise(@Query("answerId") int answerId);

    /**
     * 取消回复点赞
     */
    @POST("topic/answer/unlike")
    Call<BaseDTO<Integer>> setAnswerUnPraise(@Query("answerId") int answerId);

    /**
     * 回复点赞列表
     */
    @GET("topic/answer/like/list")
    Call<BaseDTO<List<DetailPraiseInfo>>> getAnswerPraiseList(@Query("answerId") long answerId, @Query("page") int page, @Query("limit") int limit);


    /**
     * 获取回复的评论列表
     */
    @GET("topic/answer/comment")
    Call<BaseDTO<List<TopicAnswerCommentInfo>>> loadAnswerCommentList(@Query("answerId") String answerId, @Query("turn") int turn, @Query("type") int type,
                                                                      @Query("page") int page, @Query("limit") int limit);


    /**
     * Likes one comment on an answer. The comment id travels in the query string, so this POST
     * sends an empty body. The id is a long here, while the answer like and collect calls take int
     * ids. The Integer payload comes back as the server sent it, with no interpretation by this
     * interface. The interface keeps no liked state, so the caller must choose between this call
     * and the unlike call below.
     */
    @POST("topic/answer/comment/like")
    Call<BaseDTO<Integer>> clickCommentPraise(@Query("commentId") long commentId);

    /**
     * Reverses the like above for the same comment id, again passing the id as a query parameter
     * with an empty POST body.
     */
    @POST("topic/answer/comment/unlike")
    Call<BaseDTO<Integer>> clickCommentCancelPraise(@Query("commentId") long commentId);

    /**
     * 评论回复
     */
    @POST("topic/answer/comment/save")
    Call<BaseDTO<TopicAnswerCommentInfo>> saveAnswerComment(@Body TopicAnswerCommentBody commentBody);

    /**
     * 删除评论
     */
    @DELETE("topic/answer/comment/remove")
    Call<BaseDTO<Integer>> removeAnswerComment(@Query("commentId") String commentId);

    /**
     * 消息话题列表
     */
    @GET("msgS/listSessionInfo")
    Call<BaseDTO<List<MessageSessionInfo>>> msgTopicList(@Query("sessionId") String sessionId,
                                                         @Query("page") String page, @Query("limit") String limit);
}
