/*
 * Event carrying the id of a deleted label in a public field.
 */
package com.syralio.app.doctorimage.event;

/**
 * 删除标签的通知
 */

public class ImageTagDeleteEvent {
    public ImageTagDeleteEvent(String labelId){
        this.mLabelId = labelId;
    }
    public String mLabelId;
}
