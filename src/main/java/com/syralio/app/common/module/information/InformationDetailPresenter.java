/*
 * Drives the information detail screen. start fires three independent requests: the item itself,
 * whether the user praised it, and whether the user collected it. Their replies can arrive in any
 * order. The loaded item is cached in mInformationInfo, which getCommentDetailInfo returns and
 * which the analytics uploads read to choose a page name. sendReply, setPraiseStatus and
 * setCollectStatus each send one request; on success each posts an event-bus message so other
 * subscribers can update, and failures are routed back to the view. browseTask reports a view of
 * the item and ignores the outcome.
 */
package com.syralio.app.common.module.information;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.CommentBody;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorImageCommentReplySuccessEvent;
import com.renvitor.base.event.DoctorImageIsPraiseEvent;
import com.renvitor.base.event.DoctorImagePraiseStatusEvent;
import com.renvitor.base.event.ImageTagCollectEvent;
import com.renvitor.base.event.ImageTagUnCollectEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.comment.BaseCommentDetailPresenter;
import com.renvitor.base.module.comment.bean.BaseCommentDetailInfo;
import com.renvitor.base.module.comment.bean.BaseCommentInfo;
import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.common.module.information.api.bean.InformationBean;
import com.syralio.app.common.module.information.api.bean.InformationCommentInfo;

import retrofit2.Response;

public class InformationDetailPresenter extends BaseCommentDetailPresenter implements InformationDetailContract.Presenter {

    private Context mContext;
    private InformationDetailContract.View mDetailView;
    /**
     * Item ID given at construction; every request in the class targets it, and a value of 0 makes
     * browseTask skip its request.
     */
    private int mId;
    /**
     * Null until the detail request succeeds with a non-null result, so getCommentDetailInfo and
     * the page-name checks must cope with null.
     */
    private InformationBean mInformationInfo;

    public InformationDetailPresenter(Context context, InformationDetailContract.View detailView, int id) {
        super(detailView);
        mContext = context;
        mId = id;
        mDetailView = detailView;
        // Registers this presenter on the view; the base constructor above already received the
        // same view.
        mDetailView.setPresenter(this);
    }

