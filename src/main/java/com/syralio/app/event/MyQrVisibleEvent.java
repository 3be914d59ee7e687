/*
 * Event whose flag initializer is always replaced by the constructor argument.
 */
package com.syralio.app.event;

/**
 * 我的-个人二维码
 */
public class MyQrVisibleEvent {
    public boolean flag=false;

    public MyQrVisibleEvent(boolean flag) {
        this.flag = flag;
    }
}
