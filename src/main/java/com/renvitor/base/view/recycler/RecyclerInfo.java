/*
 * Holds one row of CustomRecyclerView's list: the layout resource, the bound data object and a
 * title flag that makes the row span a full grid row; getType and getViewRes both return the
 * layout resource.
 */
package com.renvitor.base.view.recycler;

/**
 * Description: 每个条目绑定的item信息
 */

public class RecyclerInfo<T> {

    private int viewRes;
    private T object;
    private boolean isTitle;

    public int getType() {
        return viewRes;
    }

    public int getViewRes() {
        return viewRes;
    }

    public void setViewRes(int viewRes) {
        this.viewRes = viewRes;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

}
