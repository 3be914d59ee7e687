/*
 * Drives the photo group detail screen. start loads the group and its like state, loads its
 * favourite state only when a user is logged in, and records a view for analytics. The loaded
 * group is kept in mPhotoGroupBean, which also serves as the comment detail data for the shared
 * base presenter. Likes go through DoctorImageManager, while favourites, replies, evaluations and
 * the browse task call DoctorImageService directly. Results are reported through the view or as
 * EventBus events.
 */
package com.syralio.app.doctorimage.module.detail;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.CommentBody;
import com.renvitor.base.api.bean.ImageTagNew.ResultBean.PhotoGroupBean;
import com.renvitor.base.event.DoctorImageCommentReplySuccessEvent;
import com.renvitor.base.event.DoctorImageIsPraiseEvent;
import com.renvitor.base.event.ImageTagCollectEvent;
import com.renvitor.base.event.ImageTagUnCollectEvent;
import com.renvitor.base.event.NewestPraiseAndCommentEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.comment.BaseCommentDetailPresenter;
import com.renvitor.base.module.comment.bean.BaseCommentDetailInfo;
import com.renvitor.base.module.comment.bean.BaseCommentInfo;
import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.doctorimage.api.bean.PhotoGroupCommentReplyInfo;
import com.syralio.app.doctorimage.api.service.DoctorImageService;
import com.syralio.app.doctorimage.manager.DoctorImageManager;
import com.syralio.app.doctorimage.module.my.doctor.pic.MyDoctorPicContract;

import retrofit2.Response;

/**
 * 说明：美图集详情页P
 */
