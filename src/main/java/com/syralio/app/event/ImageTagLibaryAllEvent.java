/*
 * Event carrying a flag that tells receivers whether data is present.
 */
package com.syralio.app.event;

/**
 * 图文大数据 标签
 * 用于刷新
 */
public class ImageTagLibaryAllEvent {
    public boolean hasDatas ;
    public ImageTagLibaryAllEvent(boolean hasDatas){
        this.hasDatas = hasDatas ;
    }
}
