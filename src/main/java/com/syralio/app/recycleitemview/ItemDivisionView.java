/*
 * Divider row for a recycler list. It injects no views and ignores whatever object is bound, so
 * its look comes from its layout.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

/**
 * Description : 分割
 */

public class ItemDivisionView extends CustomRecyclerItemView {

    public ItemDivisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBindViewHolder(Object object) {
        //分割线,不需要其他操作
    }
}
