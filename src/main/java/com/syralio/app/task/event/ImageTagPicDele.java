/*
 * Event wrapping one ImageTag, passed in through the constructor and held in a public field.
 */
package com.syralio.app.task.event;

import com.renvitor.base.api.bean.ImageTag;

public class ImageTagPicDele {
    public ImageTag imageTag;

    public ImageTagPicDele(ImageTag imageTag) {
        this.imageTag = imageTag;
    }
}
