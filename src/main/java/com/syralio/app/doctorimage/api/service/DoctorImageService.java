/*
 * Declares the photo and photo-group HTTP endpoints as a Retrofit interface, so each method only
 * builds a Call that must be run with execute or enqueue. Relative paths resolve against the
 * Retrofit base URL, and most responses are wrapped in BaseDTO with a typed payload. The endpoints
 * cover the square feed, saving groups from a PhotoGroupBody, like and collect toggles keyed by
 * photoType and photoId, and comments. Methods marked isEncrypt:true add that header to their
 * request.
 */
package com.syralio.app.doctorimage.api.service;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.CommentBody;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.module.comment.bean.DetailPraiseInfo;
import com.syralio.app.doctorimage.api.bean.PhotoGroupBody;
import com.syralio.app.doctorimage.api.bean.PhotoGroupCommentInfo;
import com.syralio.app.doctorimage.api.bean.PhotoGroupCommentReplyInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DoctorImageService {

	/**
	 * 首页影像广场
	 */
	@GET("photo/squareList")
	Call<BaseDTO<List<ImageTagNew.ResultBean.PhotoGroupBean>>> getDoctorRecordingPiazzas(
			@Query("labelIds") String labelIds,
			@Query("page") int page,
			@Query("limit") int limit
	);

	/**
	 * page and limit are Strings here but int elsewhere; either way Retrofit writes them as text
	 * in the query.
	 */
	@GET("photo/listPhotoGroup")
	@Headers("isEncrypt:true")
	Call<BaseDTO<List<ImageTagNew.ResultBean.PhotoGroupBean>>> getDoctorPhotoGroup(
			@Query("targetUserId") String targetUserId,
			@Query("page") String page,
			@Query("limit") String limit
	);

	/**
	 * The body is serialized from PhotoGroupBody by whatever converter the Retrofit instance uses,
	 * and source is sent as the query text true or false.
	 */
	@POST("photo/saveGroupV2")
	Call<BaseDTO<ImageTagNew.ResultBean.PhotoGroupBean>> saveGroup(
			@Body PhotoGroupBody photoGroupBody,
			@Query("source") boolean source
	);

	@POST("photo/saveActivityGroup")
	Call<BaseDTO<ImageTagNew.ResultBean.PhotoGroupBean>> saveActivityGroup(
			@Body PhotoGroupBody photoGroupBody
	);

	/**
	 * 获取医生所属科室被授权的影像管理员
	 */
	@GET("photo/listDeptAdmin")
	Call<BaseDTO<List<User>>> getDoctorImageDeptAdmin(
			@Query("uid") String doctorId,
			@Query("type") String prolongSign
	);

	@GET("photo/getDefaultDept")
	Call<BaseDTO<DepartmentInfo>> getReleaseDefaultDepartment();

	/**
	 * The like and collect calls below use the same photoType and photoId pair to identify the
	 * target, so both values must match the item shown.
	 */
	@GET("photo/iscollect")
	Call<BaseDTO<Integer>> isCollect(
				@Query("photoType") int photoType,
				@Query("photoId") long id);


	@POST("photo/like")
	Call<BaseDTO<Integer>> clickPraise(
			@Query("photoType") int photoType,
			@Query("photoId") long id);

	@POST("photo/collect")
	Call<BaseDTO<Integer>> clickCollect(@Query("photoType") int photoType, @Query("photoId") long id);

	@POST("photo/unlike")
	Call<BaseDTO<Integer>> clickCancelPraise(@Query("photoType") int photoType,@Query("photoId") long id);

	@POST("photo/uncollect")
	Call<BaseDTO<Integer>> clickCancelCollect(@Query("photoType") int photoType,@Query("photoId") long id);

	@GET("photo/islike")
	Call<BaseDTO<Integer>> isPraise(
			@Query("photoType") int photoType,
			@Query("photoId") long id
	);

	@GET("photo/listLike")
	Call<BaseDTO<List<DetailPraiseInfo>>> getPhotoGroupPraiseList(
			@Query("photoType") int photoType,
			@Query("photoId") long id, @Query("page") int page, @Query("limit") int limit);

	/**
	 * 获取影像广场活动时间开关
	 */
	@GET("http://service.example/api/operation/activity/getActivityTime")
	Call<BaseDTO<Boolean>> getActivitySwitch();

	/**
	 * 获取影像广场活动地址
	 */
	@GET("photo/getComplateUrl")
	Call<BaseDTO<String>> getActivityUrl();

	/**
	 * The response is parsed straight into DepartmentInfo, without the BaseDTO wrapper that the
	 * other calls use.
	 */
	@POST("photo/updatePhotoDept")
	Call<DepartmentInfo> updatePhotoDept(@Query("photoId") String photoId,
										 @Query("hlDeptId") String hlDeptId,
										 @Query("hlDeptName") String hlDeptName);

	/**
	 * Raw BaseDTO, so the payload is parsed with no type argument.
	 */
	@GET("photo/group/task/{id}")
	@Headers("isEncrypt:true")
	Call<BaseDTO> browseTask(@Path("id") int id);

	@GET("photo/group/{id}")
	@Headers("isEncrypt:true")
	Call<BaseDTO<ImageTagNew.ResultBean.PhotoGroupBean>> getPhotoGroup(@Path("id") String id);

	/**
	 * Same endpoint as savePhotoReply; the two differ only in the type the response payload is
	 * parsed into.
	 */
	@POST("photo/comment/save")
	Call<BaseDTO<PhotoGroupCommentInfo>> savePhotoComment(@Body CommentBody commentBody);

	@POST("photo/comment/save")
	Call<BaseDTO<PhotoGroupCommentReplyInfo>> savePhotoReply(@Body CommentBody commentBody);

	/**
	 * turn and type are passed through as given, and page and limit are sent with each request.
	 */
	@GET("photo/comment")
	Call<BaseDTO<List<PhotoGroupCommentInfo>>> getPhotoGroupCommentList(@Query("photoType") int photoType,
	                                                                    @Query("photoId") long id,
	                                                                    @Query("turn") int turn,
	                                                                    @Query("type") int type,
	                                                                    @Query("page") int page, @Query("limit") int limit);

	@POST("photo/comment/like")
	Call<BaseDTO<Integer>> clickCommentPraise(@Query("commentId") long commentId);

	@POST("photo/comment/unlike")
	Call<BaseDTO<Integer>> clickCommentCancelPraise(@Query("commentId") long commentId);

	/**
	 * DELETE carrying only a query parameter and no body.
	 */
	@DELETE("photo/comment/remove")
	Call<BaseDTO> removeComment(@Query("commentId") long commentId);

	/**
	 * The raw BaseDTO response leaves the payload untyped.
	 */
	@POST("photo/ratingPhoto")
	Call<BaseDTO> evaluate(@Query("photoId") int photoId, @Query("rating") int rating);

	@GET("photo/squareRashClickAll")
	Call<BaseDTO<String>> squareRashClickAll();

	@GET("photo/squareRashClick")
	Call<BaseDTO<String>> squareRashClick(@Query("columnId") String columnId);
}
