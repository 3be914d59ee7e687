/*
 * Static helpers for the doctor image feature, each wrapping one service request and sending its
 * outcome either to a caller-supplied listener or callback, or to the event bus. Praise and
 * comment-praise changes report only through events, so screens must subscribe to them to see
 * results. Tag loading also refills a shared static label list in BaseConst. Comment saving builds
 * its request body from DoctorImageInfo items, the same type onConvert produces from tagged
 * photos.
 */
package com.syralio.app.doctorimage.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.CommentBody;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorImageCommentPraiseEvent;
import com.renvitor.base.event.DoctorImageCommentPraiseFailEvent;
import com.renvitor.base.event.DoctorImagePraiseFailEvent;
import com.renvitor.base.event.DoctorImagePraiseStatusEvent;
import com.renvitor.base.event.DoctorImageUnPraiseFailEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.BaseConst;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.api.bean.PhotoGroupCommentInfo;
import com.syralio.app.doctorimage.api.service.DoctorImageService;
import com.syralio.app.doctorimage.bean.DoctorImageInfo;
import com.syralio.app.doctorimage.module.my.doctor.pic.MyDoctorPicContract;
import com.syralio.app.doctorimage.module.release.edit.CaseFormsActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/***
 *医拍图片的管理类
 */
public class DoctorImageManager {
    public static final String TAG = "DoctorImageManager";


