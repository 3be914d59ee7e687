/*
 * Thin subclass of the library circle image view that offers its two constructors under this
 * package.
 */
package com.syralio.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像，见 {@link com.renvitor.base.widget.CircleImageView}
 */
public class CircleImageView extends com.renvitor.base.widget.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
