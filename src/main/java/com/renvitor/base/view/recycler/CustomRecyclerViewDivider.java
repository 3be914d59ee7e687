/*
 * A list row whose height is set from its data: when the RecyclerInfo's object is an Integer, it
 * becomes the layout height in pixels, and null or other data leave the height unchanged.
 */
package com.renvitor.base.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomRecyclerViewDivider extends CustomRecyclerItemView {
    public CustomRecyclerViewDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(Object object) {
        Object data = ((RecyclerInfo) object).getObject();
        if (data == null) {
            return;
        }
        if (data instanceof Integer) {
            Integer padding = (Integer) data;
            // The layout params must already be RecyclerView.LayoutParams, and the height is
            // written into that object without calling setLayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
            layoutParams.height = padding;
        }
    }

    @Override
    public void initView() {
    }
}
