/*
 * Comment row that, when its like checkbox is clicked, sends either a like or an unlike request
 * for its comment and reports the result over the event bus. The checkbox state at click time
 * picks the endpoint. On success a DoctorImageCommentPraiseEvent carries the comment id and that
 * state. On failure a DoctorImageCommentPraiseFailEvent carries only the id. The row does not
 * change the checkbox itself after the response.
 */
package com.syralio.app.common.module.information.comment;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.DoctorImageCommentPraiseEvent;
import com.renvitor.base.event.DoctorImageCommentPraiseFailEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.view.CommentItemView;
import com.syralio.app.common.module.information.api.InformationService;

import retrofit2.Response;

public class InformationDetailCommentItemView extends CommentItemView {
    public InformationDetailCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();

    }

    /**
     * The checked state picks the request: checked sends clickCommentPraise, unchecked sends
     * clickCommentCancelPraise, and both branches report through the same two event types.
     */
    @Override
    protected void praiseCheckClick() {
        // Both values are copied into locals before the request. The callbacks then use the
        // click-time comment and state even if the row is later bound to another comment before
        // the response arrives.
        boolean isPraise = mPraiseCheck.isChecked();
        long commentId = mCommentInfo.getId();
        if (isPraise){
            ApiManager.getInitialize(InformationService.class)
                    .clickCommentPraise(commentId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(getContext(), true) {
                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            // The event carries true here, the state that was requested, instead
                            // of anything read from the response body.
                            EventBusManager.postEvent(new DoctorImageCommentPraiseEvent(commentId,isPraise));
                        }

                        @Override
                        public void onFail(String message) {
                            // Only the id is sent on failure, so listeners must find the row by
                            // comment id.
                            EventBusManager.postEvent(new DoctorImageCommentPraiseFailEvent(commentId));
                        }
                    });
        }else{
            ApiManager.getInitialize(InformationService.class)
                    .clickCommentCancelPraise(commentId)
                    .enqueue(new CustomCallback<BaseDTO<Integer>>(getContext(), true) {
                        @Override
                        public void onSuccess(Response<BaseDTO<Integer>> response) {
                            // Same success event as the like branch, but with isPraise false.
                            EventBusManager.postEvent(new DoctorImageCommentPraiseEvent(commentId,isPraise));
                        }

                        @Override
                        public void onFail(String message) {
                            EventBusManager.postEvent(new DoctorImageCommentPraiseFailEvent(commentId));
                        }
                    });

        }
    }

    @Override
    public void onBindViewHolder(Object o) {
        super.onBindViewHolder(o);
    }
}
