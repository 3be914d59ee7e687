package com.syralio.app.task.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.syralio.app.task.api.bean.TaskInfo;
import com.syralio.app.task.api.bean.TaskNotice;
import com.syralio.app.task.api.bean.TaskReplyForm;
import com.syralio.app.task.api.bean.TaskRequestBody;
import com.syralio.app.task.api.bean.TaskUser;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for tasks, notices and photo labels, with every response wrapped in BaseDTO.
 * task/cancel serves withdraw, delete and terminate, and task/accepted serves both accept and
 * reject. Each takes only taskId, so the server picks the outcome.
 */
public interface TaskService {

    /**
     * 医生任务 发布任务/修改草稿
     * @param requestBody
     * @return
     */
    @POST("task/save")
    Call<BaseDTO<TaskInfo>> saveTask(@Body TaskRequestBody requestBody);

    /**
     * 医生任务 撤销，删除任务，终止任务
     * @param taskId
     * @return
     */
    @POST("task/cancel")
    Call<BaseDTO> requestCancelTask(@Query("taskId") int taskId);

    /**
     * 医生任务 接收任务，拒绝任务
     * @param taskId
     * @return
     */
    @POST("task/accepted")
    Call<BaseDTO> requestAcceptTask(@Query("taskId") int taskId);

    /**
     * 医生任务 回复任务
     * @param taskReplyForm
     * @return
     */
    @POST("task/reply")
    Call<BaseDTO<TaskInfo.TaskRepliesBean>> requestReplyTask(@Body TaskReplyForm taskReplyForm);

    /**
     * 医生任务 任务详细
     * @param taskId
     * @return
     */
    @GET("task/{id}")
    Call<BaseDTO<TaskInfo>> getTaskDetail(@Path("id") int taskId);

    /**
     * 医生任务 任务数量
     * @return
     */
    @GET("task/countTask")
    Call<BaseDTO<Integer>> getTaskCount();

    /**
     * 查询通知列表
     * @param pageNumber
     * @param limit
     * @return
     */
    @GET("task/listNotice")
    Call<BaseDTO<List<TaskNotice>>> getTaskNoticeList(@Query("page") int pageNumber, @Query("limit") int limit);

    /**
     * 查询当前通知未读消息
     * @return
     */
    @GET("task/countUnReadNotice")
    Call<BaseDTO<Integer>> getTaskNoticeUnReadCount();

    /**
     * 设置已阅读
     * @param taskNoticeId
     * @return
     */
    @POST("task/readNotice/{id}")
    Call<BaseDTO> readTaskNotice(@Path("id") int taskNoticeId);

    /**
     * 医生任务 任务用户列表
     * @param taskId
     * @return
     */
    @GET("task/listUser")
    Call<BaseDTO<TaskUser>> getTaskUserList(@Query("taskId") int taskId, @Query("page") int pageNumber, @Query("limit") int limit);

    /**
     * 医生任务 任务回复列表
     * @param taskId
     * @return
     */
    @GET("task/listReply")
    Call<BaseDTO<List<TaskInfo.TaskRepliesBean>>> getTaskReplyList(@Query("taskId") int taskId, @Query("page") int pageNumber, @Query("limit") int limit);

    /**
     * 任务列表
     * @param taskDate 时间锚点
     * @param anchorId 锚点id
     * @param direction 方向
     * @param taskType 任务类型
     * @param limit 每页数目
     * @param sort 排序
     * @return
     */
    @GET("task/flowTask")
    Call<BaseDTO<List<TaskInfo>>> getTaskList(@Query("taskDate") String taskDate, @Query("anchorId") String anchorId, @Query("direction") String direction, @Query("taskType") int taskType, @Query("limit") int limit, @Query("sort") String sort);

    /**
     * 设置图片开放状态
     * @param photoId
     * @param type
     * @return
     */
    @POST("photo/open")
    Call<BaseDTO> open(@Query("photoId") String photoId, @Query("isOpen") String type);

    /**
     * 选择标签
     * @param photoId
     * @param labelId
     * @return
     */
    @POST("photo/label/select")
    Call<BaseDTO> selectLabel(@Query("photoId") String photoId, @Query("labelIds") String labelId);

    /**
     * 添加自定义标签
     * @param photoId
     * @param labelName
     * @return
     */
    @POST("photo/label/save")
    Call<BaseDTO<ImageTagLabel.ResultBean>> addLabel(@Query("photoId") String photoId, @Query("label") String labelName);

    /**
     * 随机标签
     * @return
     */
    @GET("photo/label/random")
    Call<BaseDTO<List<ImageTagLabel.ResultBean>>> randomLabel();
}
