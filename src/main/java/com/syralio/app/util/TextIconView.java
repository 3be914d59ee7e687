/*
 * A TextView subclass that adds no behavior of its own; the three constructors forward to
 * TextView, so it can be created in code or inflated from XML with attributes and a default style.
 */
package com.syralio.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用图标字体显示图标的文字控件；字体文件缺失时按普通文字显示
 */
public class TextIconView extends TextView {
    public TextIconView(Context context) {
        super(context);
    }

    public TextIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
