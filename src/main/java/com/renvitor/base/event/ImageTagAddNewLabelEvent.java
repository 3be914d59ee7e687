/*
 * Carries the newly published label as an ImageTagLabel.ResultBean in a public field, stored as
 * given.
 */
package com.renvitor.base.event;

import com.renvitor.base.api.bean.ImageTagLabel;

/**
 * @description: 发布成功 刷新本地库
 */
public class ImageTagAddNewLabelEvent {

    public ImageTagAddNewLabelEvent(ImageTagLabel.ResultBean bean) {
        this.bean = bean;
    }

    public ImageTagLabel.ResultBean bean ;

}
