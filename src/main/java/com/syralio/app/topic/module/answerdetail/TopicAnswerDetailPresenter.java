/*
 * Drives an answer detail screen: start fetches the answer and its collect state, feeds the
 * counts, praise state and author id to the view, and broadcasts the answer on the event bus.
 * Replies, praise and collect toggles each call the topic service; on success they post events so
 * other listeners can update, and on failure they tell the view the state to revert to. The
 * fetched answer is kept as the shared comment-detail info, and the base class's success hooks
 * broadcast it again. sendReply sends nothing until setQuestionId has supplied a non-zero id.
 */
package com.syralio.app.topic.module.answerdetail;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorImageCommentReplySuccessEvent;
import com.renvitor.base.event.DoctorImagePraiseStatusEvent;
import com.renvitor.base.event.TopicAnswerCollectEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.comment.BaseCommentDetailPresenter;
import com.renvitor.base.module.comment.bean.BaseCommentDetailInfo;
import com.renvitor.base.module.comment.bean.BaseCommentInfo;
import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.TopicAnswerCommentBody;
import com.syralio.app.topic.api.bean.TopicAnswerCommentInfo;
import com.syralio.app.topic.event.TopicAnswerInfoChangeEvent;
import com.syralio.app.topic.manager.TopicManager;

import retrofit2.Response;

public class TopicAnswerDetailPresenter extends BaseCommentDetailPresenter implements TopicAnswerDetailContract.Presenter {
    private Context mContext;
    /**
     * Stays zero until setQuestionId is called, and sendReply returns early while it is zero.
     */
    private int mQuestionId;
    private int mAnswerId;
    /**
     * Null until the detail request succeeds. It is returned by getCommentDetailInfo and carried
     * in every TopicAnswerInfoChangeEvent, so an event posted before then carries null.
     */
    private TopicAnswerInfo mAnswerDetailInfo;
    private TopicAnswerDetailContract.View mView;

    public TopicAnswerDetailPresenter(Context mContext, TopicAnswerDetailContract.View view, int mAnswerId) {
        super(view);
        this.mContext = mContext;
        this.mAnswerId = mAnswerId;
        this.mView = view;
        // Registers this presenter with the view as soon as it is built.
        mView.setPresenter(this);
    }

    public void setQuestionId(int mQuestionId) {
        this.mQuestionId = mQuestionId;
    }

    public int getQuestionId() {
        return mQuestionId;
    }

