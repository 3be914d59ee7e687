/*
 * Measures text width with a TextView's own paint and loads the icon font bundled in assets.
 */
package com.syralio.app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;

public class TextUtil {
    public static float getTextLength(TextView textView, String TextString) {
        TextPaint FontPaint = textView.getPaint();
        // The width is in pixels and follows the view's current text size and typeface.
        return FontPaint.measureText(TextString); //获取字符串长度
    }

    public enum TTF {
        ICON

    }

    public static Typeface getTypeface(Context context, TTF tff) {
        Typeface typeface = null;
        switch (tff) {
            case ICON:
                //字体文件放在assets下面文件目录下的iconfont
                typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
                break;
        }
        return typeface;
    }
}
