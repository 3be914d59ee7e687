/*
 * Immutable event carrying a single show-or-hide flag fixed at construction.
 */
package com.syralio.app.doctorimage.event;

/**
 * des: 文字显示状态事件
 */

public class TextShowStatusEvent {
    public boolean isShow() {
        return isShow;
    }

    private boolean  isShow;

    public TextShowStatusEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