    @Override
    public void start() {
        // Two independent requests are started here. Their callbacks may arrive in either order,
        // and each one updates only its own part of the view.
        ApiManager.getInitialize(TopicService.class).getAnswerDetail(mAnswerId).enqueue(new CustomCallback<BaseDTO<TopicAnswerInfo>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<TopicAnswerInfo>> response) {
                // The result is stored before the null check, so a null result also replaces any
                // answer fetched earlier.
                mAnswerDetailInfo = response.body().getResult();
                // A null result leaves the view untouched and skips closeFirst, so isFirst still
                // holds if a later load fails.
                if (mAnswerDetailInfo != null) {
                    mView.showDetail(mAnswerDetailInfo);
                    mView.showCommentCount(mAnswerDetailInfo.getCommentCount());
                    mView.showPraiseCount(mAnswerDetailInfo.getLikeCount());
                    // The author id passed to the view is null when the answer has no hospUser.
                    mView.showViewPage(mAnswerId, mAnswerDetailInfo.getHospUser() == null ? null : mAnswerDetailInfo.getHospUser().getRegUserId(), null);
                    // An isLike value of 1 shows the answer as praised, and any other value shows
                    // it as not praised.
                    mView.showPraiseStatus(mAnswerDetailInfo.getIsLike() == 1);
                    EventBusManager.postEvent(new TopicAnswerInfoChangeEvent(mAnswerDetailInfo));
                    // Marks the first load as done, so later failures no longer bring up the
                    // network error layout.
                    closeFirst();
                }
            }

            @Override
            public void onFail(String message) {
                mView.showAnswerDetailFail(message);
                // The error layout replaces the screen only when the first load fails. After an
                // earlier success, a failed refresh only reports the message.
                if (isFirst()) {
                    mView.showNetworkErrorLayout();
                }
                closeFirst();
            }
        });
        ApiManager.getInitialize(TopicService.class).isAnswerCollect(mAnswerId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                Integer result = response.body().getResult();
                // The collect state is shown only for a non-null result, where 1 means collected.
                if (result != null) {
                    mView.showCollectStatus(result == 1);
                }

            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public BaseCommentDetailInfo getCommentDetailInfo() {
        return mAnswerDetailInfo;
    }

    @Override
    public void sendReply(final BaseCommentInfo firstLevelComment, final BaseCommentReplyInfo commentReplyBean, String commentText) {
        if (TextUtils.isEmpty(commentText)) {
            return;
        }
        // Both ids go into the request body: the answer id comes from the constructor and the
        // question id from setQuestionId.
        if (mQuestionId == 0 || mAnswerId == 0) {
            return;
        }
        // Zero stands for absent here: with no first-level comment, commentId is 0, and with no
        // targeted reply, commentReplyId is 0.
        final long commentId = firstLevelComment != null ? firstLevelComment.getId() : 0;
        final long commentReplyId = commentReplyBean != null ? commentReplyBean.getId() : 0;
        TopicAnswerCommentBody answerCommentBody = new TopicAnswerCommentBody();
        answerCommentBody.setQuestionId(String.valueOf(mQuestionId));
        answerCommentBody.setAnswerId(String.valueOf(mAnswerId));
        // When replying to a reply, that reply's id is sent as the comment id. Otherwise the
        // first-level comment id is sent, or 0 for a new top-level comment on the answer. For
        // example, replying to reply 42 under comment 7 sends 42.
        if (commentReplyId != 0) {
            answerCommentBody.setCommentId(commentReplyId);
        } else {
            answerCommentBody.setCommentId(commentId);
        }
        answerCommentBody.setCommenter(UtilImplSet.getUserUtils().getUser().getRegUserId());
        answerCommentBody.setContent(commentText);
        ApiManager.getInitialize(TopicService.class).saveAnswerComment(answerCommentBody).enqueue(new CustomCallback<BaseDTO<TopicAnswerCommentInfo>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<TopicAnswerCommentInfo>> response) {
                TopicAnswerCommentInfo result = response.body().getResult();
                // A non-zero id on either side means the new entry is a reply. It is rebuilt as a
                // BaseCommentReplyInfo and posted with both ids, so listeners can place it under
                // the right comment.
                if (commentId != 0 || commentReplyId != 0) {
                    BaseCommentReplyInfo replyInfo = new BaseCommentReplyInfo();
                    replyInfo.setId(result.getId());
                    // the reply targets either the replied-to reply's author or the first-level comment's author
                    if (commentReplyId != 0 || firstLevelComment == null) {
                        // commentReplyBean is non-null whenever this branch runs. Arriving here
                        // with no first-level comment means commentId is 0, and the outer check
                        // then forces commentReplyId to be non-zero.
                        replyInfo.setCommenter(commentReplyBean.getReplier());
                        replyInfo.setCommenterAvatar(commentReplyBean.getReplierAvatar());
                        replyInfo.setCommenterUserName(commentReplyBean.getReplierUserName());
                    } else {
                        replyInfo.setCommenter(String.valueOf(firstLevelComment.getCommenter()));
                        replyInfo.setCommenterAvatar(firstLevelComment.getCommenterAvatar());
                        replyInfo.setCommenterUserName(firstLevelComment.getCommenterUserName());
                    }
                    replyInfo.setContent(result.getContent());
                    replyInfo.setGmtCreateText(result.getGmtCreateText());
                    updateReplyInfo(replyInfo, result);
                    EventBusManager.postEvent(new DoctorImageCommentReplySuccessEvent(commentId, commentReplyId, replyInfo));
                } else {
                    // A top-level comment gets the current user's avatar, name, id and position
                    // copied onto the result before it is posted with the answer id.
                    User user = UtilImplSet.getUserUtils().getUser();
                    if (user != null) {
                        result.setCommenterAvatar(user.getAvatar());
                        result.setCommenterUserName(user.getUserName());
                        result.setCommenter(user.getRegUserId());
                        result.setCommenterUserPosition(user.getUserPosition());
                    }
                    EventBusManager.postEvent(new CommentSuccessEvent(result, mAnswerId));
                }
                // The view hears of success in both branches, only after the matching event has
                // been posted.
                mView.replySendSuccess();
            }

            @Override
            public void onFail(String message) {
                mView.replySendFail(message);
            }
        });
    }

    @Override
    public void setPraiseStatus(final boolean isPraise) {
        // Praise and un-praise call separate endpoints. On success, the event carries the answer
        // id and the new state. On failure, praiseFail receives the opposite of the requested
        // state so the view can restore what it showed before.
        if (isPraise) {
            ApiManager.getInitialize(TopicService.class).setAnswerPraise(mAnswerId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    EventBusManager.postEvent(new DoctorImagePraiseStatusEvent(mAnswerId, true));
                }

                @Override
                public void onFail(String message) {
                    mView.praiseFail(!isPraise);
                }
            });
        } else {
            ApiManager.getInitialize(TopicService.class).setAnswerUnPraise(mAnswerId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    EventBusManager.postEvent(new DoctorImagePraiseStatusEvent(mAnswerId, false));
                }

                @Override
                public void onFail(String message) {
                    mView.praiseFail(!isPraise);
                }
            });
        }
    }

    @Override
    public void browseTask() {

    }


    @Override
    public void setCollectStatus(final boolean isCollect) {
        // Collect calls the service directly, while un-collect goes through TopicManager. Both
        // post TopicAnswerCollectEvent and update the view on success, and both pass the reverted
        // state to collectFail on failure.
        if (isCollect) {
            ApiManager.getInitialize(TopicService.class).setAnswerCollect(mAnswerId).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    EventBusManager.postEvent(new TopicAnswerCollectEvent(isCollect, mAnswerId));
                    mView.showCollectStatus(isCollect);
                }

                @Override
                public void onFail(String message) {
                    mView.collectFail(!isCollect);
                }
            });
        } else {
            TopicManager.unCollectAnswer(mAnswerId, new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    EventBusManager.postEvent(new TopicAnswerCollectEvent(isCollect, mAnswerId));
                    mView.showCollectStatus(isCollect);
                }

                @Override
                public void onFail(String message) {
                    mView.collectFail(!isCollect);
                }
            });
        }
    }

    @Override
    public void releaseCommentSuccess() {
        // Each of these three hooks runs the base class behaviour first and then broadcasts the
        // stored answer info again. That info may be null if the detail has not loaded yet.
        super.releaseCommentSuccess();
        EventBusManager.postEvent(new TopicAnswerInfoChangeEvent(mAnswerDetailInfo));
    }

    @Override
    public void removeCommentSuccess() {
        super.removeCommentSuccess();
        EventBusManager.postEvent(new TopicAnswerInfoChangeEvent(mAnswerDetailInfo));
    }

    @Override
    public void setPraiseStatusSuccess(boolean isPraise) {
        super.setPraiseStatusSuccess(isPraise);
        EventBusManager.postEvent(new TopicAnswerInfoChangeEvent(mAnswerDetailInfo));
    }

    @Override
    public void removeAnswer() {
        // The answer id is sent as a string. On success, removal is left to the view through
        // removeSuccess.
        ApiManager.getInitialize(TopicService.class).removeAnswer(String.valueOf(mAnswerId)).enqueue(new CustomCallback<BaseDTO>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                mView.removeSuccess();
            }

            @Override
            public void onFail(String message) {

            }
        });
    }
}
