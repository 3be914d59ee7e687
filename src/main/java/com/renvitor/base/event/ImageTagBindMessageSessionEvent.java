/*
 * Carries one public int id of the bound item.
 */
package com.renvitor.base.event;

/**
 * @description: 绑定成功 消息页面绑定
 */
public class ImageTagBindMessageSessionEvent {

    public ImageTagBindMessageSessionEvent(int id) {
        this.id = id;
    }
    public int id ;

}
