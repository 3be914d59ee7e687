/*
 * Supplies the comment list for a single item whose id is the inherited mId: it attaches a
 * DoctorImageDetailCommentPresenter built with that id and names the row layout used for each
 * comment.
 */
package com.syralio.app.doctorimage.module.detail.comment;

import com.renvitor.base.module.comment.BaseCommentFragment;
import com.syralio.app.doctorimage.R;

/**
 * 医生详情医生id的评论列表
 */

public class DoctorImageDetailCommentFragment extends BaseCommentFragment {

    @Override
    protected void initPresenter() {
        new DoctorImageDetailCommentPresenter(getContext(), this, mId);
    }

    @Override
    public int getCommentItemRes() {
        return R.layout.item_doctor_image_detail_comment_view;
    }
}
