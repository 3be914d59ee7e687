/*
 * Receives clicks on a view inside the empty or the error page, with one method for each.
 */
package com.garlevel.app.statuslayoutmanager;

import android.view.View;

/**
 * 空页面、出错页面中子控件的点击
 */
public interface OnStatusChildClickListener {

    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);
}
