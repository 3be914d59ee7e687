/*
 * Abstract row layout whose subclasses look up their child views in finishInflate, which runs
 * right after Android finishes inflating the XML, and show one data object in bindInfoToView.
 * Parent view, position and total are plain fields for whoever binds the row to set and for the
 * subclass to read.
 */
package com.syralio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * BaseGridView、BaseListView 的行布局：加载完成后 finishInflate 查找子控件，
 * bindInfoToView 显示数据，并可取得所在列表、位置与总数。
 */
public abstract class BaseItemView extends LinearLayout {
    private View mParentView;
    private int mPosition;
    private int mTotal;

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super.onFinishInflate, so every child from the layout already exists when the
        // subclass looks it up.
        finishInflate();
    }

    public abstract void finishInflate();

    public abstract void bindInfoToView(Object object);

    public View getParentView() {
        return mParentView;
    }

    public void setParentView(View parentView) {
        mParentView = parentView;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