    /**
     * 跳转发布图片
     */
    public static void startRelease(final Context context) {
        // Only a logged-in user whose check has passed reaches the release screen. A logged-in
        // user without that pass gets the auth dialog, and a user who is not logged in gets
        // nothing further from this method.
        if (UtilImplSet.getUserUtils().isLogin(context,true)) {
            if (UtilImplSet.getUserUtils().hasCheckPass()) {
                CaseFormsActivity.show(context);
            } else {
                // Both button handlers only record a click-tracking call and an analytics event,
                // one for confirm and one for cancel. Neither navigates anywhere from here.
                DialogManager.onAuth(
                        context,
                        0,
                        R.string.doctor_image_dialog_release_auth,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                UmengBaseHelpr.onEvent(context, "yipai_add_identify");
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                UmengBaseHelpr.onEvent(context, "yipai_add_identify_cancel");
                            }
                        });
            }
        }
    }

    /**请求网络修改状态*/
    public static void setPraiseStatus(final Context context, final long groupId, final boolean isPraise) {
        // isPraise picks between the praise and cancel-praise endpoints for the same group id. On
        // success a status event carries the new state. On failure a fail event carries !isPraise,
        // which is the state the caller asked to leave.
        if (isPraise) {
            ApiManager.getInitialize(DoctorImageService.class).clickPraise(2, groupId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(context) {
                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            EventBusManager.postEvent(new DoctorImagePraiseStatusEvent(groupId, true));
                        }

                        @Override
                        public void onFail(String message) {
                            EventBusManager.postEvent(new DoctorImagePraiseFailEvent((int)groupId, !isPraise));
                        }
                    });
        } else {
            ApiManager.getInitialize(DoctorImageService.class).clickCancelPraise(2, groupId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(context) {
                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            EventBusManager.postEvent(new DoctorImagePraiseStatusEvent(groupId, false));
                        }

                        @Override
                        public void onFail(String message) {
                            // A failed cancel posts two events: one specific to un-praise, and the
                            // shared praise fail event with !isPraise, which is true on this
                            // branch. Subscribers of either event type are therefore notified.
                            EventBusManager.postEvent(new DoctorImageUnPraiseFailEvent((int)groupId));
                            EventBusManager.postEvent(new DoctorImagePraiseFailEvent((int)groupId, !isPraise));
                        }
                    });
        }
    }

    /**
     * 评论的赞的网络请求
     * @param context
     * @param commentId
     * @param isPraise
     */
    public static void setCommentPraiseStatus(final Context context, final long commentId, final boolean isPraise) {
        // Follows the same shape as setPraiseStatus but is keyed by comment id. Both branches post
        // the same event types, and the success event carries the requested isPraise, so one
        // subscriber can handle praise and cancel alike.
        if (isPraise) {
            ApiManager.getInitialize(com.syralio.app.doctorimage.api.service.DoctorImageService.class).clickCommentPraise(commentId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(context) {
                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            EventBusManager.postEvent(new DoctorImageCommentPraiseEvent(commentId, isPraise));
                        }

                        @Override
                        public void onFail(String message) {
                            EventBusManager.postEvent(new DoctorImageCommentPraiseFailEvent(commentId));
                        }
                    });
        } else {
            ApiManager.getInitialize(com.syralio.app.doctorimage.api.service.DoctorImageService.class).clickCommentCancelPraise(commentId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(context) {
                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            EventBusManager.postEvent(new DoctorImageCommentPraiseEvent(commentId, isPraise));
                        }

                        @Override
                        public void onFail(String message) {
                            EventBusManager.postEvent(new DoctorImageCommentPraiseFailEvent(commentId));
                        }
                    });
        }
    }
    /**
     * 获取全部的标签
     *
     */
    public static void loadDoctorPicAllTag(Context context, final MyDoctorPicContract.LoadTagListener loadTagListener) {
        // The listener receives the full result list unfiltered. BaseConst.photoLabelAll receives
        // only entries whose id is not 0, -101 or -100. The shared list is created on first use
        // and cleared before it is refilled, so each successful load replaces the previous
        // contents instead of appending to them.
        ApiManager.getInitialize(BaseAPIService.class).photoLabel("1").enqueue(new CustomCallback<BaseDTO<List<ImageTagLabel.ResultBean>>>(context, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<ImageTagLabel.ResultBean>>> response) {
                Log.v(TAG, "onResponse-----LabelTag--response---" + response);
                List<ImageTagLabel.ResultBean> data = response.body().getResult();
                if (BaseConst.photoLabelAll == null) {
                    BaseConst.photoLabelAll = new ArrayList<>();
                }
                if (BaseConst.photoLabelAll.size() > 0) {
                    BaseConst.photoLabelAll.clear();
                }
                // Example: for result ids 5, 0, -100, 7, the shared list ends as 5, 7 while the
                // listener still receives all four entries.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getId() != 0 && data.get(i).getId() != -101 && data.get(i).getId() != -100) {
                        BaseConst.photoLabelAll.add(data.get(i));
                    }
                }
                loadTagListener.onSuccessListener(data);
                if (response.body() != null) {
                    response.body().getResult();
                }
            }

            @Override
            public void onFail(String message) {
                // On failure BaseConst.photoLabelAll keeps whatever an earlier successful load put
                // there.
                loadTagListener.onErrorListener(message);
            }

        });
    }

    /**
     * 转换类型
     * @param photosBeans 转换的数据
     * @return 转换后的数据
     */
    public static List<DoctorImageInfo> onConvert(List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeans){
        // Always returns a new list, which is empty when the input is null or empty. Each photo
        // becomes one DoctorImageInfo marked as a label, so savePhotoGroupComment later sends its
        // id rather than an upload URL.
        List<DoctorImageInfo> doctorInfos = new ArrayList<>();
        if(!ListUtil.isEmpty(photosBeans)){
            for(ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean:photosBeans){
                DoctorImageInfo doctorInfo = new DoctorImageInfo();
                doctorInfo.setId(photosBean.getId());
                doctorInfo.setUrl(photosBean.getUrl());
                doctorInfo.setTagUrl(photosBean.getTaggingUrl());
                doctorInfo.setH5Url(photosBean.getH5Url());
                doctorInfo.setLabel(true);
                doctorInfos.add(doctorInfo);
            }
        }
        return doctorInfos;
    }

    /**
     * 修改图片的位置信息
     * @param context 上下文
     * @param photoId 图片ID
     * @param departmentCode 科室ID
     * @param doctorId 医生ID
     * @param loadTagListener 回调函数
     */
    public static void changeDoctorImagePosition(Context context, String photoId, String departmentCode, String doctorId, final MyDoctorPicContract.ChangeDoctorImagePositionListener loadTagListener) {
        ApiManager.getInitialize(DoctorImageService.class).updatePhotoDept(photoId, departmentCode, doctorId).enqueue(new CustomCallback<DepartmentInfo>(context, true) {
            @Override
            public void onSuccess(Response<DepartmentInfo> response) {
                loadTagListener.changeDoctorImagePositionSuccess();
            }

            @Override
            public void onFail(String message) {
                loadTagListener.changeDoctorImagePositionError();
            }
        });

    }
    /**
     * 评论的网络请求
     * */
    public static void savePhotoGroupComment(Context context,String photoId,String commentContent, List<DoctorImageInfo> commentImageUrls, final CustomCallback<BaseDTO<PhotoGroupCommentInfo>>
            customCallback){
        CommentBody commentBody = new CommentBody();
        // photoId must be decimal text. Long.valueOf throws NumberFormatException for null or
        // non-numeric input before any request is made.
        commentBody.setPhotoId(Long.valueOf(photoId));
        commentBody.setPhotoType(2);
        // The commenter is the current user's registration id, read at call time.
        commentBody.setCommenter(UtilImplSet.getUserUtils().getUser().getRegUserId());
        commentBody.setContent(commentContent);
        // Files are set only when images are given, so a text-only comment leaves the body's file
        // list unset. setFiles runs on every iteration with the same list object, so the body ends
        // up holding every file added.
        if(!ListUtil.isEmpty(commentImageUrls)){
            List<CommentBody.CommentFile> fileList = new ArrayList<CommentBody.CommentFile>();
            for(DoctorImageInfo doctorInfo:commentImageUrls){
                CommentBody.CommentFile file = new CommentBody.CommentFile();
                if(doctorInfo.isLabel()){
                    //标签类型图片
                    file.setFileType(2);
                    // A label image sends its id as text, for example id 42 becomes "42". A photo
                    // sends its uploaded URL instead.
                    file.setFileVal(String.valueOf(doctorInfo.getId()));
                }else{
                    //普通的拍照片类型
                    file.setFileType(1);
                    file.setFileVal(doctorInfo.getUploadUrl());
                }
                fileList.add(file);
                commentBody.setFiles(fileList);
            }
        }

        // The comment-success event is posted before the optional callback runs, so subscribers
        // hear of the new comment whether or not a callback was given.
        ApiManager.getInitialize(DoctorImageService.class).savePhotoComment(commentBody).enqueue(new CustomCallback<BaseDTO<PhotoGroupCommentInfo>>(context, true) {
            @Override
            public void onSuccess(Response<BaseDTO<PhotoGroupCommentInfo>> response) {
                // The body's photo id is a long; the event takes an int, so the cast truncates ids
                // beyond int range.
                EventBusManager.postEvent(new CommentSuccessEvent(response.body().getResult(), (int) commentBody.getPhotoId()));
                if(customCallback != null){
                    customCallback.onSuccess(response);
                }
            }

            @Override
            public void onFail(String message) {
                // Every failure shows its message as a short toast first, then forwards it to the
                // callback if one exists.
                ToastUtil.shortToast(message);
                if(customCallback != null){
                    customCallback.onFail(message);
                }
            }
        });
    }

    /**
     * 上报广场未读小红点已被点击
     * @param context
     */
    public static void requestDoctorPicSquareUnReadClick(final Context context,String id,final CustomCallback<BaseDTO<String>> customCallback){
        // customCallback is called on every path without a null check, so callers must supply one.
        // Without a user id no request is sent and onFail receives an empty message.
        if (UtilImplSet.getUserUtils().hasUserID()) {
            ApiManager.getInitialize(DoctorImageService.class).squareRashClick(id).enqueue(new CustomCallback<BaseDTO<String>>(context) {
                @Override
                public void onSuccess(Response<BaseDTO<String>> response) {
                    // A delivered response counts as success only when the body code is 0. Any
                    // other code fails with an empty message, the same message as the no-user case
                    // above.
                    if(response.body().getCode()==0)
                        customCallback.onSuccess(response);
                    else customCallback.onFail("");
                }

                @Override
                public void onFail(String message) {
                   customCallback.onFail(message);
                }
            });
        } else {
            customCallback.onFail("");
        }
    }

}
