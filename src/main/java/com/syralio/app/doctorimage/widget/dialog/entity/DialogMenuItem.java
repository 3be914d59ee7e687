/*
 * Plain data holder for one dialog menu entry: display name, icon resource id and a type value,
 * set by either constructor and read through public fields.
 */
package com.syralio.app.doctorimage.widget.dialog.entity;

/**
 * 警告对话框的菜单项
 */
public class DialogMenuItem {

    /** 当前菜单项的显示名称 **/
    public String mOperName;
    /** 当前菜单项显示的图标资源ID **/
    public int mResId;
    /** 当前菜单项的类型 **/
    public int mTiteType;

    /**
     * Leaves mTiteType at its default of 0.
     */
    public DialogMenuItem(String operName, int resId) {
        this.mOperName = operName;
        this.mResId = resId;
    }

    /**
     * 带类型的菜单项
     *
     * @param titeType 菜单项类型
     */
    public DialogMenuItem(String operName, int resId, int titeType) {
        this.mOperName = operName;
        this.mResId = resId;
        this.mTiteType = titeType;
    }
}
