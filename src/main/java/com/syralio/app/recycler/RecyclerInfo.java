package com.syralio.app.recycler;

/**
 * Pairs a layout type with its data object; getType and getViewRes return the same field, and the
 * object may be null.
 */
public class RecyclerInfo {
    private int viewRes;
    private Object object;

    public RecyclerInfo() {

    }

    public int getType(){
        return viewRes;
    }

    public int getViewRes() {
        return viewRes;
    }

    public void setViewRes(int viewRes) {
        this.viewRes = viewRes;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }


}
