/*
 * Loads and deletes comments through TopicService for the item identified by the inherited mId,
 * reporting results to the inherited mView. loadHotList makes one request and tags every returned
 * item with type 2. loadAllCommentList pages through the full list, tagging items with type 1 and
 * tracking the page in mPage and the sort in mSort. loadAll restarts that list at page 1 with sort
 * 2. removeComment deletes one comment or reply, then tells both the view and the event bus.
 */
package com.syralio.app.topic.module.answerdetail.comment;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.CommentRemoveSuccessEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.comment.BaseCommentPresenter;
import com.renvitor.base.module.comment.CommentContract;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.TopicAnswerCommentInfo;

import java.util.List;

import retrofit2.Response;

public class TopicAnswerDetailCommentPresenter extends BaseCommentPresenter {

    public TopicAnswerDetailCommentPresenter(Context context, CommentContract.View view, long id) {
        super(context, view, id);
    }

    @Override
    protected void loadHotList() {
        // Single fixed request, with page argument 1 and 1000 where the paged call passes 10. The
        // loading dialog is dismissed on both outcomes, but on failure the view is not called and
        // no toast is shown.
        ApiManager.getInitialize(TopicService.class)
                .loadAnswerCommentList(String.valueOf(mId),
                        2,
                        2,
                        1,
                        1000)
                .enqueue(new CustomCallback<BaseDTO<List<TopicAnswerCommentInfo>>>(mContext, true) {

                    @Override
                    public void onSuccess(Response<BaseDTO<List<TopicAnswerCommentInfo>>> response) {
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);
                        List<TopicAnswerCommentInfo> result = response.body().getResult();
                        // Tagging is skipped when ListUtil reports the list empty; the view
                        // receives result unchanged either way.
                        if(!ListUtil.isEmpty(result)){
                            for(TopicAnswerCommentInfo commentInfo: result){
                                // Type 2 marks hot items, while items from the paged list get 1,
                                // so the view can tell the two sources apart.
                                commentInfo.setType(2);
                            }
                        }
                        mView.showHotCommentList(result);
                    }

                    @Override
                    public void onFail(String msg) {
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);
                    }

                });
    }

    @Override
    protected void loadAll() {
        // Resetting mPage first makes the call below treat this as a reset even when mSort is
        // already 2.
        mPage = 1;
        loadAllCommentList(2);
    }

    @Override
    public void loadAllCommentList(final int sort) {
        // A reset happens on page 1 or on a sort change. Example: mPage 3 and mSort 1, called with
        // sort 2, gives mSort 2, mPage 1, the loading dialog shown, and isReset true, so page 1
        // replaces the list.
        boolean isReset = mPage == 1;
        if (sort != mSort) {
            mSort = sort;
            mPage = 1;
            DialogManager.getInitialize().showLoadingDialog(mContext);
            isReset = true;
        }
        // The anonymous callback can capture only an effectively final local, and isReset may be
        // reassigned above.
        final boolean finalIsReset = isReset;

        ApiManager.getInitialize(TopicService.class)
                .loadAnswerCommentList(String.valueOf(mId),
                        sort,
                        1,
                        mPage,
                        10)
                .enqueue(new CustomCallback<BaseDTO<List<TopicAnswerCommentInfo>>>(mContext, true) {

                    @Override
                    public void onSuccess(Response<BaseDTO<List<TopicAnswerCommentInfo>>> response) {
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);

                        List<TopicAnswerCommentInfo> result = response.body().getResult();
                        if(!ListUtil.isEmpty(result)){
                            for(TopicAnswerCommentInfo commentInfo: result){
                                commentInfo.setType(1);
                            }
                        }
                        // mPage advances only after a successful response, even one with no items.
                        // A failed request leaves it unchanged, so the next call asks for the same
                        // page again.
                        mView.showCommentList(finalIsReset, result);
                        mPage++;
                    }

                    @Override
                    public void onFail(String msg) {
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);

                        // Unlike the hot list, a failed page load shows the network error toast.
                        ToastUtil.showNetworkError();
                    }

                });
    }

    @Override
    public void removeComment(long commentId, final long replyId, final int position) {
        // A replyId of 0 means the comment itself is deleted. Example: commentId 5 with replyId 0
        // sends "5", and commentId 5 with replyId 9 sends "9".
        long targetId = replyId != 0 ? replyId : commentId;
        // The callback needs a final copy because the parameter commentId is not declared final.
        final long finalCommentId = commentId;
        ApiManager.getInitialize(TopicService.class)
                .removeAnswerComment(String.valueOf(targetId))
                .enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {

                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        // Both the view and the event receive the original commentId and replyId,
                        // whichever id was sent. The event also carries mId. A failure is ignored
                        // silently.
                        mView.removeSuccess(finalCommentId, replyId, position);
                        EventBusManager.postEvent(new CommentRemoveSuccessEvent(mId, finalCommentId, replyId, position));
                    }

                    @Override
                    public void onFail(String msg) {

                    }

                });
    }

}
