/*
 * Library side index bar under this package, with the two usual view constructors.
 */
package com.syralio.app.ui.view.sortlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 右侧字母索引条，见 {@link com.renvitor.base.view.recycler.widget.SideBar}
 */
public class SideBar extends com.renvitor.base.view.recycler.widget.SideBar {
    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
