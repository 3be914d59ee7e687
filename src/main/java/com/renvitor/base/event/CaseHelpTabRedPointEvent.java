/*
 * Carries one flag telling the bottom navigation whether to show the case-help tab's red dot.
 */
package com.renvitor.base.event;

/**
 * 病历助手通知底部导航是否显示红点标记事件
 */
public class CaseHelpTabRedPointEvent {
    public CaseHelpTabRedPointEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    private boolean isShow;

}
