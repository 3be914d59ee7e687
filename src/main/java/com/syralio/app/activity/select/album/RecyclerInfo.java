/*
 * Pairs any payload object with a view resource id. getType returns the same viewRes as
 * getViewRes, which stays 0 until setViewRes is called.
 */
package com.syralio.app.activity.select.album;

public class RecyclerInfo {
    
    private  int viewRes;
    private Object object;

    public RecyclerInfo() {
    }

    public RecyclerInfo(Object object) {
        this.object = object;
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
