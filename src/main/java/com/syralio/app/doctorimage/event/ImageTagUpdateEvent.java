/*
 * Event carrying a tag bean; the no-argument constructor leaves bean null, so receivers must
 * handle that case.
 */
package com.syralio.app.doctorimage.event;

import com.renvitor.base.api.bean.ImageTagLabel;

/**
 * image tag 更新通知
 */

public class ImageTagUpdateEvent {
    public ImageTagLabel.ResultBean bean;
    public ImageTagUpdateEvent(ImageTagLabel.ResultBean bean){
        this.bean = bean;
    }
    public ImageTagUpdateEvent(){

    }
}
