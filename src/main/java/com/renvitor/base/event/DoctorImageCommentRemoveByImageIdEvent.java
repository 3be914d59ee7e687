/*
 * Carries the image id, in the public mImageDoctorId field, whose comments and replies are to be
 * removed.
 */
package com.renvitor.base.event;

/**
 * 根据医图ID删除评论和回复 EventBus事件
 */
public class DoctorImageCommentRemoveByImageIdEvent {

    public DoctorImageCommentRemoveByImageIdEvent(String imageId) {
        mImageDoctorId = imageId;
    }

    public String mImageDoctorId;

}
