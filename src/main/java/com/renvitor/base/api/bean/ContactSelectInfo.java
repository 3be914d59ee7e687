/*
 * Mutable holder that pairs an untyped payload with an int resource id and three boolean flags.
 * Every field stays 0, null or false until it is set.
 */
package com.renvitor.base.api.bean;

public class ContactSelectInfo  {
    private int resId;
    /**
     * Typed as Object, so a caller must cast it back to whatever type it stored.
     */
    private Object obj;
    private boolean isShowSelectIcon;
    private boolean isSelect;
    private boolean isNoCancle;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public boolean isShowSelectIcon() {
        return isShowSelectIcon;
    }

    public void setShowSelectIcon(boolean showSelectIcon) {
        isShowSelectIcon = showSelectIcon;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isNoCancle() {
        return isNoCancle;
    }

    public void setNoCancle(boolean noCancle) {
        isNoCancle = noCancle;
    }
}
