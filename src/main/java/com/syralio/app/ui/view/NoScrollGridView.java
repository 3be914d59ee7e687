/*
 * Has the same full-height, non-scrolling measuring as CustomerGridView, with only the
 * attribute-set constructor.
 */
package com.syralio.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表项中完整展开、自身不滚动的网格
 */
public class NoScrollGridView extends CustomerGridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
