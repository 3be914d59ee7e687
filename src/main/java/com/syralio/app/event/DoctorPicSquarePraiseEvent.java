/*
 * Event naming a photo group by its integer ID, with a flag that says whether a praise is being
 * added or cancelled.
 */
package com.syralio.app.event;

/**
 * 点赞
 */
public class DoctorPicSquarePraiseEvent {
    public int mPhotoGroupId ;
    public boolean isPraise ; // 是否是点赞  true是点赞  false是取消点赞

    public DoctorPicSquarePraiseEvent(int mPhotoGroupId , boolean isPraise){
        this.mPhotoGroupId = mPhotoGroupId ;
        this.isPraise = isPraise ;
    }
}
