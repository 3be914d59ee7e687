/*
 * Defines the screen contract for the photo group detail page. The view adds callbacks for
 * pictures, department, doctor, content, evaluation results and two layout versions to the shared
 * comment-detail view. The presenter adds loading the detail, reordering doctor images and sending
 * an evaluation.
 */
package com.syralio.app.doctorimage.module.detail;

import android.content.Context;

import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.module.comment.BaseCommentDetailContract;
import com.syralio.app.doctorimage.module.my.doctor.pic.MyDoctorPicContract;

import java.util.List;

/**
 * 说明：美图集详情页面契约类
 */
public class DoctorImageDetailContract {
    public interface View extends BaseCommentDetailContract.View {

        void showPictures(List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> list);

        void showDepartment(String departmentName);

        void showDoctorInfo(ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean);

        void showContent(String content);

        /**
         * Receives the same evaluate value that was passed to the presenter's evaluate call, once
         * that request succeeds.
         */
        void showEvaluateSuccess(int evaluate);

        void showEvaluateFail();

        void showOldVersion(ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean);

        void showNewVersion(ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean);
    }

    interface Presenter extends BaseCommentDetailContract.Presenter {

        void getDetailInfo();

        void changeDoctorImagePosition(Context context, String accessToken, String picType,
                                       String idsstring, MyDoctorPicContract.ChangeDoctorImagePositionListener listener);

        void evaluate(int photoGroupId, int evaluate);
    }
}
