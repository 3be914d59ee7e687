package com.syralio.app.module.school.video;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.module.comment.bean.BaseCommentInfo;
import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.common.module.information.api.bean.InformationBean;

import retrofit2.Response;

public class VideoSchoolDetailPresenter implements VideoSchoolDetailContract.Presenter {

    private Context mContext;
    private VideoSchoolDetailContract.View mView;
    private int mId;

    /**
     * The presenter registers itself with the view in its constructor, so the view already holds
     * it before start() runs.
     */
    public VideoSchoolDetailPresenter(Context context, VideoSchoolDetailContract.View view, int id) {
        this.mContext = context;
        this.mView = view;
        this.mId = id;

        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Loads the item by its id, widening the int id to long for the service call.
        ApiManager.getInitialize(InformationService.class).getInfo((long)mId).enqueue(new CustomCallback<BaseDTO<InformationBean>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<InformationBean>> response) {
                InformationBean information = response.body().getResult();
                mView.showVideo(information);
                mView.showCommentCount(information.getCommentCount());
                mView.showPraiseCount(information.getLikeCount());
                // Null is passed as the author id when the item has no hospital user, so an item
                // without an author still shows its page.
                mView.showViewPage(mId, information.getHospUser() == null ? null : information.getHospUser().getRegUserId(), null);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    @Override
    public void setPraiseStatus(boolean praised) {

    }

    @Override
    public void setPraiseStatusSuccess(boolean praised) {

    }

    @Override
    public void setCollectStatus(boolean collected) {

    }

    @Override
    public void sendReply(BaseCommentInfo info, BaseCommentReplyInfo replyInfo, String content) {

    }

    @Override
    public void releaseCommentSuccess() {

    }

    @Override
    public void removeCommentSuccess() {

    }

    @Override
    public void browseTask() {

    }
}
