/*
 * Declares Retrofit endpoints for case help questions, answers, comments, doctor invitations, seed
 * rewards and ranking boards. Each method returns a Call wrapping BaseDTO of its payload type, and
 * the caller executes or enqueues the Call to send the request. The paths are relative, so they
 * resolve against the base URL of the Retrofit instance that creates this interface. Most list
 * endpoints page with page and limit query parameters, while inviteList takes only limit.
 */
package com.syralio.app.casehelp.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.InviteBean;
import com.renvitor.base.api.bean.QuestionInfo;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.CaseHelpIndex;
import com.syralio.app.casehelp.api.bean.CaseHelpSaveAnswerBody;
import com.syralio.app.casehelp.api.bean.CaseHelpTabInfo;
import com.syralio.app.casehelp.api.bean.CommentBean;
import com.syralio.app.casehelp.api.bean.CommentBody;
import com.syralio.app.casehelp.api.bean.CommentRewardBean;
import com.syralio.app.casehelp.api.bean.CreateCaseHelpBean;
import com.syralio.app.casehelp.api.bean.InviteHospital;
import com.syralio.app.casehelp.api.bean.LeaderBoardTopBean;
import com.syralio.app.casehelp.api.bean.RankingBean;
import com.syralio.app.casehelp.api.bean.RewardBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The two searchDoctor overloads hit the same path: one filters by station id and department, the
 * other by user name. loadMyCaseHelpList and queryMySeekHelpInfo both POST to case/list/my. The
 * int query and path values are always sent, while Retrofit leaves out a String query passed as
 * null. The endpoints typed as raw BaseDTO give the caller no typed payload.
 */
public interface CaseHelpService {

    //查询首页
    @GET("case/index")
    Call<BaseDTO<CaseHelpIndex>> queryIndex();

    //读取列表
    @POST("case/list")
    Call<BaseDTO<List<CaseHelpBean>>> loadCaseHelpList(
            @Query("labelIds") String labelIds,
            @Query("position") int position,
            @Query("isChange") int isChange,
            @Query("page") int page,
            @Query("limit") int limit
    );

    //查询我发布的个数
    @POST("case/check/myPublish")
    Call<BaseDTO<Integer>> queryMyReleaseCount();

    //查询我的求助列表
    @POST("case/list/my")
    Call<BaseDTO<List<CaseHelpBean>>> loadMyCaseHelpList(
            @Query("page") int page,
            @Query("limit") int limit
    );

    //病例详情
    @GET("case/{id}")
    Call<BaseDTO<CaseHelpBean>> getCaseHelpQuestion(
            @Path("id") int id,
            @Query("read") int read);

    //查询标题列表
    @POST("case/list/tab")
    Call<BaseDTO<CaseHelpTabInfo>> caseHelpTabInfo(@Query("labelIds") String labelIds);

    //保存病例求助
    @POST("case/save")
    Call<BaseDTO<CaseHelpBean>> saveCaseHelp(@Body CreateCaseHelpBean bean);

    //保存回复
    @POST("case/answer/save")
    Call<BaseDTO<AnswerBean>> saveAnswer(@Body CaseHelpSaveAnswerBody bean);

    //采纳
    @POST("case/answer/adopt")
    Call<BaseDTO> onAdopt(@Query("answerId") int answerId);

    //删除病例
    @DELETE("case/remove/{id}")
    Call<BaseDTO> deleteCaseHelp(@Path("id") int id);

    //收藏病例
    @GET("case/collect/{id}")
    Call<BaseDTO<Integer>> onCollect(@Path("id") int id, @Query("collect") int collect);

    //喜欢回复
    @GET("case/answer/like")
    Call<BaseDTO> onPraise(@Query("answerId") int answerId, @Query("like") int like);

    //回复详情
    @GET("case/answer/{id}")
    Call<BaseDTO<AnswerBean>> getCaseHelpAnswer(@Path("id") int id);

    //收藏回复
    @GET("case/collect/answer/{id}")
    Call<BaseDTO> onAnswerCollect(@Path("id") int id, @Query("collect") int collect);

    //回复列表
    @GET("case/answer/list")
    Call<BaseDTO<List<AnswerBean>>> loadAnswerList(
            @Query("caseHelpId") int caseHelpId,
            @Query("page") int page,
            @Query("limit") int limit);

    //评论列表
    @GET("case/comment/list")
    Call<BaseDTO<List<CommentBean>>> loadCommentList(
            @Query("answerId") int answerId,
            @Query("page") int page,
            @Query("limit") int limit);

    //新建评论
    @POST("case/comment/save")
    Call<BaseDTO<CommentBean>> saveComment(@Body CommentBody bean);

    //医院列表
    @GET("station/getStationByStationName")
    Call<BaseDTO<List<InviteHospital>>> getStationByStationName(@Query("stationName") String stationName);

    //发送邀请
    @GET("case/invitate/submit")
    Call<BaseDTO<String>> inviteSubmit(@Query("caseHelpId") int caseHelpId, @Query("regUserId") String regUserId);

    //搜索医生列表
    @GET("case/invitate/search")
    Call<BaseDTO<List<InviteBean>>> searchDoctor(@Query("stationId")String stationId, @Query("operDeptId")int deptId, @Query("page")int page, @Query("limit")int limit);

    //搜索医生列表
    @GET("case/invitate/search")
    Call<BaseDTO<List<InviteBean>>> searchDoctor(@Query("userName") String userName, @Query("page") int page, @Query("limit") int limit);

    //邀请列表
    @GET("case/invitated/list")
    Call<BaseDTO<List<InviteBean>>> invitedList(@Query("caseHelpId")int caseHelpId, @Query("page") int page, @Query("limit") int limit);

    //我邀请的
    @GET("case/invitate/list")
    Call<BaseDTO<List<InviteBean>>> inviteList(@Query("operDeptId") int deptId, @Query("caseHelpId") int caseHelpId, @Query("limit") int limit);

    //查询余额
    @GET("seeding/balance")
    Call<BaseDTO<String>> balance();

    //打赏种子
    @GET("reward/reward")
    Call<BaseDTO<String>> rewardSeedling(@Query("type")int type, @Query("refId")int refId, @Query("seeding")String seeding);

    //查询列表
    @GET("reward/rewardList")
    Call<BaseDTO<List<RewardBean>>> rewardList(@Query("type")int type, @Query("refId")int refId, @Query("page")int page, @Query("limit")int limit);

    //查询头像
    @GET("reward/rewardAvatarList")
    Call<BaseDTO<CommentRewardBean>> rewardAvatarList(@Query("type")int type, @Query("refId")int refId);

    //关注的问题列表
    @GET("topic/question/attention/list")
    Call<BaseDTO<List<QuestionInfo>>> querySeekHelpList(@Query("page")int page, @Query("limit")int limit);

    //我的求助列表
    @POST("case/list/my")
    Call<BaseDTO<List<CaseHelpBean>>> queryMySeekHelpInfo(@Query("page")int page, @Query("limit")int limit);

    //是否弹窗
    @GET("ranking/isPop")
    Call<BaseDTO<Boolean>> isPop();

    //排行榜查询
    @GET("ranking/list")
    Call<BaseDTO<List<RankingBean>>> leaderBoard(@Query("type")int type, @Query("secondType")int secondType);

    //总榜第一名列表
    @GET("ranking/topOneList")
    Call<BaseDTO<LeaderBoardTopBean>> topOneList();
}
