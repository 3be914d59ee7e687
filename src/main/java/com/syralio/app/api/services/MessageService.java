/*
 * Declares the Retrofit calls behind the message screens: a paged session list, an unread count,
 * per-session message pages, paged lists for praise, comment, backlog and activity messages, and
 * POSTs that mark a session, a single item or a whole category as read. List calls take int page
 * and limit. Sessions link through ids: MessageInfo carries sessionId and refId, the values that
 * getMessageSessionList, setMessageRead, setMessageDetailAllRead, saveSessionInfo and
 * getMessageSessionUserList take. Every argument travels as a query parameter, including those of
 * the POSTs, none of which declares a request body.
 */
package com.syralio.app.api.services;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.syralio.app.api.bean.MessageCommentInfo;
import com.syralio.app.api.bean.MessageInfo;
import com.syralio.app.api.bean.MessagePraiseInfo;
import com.syralio.app.api.bean.MessageSessionUserInfo;
import com.syralio.app.api.bean.MessageTaskInfo;
import com.syralio.app.module.message.bean.DynamicActivityBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Mark-read methods return a raw BaseDTO, so callers get only the wrapper and must treat any
 * payload as untyped. setNoticeRead posts to commentMsgRead with a commentMsgId, so despite its
 * name it marks one comment message read. saveSessionInfo returns an Integer in its BaseDTO,
 * unlike the other POSTs.
 */
public interface MessageService {

    /**
     * 获取消息列表
     */
    @GET("msgS/list")
    Call<BaseDTO<List<MessageInfo>>> getMessageList(@Query("page") int page,
                                                    @Query("limit") int limit);


    /**
     * 获取消息未读数
     */
    @GET("msgS/countMsgSessionNotRead")
    Call<BaseDTO<Integer>> getMessageUnReadCount();

    /**
     * 获取消息单聊消息列表
     */
    @GET("msgS/listSessionInfo")
    Call<BaseDTO<List<MessageSessionInfo>>> getMessageSessionList(@Query("sessionId") int sessionId,
                                                                  @Query("page") int page,
                                                                  @Query("limit") int limit);

    /**
     * 设置消息列表已读
     */
    @POST("msgS/sessionRead")
    Call<BaseDTO> setMessageRead(@Query("sessionId") int sessionId);

    /**
     * 设置消息详情列表已读
     */
    @POST("msgS/sessionInfoRead")
    Call<BaseDTO> setMessageDetailRead(@Query("sessionInfoId") int sessionInfoId);

    /**
     * 设置全部消息详情已读
     */
    @POST("msgS/sessionReadAll")
    Call<BaseDTO> setMessageDetailAllRead(@Query("sessionId") int sessionId, @Query("refId") String refId);

    /**
     * 获取点赞消息列表
     */
    @GET("msgS/listGoodUp_V1")
    Call<BaseDTO<List<MessagePraiseInfo>>> getMessagePraiseList(@Query("page") int page,
                                                                @Query("limit") int limit);

    /**
     * 点赞消息一键已读
     */
    @POST("msgS/likeMsgReadAll")
    Call<BaseDTO> likeMsgReadAll();

    /**
     * 点赞消息置为已读状态
     */
    @POST("msgS/likeMsgRead")
    Call<BaseDTO> likeMsgRead(@Query("likeMsgId") int likeMsgId);

    /**
     * 获取评论消息列表
     */
    @GET("msgS/listDiscuss_V1")
    Call<BaseDTO<List<MessageCommentInfo>>> getMessageCommentList(@Query("page") int page,
                                                                  @Query("limit") int limit);

    /**
     * 评论消息一键已读
     */
    @POST("msgS/commentMsgReadAll")
    Call<BaseDTO> commentMsgReadAll();

    /**
     * 评论消息置为已读状态
     */
    @POST("msgS/commentMsgRead")
    Call<BaseDTO> setNoticeRead(@Query("commentMsgId") int commentMsgId);

    /**
     * 获取待办事项消息列表
     */
    @GET("msgS/listUpcomingTask")
    Call<BaseDTO<List<MessageTaskInfo>>> getMessageBacklogList(@Query("page") int page,
                                                               @Query("limit") int limit);

    /**
     * 保存消息会话信息
     */
    @POST("msgS/saveSessionInfo")
    Call<BaseDTO<Integer>> saveSessionInfo(@Query("sessionId") int sessionId,
                                           @Query("refId") String refId,
                                           @Query("type") int type);

    /**
     * 获取消息会话用户信息
     */
    @GET("msgS/listSessionInfoUser")
    Call<BaseDTO<List<MessageSessionUserInfo>>> getMessageSessionUserList(@Query("sessionId") int sessionId,
                                                                          @Query("refId") String refId,
                                                                          @Query("type") int type);

    /**
     * 获取热点活动消息列表
     */
    @GET("msgS/dynamicActivityList")
    Call<BaseDTO<List<DynamicActivityBean>>> queryHotActivitiesMessage(@Query("page") int page,
                                                                       @Query("limit") int limit);


    /**
     * 好友申请消息一键已读
     */
    @POST("msgS/friendApplyReadAll ")
    Call<BaseDTO> setFriendsApplyReaded();

    /**
     * 粉丝消息一键已读
     */
    @POST("msgS/funsReadAll")
    Call<BaseDTO> funsReadAll();
}
