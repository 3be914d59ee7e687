/*
 * Loads one information item by id and drives a comment-detail view with it. start fires three
 * independent requests (item details, praise status, collect status), and each reports to the view
 * in its own callback, so they may arrive in any order. The loaded item is kept in mInformation
 * and returned by getCommentDetailInfo. Praise and collect toggles call the matching add or cancel
 * endpoint; on success they broadcast an event rather than touching the view, and on failure they
 * hand the view the prior state. sendReply saves a top-level comment or a reply and announces the
 * result by event before telling the view.
 */
package com.syralio.app.module.school.video;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.CommentBody;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorImageCommentReplySuccessEvent;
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

import retrofit2.Call;
import retrofit2.Response;

public class VideoSchoolDetailPresenter extends BaseCommentDetailPresenter implements VideoSchoolDetailContract.Presenter {

    private Context mContext;
    private VideoSchoolDetailContract.View mView;
    private int mId;
    private InformationBean mInformation;

    /**
     * The constructor hands itself to the view through setPresenter; super receives the same view.
     */
    public VideoSchoolDetailPresenter(Context context, VideoSchoolDetailContract.View view, int id) {
        super(view);
        this.mContext = context;
        this.mView = view;
        this.mId = id;

        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The service takes a long id, so the int id is widened here.
        ApiManager.getInitialize(InformationService.class).getInfo((long)mId).enqueue(new CustomCallback<BaseDTO<InformationBean>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<InformationBean>> response) {
                // Cached for getCommentDetailInfo, which returns null until this callback has run.
                InformationBean information = mInformation = response.body().getResult();
                mView.showVideo(information);
                mView.showCommentCount(information.getCommentCount());
                mView.showPraiseCount(information.getLikeCount());
                // The author id argument is null when getHospUser() is null; the third argument is
                // always null here.
                mView.showViewPage(mId, information.getHospUser() == null ? null : information.getHospUser().getRegUserId(), null);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
        ApiManager.getInitialize(InformationService.class).isPraise(mId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                // Only a result of exactly 1 shows as praised; any other value, or a failed
                // request, shows not praised.
                mView.showPraiseStatus(response.body().getResult() == 1);
            }

            @Override
            public void onFail(String msg) {
                mView.showPraiseStatus(false);
            }
        });
        ApiManager.getInitialize(InformationService.class).isCollect(mId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                // Same rule as praise: 1 means collected, and anything else or a failure shows not
                // collected.
                mView.showCollectStatus(response.body().getResult() == 1);
            }

            @Override
            public void onFail(String msg) {
                mView.showCollectStatus(false);
            }
        });
    }

    @Override
    public BaseCommentDetailInfo getCommentDetailInfo() {
        // Null until the detail request in start has succeeded.
        return mInformation;
    }

    @Override
    public void setPraiseStatus(final boolean praised) {
        // On failure praiseFail receives the prior state, so the view can roll back.
        Call<BaseDTO<Integer>> call = praised ? ApiManager.getInitialize(InformationService.class).clickPraise(mId)
                : ApiManager.getInitialize(InformationService.class).clickCancelPraise(mId);
        call.enqueue(new CustomCallback<BaseDTO<Integer>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                // On success the view is not called directly; the new state reaches listeners only
                // through this event.
                EventBusManager.postEvent(new DoctorImagePraiseStatusEvent(mId, praised));
            }

            @Override
            public void onFail(String msg) {
                mView.praiseFail(!praised);
            }
        });
    }

    @Override
    public void setCollectStatus(final boolean collected) {
        Call<BaseDTO<Integer>> call = collected ? ApiManager.getInitialize(InformationService.class).clickCollect(mId)
                : ApiManager.getInitialize(InformationService.class).clickCancelCollect(mId);
        call.enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                // Both events carry the same "4" type string, and the un-collect event also gets
                // false; change them together.
                EventBusManager.postEvent(collected ? new ImageTagCollectEvent(mId, "4") : new ImageTagUnCollectEvent(mId, "4", false));
            }

            @Override
            public void onFail(String msg) {
                mView.collectFail(!collected);
            }
        });
    }

    @Override
    public void sendReply(final BaseCommentInfo info, final BaseCommentReplyInfo replyInfo, String content) {
        // Null or empty text returns without any request and without a view callback.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // 0 means no parent comment or reply; a reply to a reply names that reply as its comment
        final long commentId = info == null ? 0 : info.getId();
        final long commentReplyId = replyInfo == null ? 0 : replyInfo.getId();
        CommentBody body = new CommentBody();
        body.setInfoId((long) mId);
        body.setPhotoType(2);
        // Worked example: info id 10 and replyInfo id 25 send 25; info id 10 alone sends 10;
        // neither sends 0.
        body.setCommentId(commentReplyId != 0 ? commentReplyId : commentId);
        // Assumes a user is logged in, since getUser() is dereferenced without a check.
        body.setCommenter(UtilImplSet.getUserUtils().getUser().getRegUserId());
        body.setContent(content);
        ApiManager.getInitialize(InformationService.class).saveComment(body).enqueue(new CustomCallback<BaseDTO<InformationCommentInfo>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<InformationCommentInfo>> response) {
                InformationCommentInfo comment = response.body().getResult();
                // Both ids 0 means a new top-level comment, announced with the saved comment and
                // the item id.
                if (commentId == 0 && commentReplyId == 0) {
                    EventBusManager.postEvent(new CommentSuccessEvent(comment, mId));
                } else {
                    // 对评论（或评论的回复）的回复: 被回复者是主评论的作者或所回复的回复者
                    BaseCommentReplyInfo reply = new BaseCommentReplyInfo();
                    reply.setId(comment.getId());
                    // When commentReplyId is 0 this branch reads info, so info must be non-null
                    // here.
                    reply.setCommenter(commentReplyId == 0 ? String.valueOf(info.getCommenter()) : replyInfo.getReplier());
                    reply.setCommenterAvatar(commentReplyId == 0 ? info.getCommenterAvatar() : replyInfo.getReplierAvatar());
                    reply.setCommenterUserName(commentReplyId == 0 ? info.getCommenterUserName() : replyInfo.getReplierUserName());
                    reply.setContent(comment.getContent());
                    reply.setGmtCreateText(comment.getGmtCreateText());
                    // updateReplyInfo, inherited from the base presenter, fills the remaining
                    // reply fields from the saved comment before the event is posted.
                    updateReplyInfo(reply, comment);
                    // The event carries both parent ids as sent, either of which may be 0.
                    EventBusManager.postEvent(new DoctorImageCommentReplySuccessEvent(commentId, commentReplyId, reply));
                }
                // Reached on both branches, after the matching event has been posted.
                mView.replySendSuccess();
            }

            @Override
            public void onFail(String msg) {
                mView.replySendFail(msg);
            }
        });
    }

    @Override
    public void browseTask() {
        // An id of 0 skips the request; the server response is ignored in either case.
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