public class DoctorImageDetailPresenter extends BaseCommentDetailPresenter implements
        DoctorImageDetailContract.Presenter {

    /**
     * Null until getDetailInfo receives a non-null group, then replaced on every successful load.
     */
    private PhotoGroupBean mPhotoGroupBean;
    private Context mContext;
    private int mGroupId;
    private DoctorImageDetailContract.View mDetailView;

    /**
     * Registers itself as the view's presenter. groupId is the group used by every request except
     * evaluate, which takes its own id.
     */
    public DoctorImageDetailPresenter(Context context, DoctorImageDetailContract.View view, int groupId) {
        super(view);
        mContext = context;
        mGroupId = groupId;
        mDetailView = view;
        mDetailView.setPresenter(this);
    }

    @Override
    public void start() {
        getDetailInfo();

        ApiManager.getInitialize(DoctorImageService.class).isPraise(2, mGroupId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                // A result of 1 means liked and any other value means not liked. The event is
                // posted only on success, while a failure just shows the item as not liked.
                mDetailView.showPraiseStatus(response.body().getResult() == 1);
                EventBusManager.postEvent(new DoctorImageIsPraiseEvent(mGroupId, response.body().getResult() == 1));
            }

            @Override
            public void onFail(String message) {
                mDetailView.showPraiseStatus(false);
            }
        });
        // Favourite state is only asked for when a user is logged in. Otherwise the view keeps
        // whatever state it already shows.
        if (UtilImplSet.getUserUtils().isLogin(mContext, false)) {
            ApiManager.getInitialize(DoctorImageService.class).isCollect(
                    2, mGroupId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    mDetailView.showCollectStatus(response.body().getResult() == 1);
                }

                @Override
                public void onFail(String message) {
                    mDetailView.showCollectStatus(false);
                }
            });
        }

        // Records the view under a key built from the id, for example group 12 gives
        // "photo_group_12".
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("photo_group_" + mGroupId);
    }

    @Override
    public void getDetailInfo() {
        ApiManager.getInitialize(DoctorImageService.class)
                .getPhotoGroup(String.valueOf(mGroupId))
                .enqueue(new CustomCallback<BaseDTO<PhotoGroupBean>>(mContext, true) {
                    @Override
                    public void onFail(String message) {
                        // The error layout replaces the page only while the first load is pending.
                        // closeFirst then clears that flag, so later failures leave shown content
                        // in place.
                        if (isFirst()) mDetailView.showNetworkErrorLayout();
                        closeFirst();
                    }

                    @Override
                    public void onSuccess(Response<BaseDTO<PhotoGroupBean>> response) {
                        PhotoGroupBean photoGroup = response.body().getResult();
                        // A null result shows nothing and leaves the first-load flag set.
                        if (photoGroup != null) {
                            mPhotoGroupBean = photoGroup;
                            // Copies the server totals into the count fields, so the view calls
                            // below and getCommentDetailInfo see the same numbers.
                            mPhotoGroupBean.setCommentCount(mPhotoGroupBean.getCommentTotal());
                            mPhotoGroupBean.setLikeCount(mPhotoGroupBean.getLikeTotal());
                            // The constant is compared against the version, so a null version
                            // simply falls to the old layout.
                            if (PhotoGroupBean.CaseVersion.CODE_SECOND.equals(mPhotoGroupBean.getCaseVersion())) {
                                mDetailView.showNewVersion(photoGroup);
                            } else {
                                mDetailView.showOldVersion(photoGroup);
                            }
                            mDetailView.showViewPage(mGroupId, photoGroup.getRegUserId(), photoGroup.getHlDeptId());
                            mDetailView.showDepartment(photoGroup.getHlDeptName());
                            mDetailView.showDoctorInfo(photoGroup);
                            mDetailView.showCommentCount(photoGroup.getCommentCount());
                            mDetailView.showPraiseCount(photoGroup.getLikeCount());
                            // Posts the view total plus one, so a server total of 41 is sent as
                            // 42.
                            EventBusManager.postEvent(new NewestPraiseAndCommentEvent(mGroupId, photoGroup.getLikeCount(), photoGroup.getCommentCount(),photoGroup.getViewTotal()+1));
                            closeFirst();
                        }
                    }
                });
    }

    @Override
    public BaseCommentDetailInfo getCommentDetailInfo() {
        // Returns null until a detail load has succeeded.
        return mPhotoGroupBean;
    }

    @Override
    public void sendReply(final BaseCommentInfo commentInfo, final BaseCommentReplyInfo
            commentReplyInfo, String reply) {
        // Empty or null text sends nothing and gives no view callback.
        if (TextUtils.isEmpty(reply)) {
            return;
        }
        long commentId = commentInfo.getId();
        // A reply id of 0 means the answer targets the comment itself. With comment 55 and no
        // reply the body gets 55, and when answering reply 7 it gets 7.
        long replyId = commentReplyInfo != null ? commentReplyInfo.getId() : 0;
        CommentBody entity = new CommentBody();
        entity.setPhotoId((long) mGroupId);
        entity.setPhotoType(2);
        if (replyId != 0) {
            entity.setCommentId(replyId);
        } else {
            entity.setCommentId(commentId);
        }
        entity.setCommenter(UtilImplSet.getUserUtils().getUser().getRegUserId());
        entity.setContent(reply);
        ApiManager.getInitialize(DoctorImageService.class).savePhotoReply(entity)
                .enqueue(new CustomCallback<BaseDTO<PhotoGroupCommentReplyInfo>>(mContext, true) {
                    @Override
                    public void onFail(String message) {
                        mDetailView.replySendFail(message);
                    }

                    @Override
                    public void onSuccess(Response<BaseDTO<PhotoGroupCommentReplyInfo>> response) {
                        long replyIds = commentReplyInfo != null ? commentReplyInfo.getId() : 0;
                        BaseCommentReplyInfo reply = response.body().getResult();
                        updateReplyInfo(reply, reply);
                        // The commenter fields of the returned reply are filled with the person
                        // being answered. That is the comment's author when replying to a comment,
                        // or the earlier reply's replier when replying to a reply.
                        if (replyIds == 0) {
                            reply.setCommenter(String.valueOf(commentInfo.getCommenter()));
                            reply.setCommenterAvatar(commentInfo.getCommenterAvatar());
                            reply.setCommenterUserName(commentInfo.getCommenterUserName());
                        } else {
                            reply.setCommenter(String.valueOf(commentReplyInfo.getReplier()));
                            reply.setCommenterAvatar(commentReplyInfo.getReplierAvatar());
                            reply.setCommenterUserName(commentReplyInfo.getReplierUserName());
                        }
                        mDetailView.replySendSuccess();
                        // Carries the comment id, the answered reply id (0 for a direct answer)
                        // and the new reply.
                        EventBusManager.postEvent(new DoctorImageCommentReplySuccessEvent(commentInfo.getId(), replyIds, reply));
                    }
                });
    }

    @Override
    public void setPraiseStatus(final boolean isPraise) {
        // The analytics event is sent right after handing the like off, without waiting for any
        // result.
        DoctorImageManager.setPraiseStatus(mContext, mGroupId, isPraise);
        UtilImplSet.getmUploadBigDataUtils().uploadBigData(mContext.getClass().getName(), "hl_like_click", null, "caseDetail", null, null, null, null, null);
    }

    @Override
    public void setCollectStatus(final boolean isCollect) {
        // Chooses the add or remove request. Each success posts its own collect or uncollect event
        // for the group.
        if (isCollect) {
            ApiManager.getInitialize(DoctorImageService.class)
                    .clickCollect(2, mGroupId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            EventBusManager.postEvent(new ImageTagCollectEvent(mGroupId, "4"));
                        }

                        @Override
                        public void onFail(String message) {
                            // Passes the state from before the request, the opposite of what was
                            // asked.
                            mDetailView.collectFail(!isCollect);
                        }
                    });
        } else {
            ApiManager.getInitialize(DoctorImageService.class)
                    .clickCancelCollect(2, mGroupId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            EventBusManager.postEvent(new ImageTagUnCollectEvent(mGroupId, "4",false));
                        }

                        @Override
                        public void onFail(String message) {
                            mDetailView.collectFail(!isCollect);
                        }
                    });
        }
        // The favourite click is recorded whichever way the request goes, since it runs before
        // either response arrives.
        UtilImplSet.getmUploadBigDataUtils().uploadBigData(mContext.getClass().getName(), "hl_collect_click", null, "caseDetail", null, null, null, null, null);
    }

    @Override
    public void browseTask() {
        // Skips the request when no group id was given.
        if (mGroupId == 0) return;
        ApiManager.getInitialize(DoctorImageService.class)
                .browseTask(mGroupId)
                .enqueue(new CustomCallback<BaseDTO>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {

                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    @Override
    public void changeDoctorImagePosition(Context context, String accessToken, String picType,
                                          String idsstring, MyDoctorPicContract.ChangeDoctorImagePositionListener listener) {
        DoctorImageManager.changeDoctorImagePosition(context, accessToken, picType, idsstring, listener);
    }

    @Override
    public void evaluate(int photoGroupId, int evaluate) {
        ApiManager.getInitialize(DoctorImageService.class).
                evaluate(photoGroupId, evaluate).enqueue(new CustomCallback<BaseDTO>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                // Echoes back the value that was sent, so the view knows which evaluation was
                // stored.
                mDetailView.showEvaluateSuccess(evaluate);
            }

            @Override
            public void onFail(String message) {
                mDetailView.showEvaluateFail();
            }
        });
    }
}
