/*
 * Loads and removes article comments for BaseCommentPresenter through InformationService, using
 * the inherited mId, mPage, mSort, mView and mContext. Hot comments come in one large request and
 * are tagged type 2. The full list is paged ten at a time and tagged type 1, and mPage moves on
 * only after a page loads. A sort change restarts paging and shows a loading dialog, which the
 * callbacks of both loaders dismiss. A removal updates the view and also posts a
 * CommentRemoveSuccessEvent.
 */
package com.syralio.app.common.module.information.comment;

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
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.common.module.information.api.bean.InformationCommentInfo;

import java.util.List;

import retrofit2.Response;

public class InformationDetailCommentPresenter extends BaseCommentPresenter {

    public InformationDetailCommentPresenter(Context context, CommentContract.View view, long id) {
        super(context, view, id);
    }

    /**
     * Requests page 1 with a limit of 1000, so all hot comments come back in one call and this
     * list is never paged.
     */
    @Override
    protected void loadHotList() {
        // turn 2, type 2: hot comments
        ApiManager.getInitialize(InformationService.class)
                .loadCommentList(mId, 2, 2, 1, 1000)
                .enqueue(new CustomCallback<BaseDTO<List<InformationCommentInfo>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<InformationCommentInfo>>> response) {
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);
                        List<InformationCommentInfo> result = response.body().getResult();

                        if (!ListUtil.isEmpty(result)){
                            for (InformationCommentInfo commentInfo : result) {
                                // Tag 2 marks these rows as hot comments, matching the type=2
                                // request. A null or empty result skips the loop but is still
                                // passed to showHotCommentList.
                                commentInfo.setType(2);
                            }
                        }
                        mView.showHotCommentList(result);
                    }

                    @Override
                    public void onFail(String message) {
                        // Unlike the full list, a failed hot-list load shows no network toast; it
                        // only closes the dialog.
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);
                    }
                });
    }

    @Override
    protected void loadAll() {
        // Resetting mPage first makes loadAllCommentList treat the call as a reset. Example: with
        // mSort 2 and mPage 3, loadAll requests page 1 and replaces the list, and success leaves
        // mPage at 2.
        mPage = 1;
        loadAllCommentList(2);
    }

    @Override
    public void loadAllCommentList(int sort) {
        // Page 1 means the list is replaced, any later page means it is appended. Example: same
        // sort with mPage 3 gives isReset false, and page 3 is appended.
        boolean isReset = mPage == 1;
        // A new sort, for example 2 to 1, restarts at page 1 and forces a replace even if the user
        // had paged further, since old pages used the old order.
        if (sort != mSort) {
            mSort = sort;
            mPage = 1;
            DialogManager.getInitialize().showLoadingDialog(mContext);
            isReset = true;
        }
        // The anonymous callback can only capture an effectively final local, so the final reset
        // flag is copied here.
        boolean finalIsReset = isReset;
        // type 1: all comments, 10 per page
        ApiManager.getInitialize(InformationService.class)
                .loadCommentList(mId, sort, 1, mPage, 10)
                .enqueue(new CustomCallback<BaseDTO<List<InformationCommentInfo>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<InformationCommentInfo>>> response) {
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);
                        List<InformationCommentInfo> result = response.body().getResult();

                        if (!ListUtil.isEmpty(result)){
                            for (InformationCommentInfo commentInfo : result) {
                                // Tag 1 marks these rows as part of the full list, matching the
                                // type=1 request.
                                commentInfo.setType(1);
                            }
                        }

                        mView.showCommentList(finalIsReset, result);
                        // The page counter moves on only after a successful response, even an
                        // empty one. Because of this, a failed page is requested again on the next
                        // call.
                        mPage++;
                    }

                    @Override
                    public void onFail(String message) {
                        DialogManager.getInitialize().dismissLoadingDialog(mContext);
                        // mPage is left unchanged here, so a retry asks for the same page again.
                        ToastUtil.showNetworkError();
                    }
                });
    }

    @Override
    public void removeComment(long parentCommentId, long replyCommentId,int position) {
        // A non-zero reply id means a reply is deleted; 0 means the parent comment itself is
        // deleted. Example: parent 15 and reply 0 deletes 15, while parent 15 and reply 42 deletes
        // 42.
        long targetId = replyCommentId != 0 ? replyCommentId : parentCommentId;
        ApiManager.getInitialize(InformationService.class)
                .removeComment(targetId)
                .enqueue(new CustomCallback<BaseDTO>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        // The view and the event both get the original pair of ids plus the
                        // position, so receivers can tell a reply removal from a parent removal.
                        mView.removeSuccess(parentCommentId, replyCommentId,position);
                        EventBusManager.postEvent(new CommentRemoveSuccessEvent(mId,
                                parentCommentId, replyCommentId, position));
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }
}
