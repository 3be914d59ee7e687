/*
 * Declares a typed click callback that receives the ViewHolder, its data item and its position.
 */
package com.renvitor.base.listener;

import com.renvitor.base.adapter.ViewHolder;

public interface OnItemClickListeners<T> {

    void onItemClick(ViewHolder viewHolder, T data, int position);
}
