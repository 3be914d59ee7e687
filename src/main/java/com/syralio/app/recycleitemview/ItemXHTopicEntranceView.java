/*
 * Item view with no binding logic: initView and onBindViewHolder are empty, so the row shows only
 * its layout and ignores any bound data.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

/**
 * XH话题专区入口
 */
public class ItemXHTopicEntranceView extends CustomRecyclerItemView {
    public ItemXHTopicEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object data) {

    }



}
