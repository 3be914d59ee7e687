/*
 * Library clear-button edit text under this package, with the two usual view constructors.
 */
package com.syralio.app.ui.view.sortlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带清除按钮的输入框，见 {@link com.renvitor.base.widget.ClearEditText}
 */
public class ClearEditText extends com.renvitor.base.widget.ClearEditText {
    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
