/*
 * Pairs the view and presenter interfaces for the video detail screen, adding video, video-info
 * and doctor-info callbacks to the shared comment-detail contract.
 */
package com.syralio.app.module.school.video;

import com.renvitor.base.module.comment.BaseCommentDetailContract;
import com.syralio.app.common.module.information.api.bean.InformationBean;

public class VideoSchoolDetailContract {
    interface View extends BaseCommentDetailContract.View {
        void showVideoInfo();
        void showVideo(InformationBean info);

        void showDoctorInfo();
    }

    public interface Presenter extends BaseCommentDetailContract.Presenter {
    }
}
