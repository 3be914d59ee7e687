/*
 * Sends the like or unlike request for a comment when its praise checkbox is used, and broadcasts
 * the result over the event bus. A success event carries the comment id and the like state, and a
 * failure event carries only the id so listeners can undo the change.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.DoctorImageCommentPraiseEvent;
import com.renvitor.base.event.DoctorImageCommentPraiseFailEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.view.CommentItemView;
import com.syralio.app.topic.api.TopicService;

import retrofit2.Response;

public class TopicReplyDetailCommentItemView extends CommentItemView {


    public TopicReplyDetailCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void praiseCheckClick() {
        // The checkbox state picks the request: checked sends a praise, unchecked sends a cancel.
        boolean isPraise = mPraiseCheck.isChecked();
        // Captured as a final value so the asynchronous callbacks report the comment that was
        // clicked.
        final long commentId = mCommentInfo.getId();
        if (isPraise) {
            ApiManager.getInitialize(TopicService.class).clickCommentPraise(commentId).enqueue(new CustomCallback<BaseDTO<Integer>>(getContext(), true) {
                @Override
                public void onSuccess(Response<BaseDTO<Integer>> response) {
                    // Posts the state that was requested, so subscribers can apply it to every
                    // view showing this comment.
                    EventBusManager.postEvent(new DoctorImageCommentPraiseEvent(commentId, isPraise));
                }

                @Override
                public void onFail(String tip) {
                    // Failure posts only the id, and subscribers are left to restore the previous
                    // state.
                    EventBusManager.postEvent(new DoctorImageCommentPraiseFailEvent(commentId));
                }
            });
        } else {
            ApiManager.getInitialize(TopicService.class).clickCommentCancelPraise(commentId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(getContext(), true) {
                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            // Same events as the praise branch, with isPraise false.
                            EventBusManager.postEvent(new DoctorImageCommentPraiseEvent(commentId, isPraise));
                        }

                        @Override
                        public void onFail(String tip) {
                            EventBusManager.postEvent(new DoctorImageCommentPraiseFailEvent(commentId));
                        }
                    });
        }
    }
}