    @Override
    public void start() {
        ApiManager.getInitialize(InformationService.class).getInfo(mId).enqueue(new CustomCallback<BaseDTO<InformationBean>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<InformationBean>> response) {
                // A null result means there is nothing to show, so the screen is closed and no
                // counts are pushed.
                mInformationInfo = response.body().getResult();
                if (mInformationInfo == null) {
                    mDetailView.finishActivity();
                    return;
                }
                mDetailView.showInformationInfo(mInformationInfo);
                mDetailView.showCommentCount(mInformationInfo.getCommentCount());
                mDetailView.showPraiseCount(mInformationInfo.getLikeCount());
                closeFirst();
            }

            @Override
            public void onFail(String msg) {
                if (isFirst()) {
                    mDetailView.showNetworkErrorLayout();
                }
                closeFirst();
            }
        });
        ApiManager.getInitialize(InformationService.class).isPraise(mId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                // A result of 1 means praised, and any other integer is treated as not praised.
                // The same status is also broadcast with the item ID so that subscribers elsewhere
                // can update.
                mDetailView.showPraiseStatus(response.body().getResult() == 1);
                EventBusManager.postEvent(new DoctorImageIsPraiseEvent(mId, response.body().getResult() == 1));
            }

            @Override
            public void onFail(String msg) {
                // A failed check shows the item as not praised, and no event is posted in that
                // case.
                mDetailView.showPraiseStatus(false);
            }
        });
        ApiManager.getInitialize(InformationService.class).isCollect(mId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                // Uses the same rule as the praise check, where 1 means true; a failure shows the
                // item as not collected.
                mDetailView.showCollectStatus(response.body().getResult() == 1);
            }

            @Override
            public void onFail(String msg) {
                mDetailView.showCollectStatus(false);
            }
        });
    }

    @Override
    public BaseCommentDetailInfo getCommentDetailInfo() {
        return mInformationInfo;
    }

    @Override
    public void sendReply(final BaseCommentInfo commentInfo, final BaseCommentReplyInfo commentReplyInfo, String content) {
        // Empty text is dropped with no request and no view callback.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // A missing target becomes 0, which the rest of the method reads as "no such target".
        long tempCommentId = 0;
        if (commentInfo != null) {
            tempCommentId = commentInfo.getId();
        }
        long tempCommentReplyId = 0;
        if (commentReplyInfo != null) {
            tempCommentReplyId = commentReplyInfo.getId();
        }
        CommentBody body = new CommentBody();
        body.setInfoId((long) mId);
        body.setPhotoType(2);
        // For example, replying to comment 15 sends commentId 15, replying to its reply 42 sends
        // 42, and with neither target it sends 0, which makes a top-level comment.
        if (tempCommentReplyId != 0) {
            //有回复id时，是对评论回复的回复，此时接口的commentId为该回复的id
            body.setCommentId(tempCommentReplyId);
        } else {
            body.setCommentId(tempCommentId);
        }
        body.setCommenter(UtilImplSet.getUserUtils().getUser().getRegUserId());
        body.setContent(content);
        // Final copies let the callback tell which of the three cases this send was.
        final long finalCommentId = tempCommentId;
        final long finalCommentReplyId = tempCommentReplyId;
        ApiManager.getInitialize(InformationService.class)
                .saveComment(body)
                .enqueue(new CustomCallback<BaseDTO<InformationCommentInfo>>(mContext, true) {

                    @Override
                    public void onSuccess(Response<BaseDTO<InformationCommentInfo>> response) {
                        // When both IDs are 0 the new comment is top-level, and it is broadcast as
                        // received, together with the item ID.
                        if (finalCommentId == 0 && finalCommentReplyId == 0) {
                            EventBusManager.postEvent(new CommentSuccessEvent(response.body().getResult(), mId));
                        } else {
                            // 对评论（或评论的回复）的回复
                            InformationCommentInfo info = response.body().getResult();
                            BaseCommentReplyInfo replyInfo = new BaseCommentReplyInfo();
                            replyInfo.setId(info.getId());
                            // If the reply ID is 0 at this point, the comment ID must be non-zero,
                            // so commentInfo was non-null. The else branch is therefore reached
                            // only with a non-zero reply ID, which means commentReplyInfo was
                            // non-null.
                            if (finalCommentReplyId == 0 && commentInfo != null) {
                                // 对评论回复时，用当前主评论的信息填充
                                replyInfo.setCommenter(String.valueOf(commentInfo.getCommenter()));
                                replyInfo.setCommenterAvatar(commentInfo.getCommenterAvatar());
                                replyInfo.setCommenterUserName(commentInfo.getCommenterUserName());
                            } else {
                                // A reply to a reply fills the commenter fields from that reply's
                                // replier fields.
                                replyInfo.setCommenter(commentReplyInfo.getReplier());
                                replyInfo.setCommenterAvatar(commentReplyInfo.getReplierAvatar());
                                replyInfo.setCommenterUserName(commentReplyInfo.getReplierUserName());
                            }
                            replyInfo.setContent(info.getContent());
                            replyInfo.setGmtCreateText(info.getGmtCreateText());
                            // Called only after the id, commenter, content and time fields are
                            // set, and it receives the raw server result alongside them.
                            updateReplyInfo(replyInfo, info);
                            // Carries both original IDs so subscribers can locate the comment or
                            // reply that was answered.
                            EventBusManager.postEvent(new DoctorImageCommentReplySuccessEvent(finalCommentId, finalCommentReplyId, replyInfo));
                        }
                        mDetailView.replySendSuccess();
                    }

                    @Override
                    public void onFail(String msg) {
                        mDetailView.replySendFail(msg);
                    }

                });
    }

    @Override
    public void setPraiseStatus(final boolean isPraise) {
        // true sends a praise and false cancels it. On either failure the view gets !isPraise, the
        // status before the request, so it can roll back.
        if (isPraise) {
            ApiManager.getInitialize(InformationService.class)
                    .clickPraise(mId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(mContext) {

                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            // Success broadcasts the new status with the item ID; the view itself
                            // is not called on success.
                            EventBusManager.postEvent(new DoctorImagePraiseStatusEvent(mId, true));
                        }

                        @Override
                        public void onFail(String msg) {
                            mDetailView.praiseFail(!isPraise);
                        }

                    });
        } else {
            ApiManager.getInitialize(InformationService.class)
                    .clickCancelPraise(mId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(mContext) {

                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            EventBusManager.postEvent(new DoctorImagePraiseStatusEvent(mId, false));
                        }

                        @Override
                        public void onFail(String msg) {
                            mDetailView.praiseFail(!isPraise);
                        }

                    });
        }

        // The analytics upload runs right after the request is queued, whatever its outcome. The
        // page name is "videoDetail" only when the loaded item has play info; before the item
        // loads it stays "zixunDetail".
        String uploadPage = "zixunDetail";
        if (mInformationInfo != null && mInformationInfo.getAliVoaPlayInfo() != null){
            uploadPage = "videoDetail";
        }

        // The source-class name comes from the context passed in at construction.
        UtilImplSet.getmUploadBigDataUtils()
                .uploadBigData(
                        mContext.getClass().getName(),
                        "hl_like_click",
                        null,
                        uploadPage,
                        null,
                        null,
                        null,
                        null,
                        null
                );
    }

    @Override
    public void setCollectStatus(final boolean isCollect) {
        // Mirrors setPraiseStatus: success posts a collect or uncollect event, and failure passes
        // the pre-request status back to the view.
        if (isCollect) {
            ApiManager.getInitialize(InformationService.class)
                    .clickCollect(mId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {

                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            EventBusManager.postEvent(new ImageTagCollectEvent(mId, "4"));
                        }

                        @Override
                        public void onFail(String msg) {
                            mDetailView.collectFail(!isCollect);
                        }

                    });
        } else {
            ApiManager.getInitialize(InformationService.class)
                    .clickCancelCollect(mId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {

                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            EventBusManager.postEvent(new ImageTagUnCollectEvent(mId, "4", false));
                        }

                        @Override
                        public void onFail(String msg) {
                            mDetailView.collectFail(!isCollect);
                        }

                    });
        }
        // The page-name choice and the timing follow the praise upload above.
        String uploadPage = "zixunDetail";
        if (mInformationInfo != null && mInformationInfo.getAliVoaPlayInfo() != null){
            uploadPage = "videoDetail";
        }

        UtilImplSet.getmUploadBigDataUtils()
                .uploadBigData(
                        mContext.getClass().getName(),
                        "hl_collect_click",
                        null,
                        uploadPage,
                        null,
                        null,
                        null,
                        null,
                        null
                );
    }

    @Override
    public void browseTask() {
        // Skipped when no item ID was given; otherwise the request is fire-and-forget, and both
        // outcomes are ignored.
        if (mId == 0) {
            return;
        }
        ApiManager.getInitialize(InformationService.class).browseTask(mId).enqueue(new CustomCallback<BaseDTO>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {

            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

}
