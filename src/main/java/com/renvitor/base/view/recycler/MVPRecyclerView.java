/*
 * Adds to CustomRecyclerView one generic slot for a BasePresenter: setPresenter stores it and
 * getPresenter returns it, which is null until it is set.
 */
package com.renvitor.base.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.app.toolkit.mvp.BasePresenter;

/**
 * Description: 持有Presenter的CustomRecyclerView
 */

public class MVPRecyclerView<T extends BasePresenter> extends CustomRecyclerView {

    private T t;

    public MVPRecyclerView(Context context) {
        this(context, null);
    }

    public MVPRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPresenter(T t) {
        this.t = t;
    }

    public T getPresenter() {
        return t;
    }

}
