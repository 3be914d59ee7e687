/*
 * Event carrying the current index in a public integer field set at construction.
 */
package com.syralio.app.event;

/**
 * 图文大数据 全部 定向
 * 用于刷新
 */
public class ImageTagLibaryEmptyEvent {


    public int mCurrentIndex ;

    public ImageTagLibaryEmptyEvent(int mCurrentIndex){
        this.mCurrentIndex = mCurrentIndex ;
    }

}
