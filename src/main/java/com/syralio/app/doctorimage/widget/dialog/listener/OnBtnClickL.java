package com.syralio.app.doctorimage.widget.dialog.listener;

/**
 * 按钮点击事件回调
 */
public interface OnBtnClickL {
    /**
     * 按钮被点击了
     */
    public void onBtnClick();
}
