/*
 * SideBar subclass that only forwards both constructors, so the same widget can be used under this
 * name from code and from layouts.
 */
package com.syralio.app.defineview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 通讯录右侧的字母索引条，见 {@link com.renvitor.base.view.recycler.widget.SideBar}
 */
public class WaveSideBarView extends com.renvitor.base.view.recycler.widget.SideBar {
    public WaveSideBarView(Context context) {
        super(context);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
