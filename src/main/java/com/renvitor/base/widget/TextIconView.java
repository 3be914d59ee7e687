/*
 * Sets the typeface from TextUtil.getTypeface with TTF.ICON when the view is built, so its
 * characters draw as that font's glyphs.
 */
package com.renvitor.base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.renvitor.base.util.TextUtil;

/**
 * A text view showing glyphs of the app's icon font (assets iconfont/iconfont.ttf).
 */
public class TextIconView extends AppCompatTextView {

    public TextIconView(Context context) {
        this(context, null);
    }

    public TextIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Skipped in the layout editor, where the view keeps its default font.
        if (!isInEditMode()) {
            Typeface typeface = TextUtil.getTypeface(context, TextUtil.TTF.ICON);
            setTypeface(typeface);
        }
    }
}
