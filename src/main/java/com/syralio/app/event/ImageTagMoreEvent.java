/*
 * Event holding one result bean in a private field set by the constructor.
 */
package com.syralio.app.event;

import com.renvitor.base.api.bean.ImageTagNew;

/**
 * 查看更多数据
 */
public class ImageTagMoreEvent {
    private ImageTagNew.ResultBean  bean ;

    public ImageTagMoreEvent(ImageTagNew.ResultBean bean){
        this.bean = bean ;
    }
}
