/*
 * Loads and removes comments for one photo group, passing the group id in mId to
 * DoctorImageService. Hot comments come back in one request of up to 1000 rows with scope 2, and
 * each row is tagged type 2. The full list is fetched 10 rows at a time with scope 1, and each row
 * is tagged type 1. Paging uses mPage and mSort from BaseCommentPresenter, and the view is told
 * whether each page replaces the list or is appended to it.
 */
package com.syralio.app.doctorimage.module.detail.comment;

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
import com.syralio.app.doctorimage.api.bean.PhotoGroupCommentInfo;
import com.syralio.app.doctorimage.api.service.DoctorImageService;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * 医生详情医生id的评论列表
 */

public class DoctorImageDetailCommentPresenter extends BaseCommentPresenter {

    public DoctorImageDetailCommentPresenter(Context context, CommentContract.View view, long id) {
        super(context, view, id);
    }

    @Override
    protected void loadHotList() {
        // Arguments are sort 2, scope 2, page 1 and page size 1000, so hot comments are never
        // paged.
        getPhotoGroupCommentList(2, 2, 1, 1000, new CustomCallback<BaseDTO<List<PhotoGroupCommentInfo>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<PhotoGroupCommentInfo>>> response) {
                DialogManager.getInitialize().dismissLoadingDialog(mContext);
                List<PhotoGroupCommentInfo> list = response.body().getResult();
                if (!ListUtil.isEmpty(list)) {
                    for (PhotoGroupCommentInfo info : list) {
                        // Hot rows get type 2, while rows in the full list get type 1 below.
                        info.setType(2);
                    }
                }
                // A null or empty list is passed to the view unchanged.
                mView.showHotCommentList(list);
            }

            @Override
            public void onFail(String message) {
                DialogManager.getInitialize().dismissLoadingDialog(mContext);
            }
        });
    }

    @Override
    protected void loadAll() {
        // Resets to the first page and reloads with sort 2. If mSort is already 2, isFirst comes
        // from mPage == 1 and is true, so the list is replaced.
        mPage = 1;
        loadAllCommentList(2);
    }

    @Override
    public void loadAllCommentList(int sort) {
        // Example: with mSort 1 and mPage 3, a call with sort 2 sets mSort to 2 and mPage to 1,
        // shows the loading dialog and marks the page as first. The same call with sort 1 keeps
        // page 3 and appends to the list.
        boolean isFirst = mPage == 1;
        if (sort != mSort) {
            mSort = sort;
            mPage = 1;
            DialogManager.getInitialize().showLoadingDialog(mContext);
            isFirst = true;
        }
        // The callback runs later, so it needs an effectively final copy of the flag.
        final boolean finalIsFirst = isFirst;
        getPhotoGroupCommentList(sort, 1, mPage, 10, new CustomCallback<BaseDTO<List<PhotoGroupCommentInfo>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<PhotoGroupCommentInfo>>> response) {
                DialogManager.getInitialize().dismissLoadingDialog(mContext);
                List<PhotoGroupCommentInfo> list = response.body().getResult();
                if (!ListUtil.isEmpty(list)) {
                    for (PhotoGroupCommentInfo info : list) {
                        info.setType(1);
                    }
                }
                mView.showCommentList(finalIsFirst, list);
                // The page advances only on success, so after a failure the next call asks for the
                // same page again.
                mPage++;
            }

            @Override
            public void onFail(String message) {
                DialogManager.getInitialize().dismissLoadingDialog(mContext);
                ToastUtil.showNetworkError();
            }
        });
    }

    private void getPhotoGroupCommentList(int sort, int scope, int page, int pageSize, Callback callback) {
        // Every list request goes through here, so the leading constant 2 and mId are sent on each
        // call.
        ApiManager.getInitialize(DoctorImageService.class).getPhotoGroupCommentList(2, mId, sort, scope, page, pageSize).enqueue(callback);
    }

    @Override
    public void removeComment(final long commentId, final long replyId, final int position) {
        // A non-zero replyId means a reply is deleted. Otherwise the top-level comment is deleted.
        // Example: commentId 7 with replyId 0 deletes 7, and commentId 7 with replyId 9 deletes 9.
        long id = replyId != 0 ? replyId : commentId;
        ApiManager.getInitialize(DoctorImageService.class).removeComment(id).enqueue(new CustomCallback<BaseDTO>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                mView.removeSuccess(commentId, replyId, position);
                // Posted after the local view is updated, and it carries the group id, both
                // comment ids and the position, so other screens can apply the same removal.
                EventBusManager.postEvent(new CommentRemoveSuccessEvent(mId, commentId, replyId, position));
            }

            @Override
            public void onFail(String message) {
            }
        });
    }
}
