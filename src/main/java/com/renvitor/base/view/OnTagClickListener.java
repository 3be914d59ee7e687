/*
 * Receives the flow layout, tapped view and its position.
 */
package com.renvitor.base.view;

import android.view.View;

/**
 * @说明： 单击标签的事件
 */

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);
}
