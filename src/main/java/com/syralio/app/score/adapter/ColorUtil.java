/*
 * Lazily created singleton that reads four background colours from resources once, using the
 * context from ContextUtils, and hands them out as ints to the list adapters.
 */
package com.syralio.app.score.adapter;

import android.content.Context;

import com.syralio.app.R;
import com.syralio.app.utils.ContextUtils;

public class ColorUtil {
    private int colorRed;
    private int colorBlue;
    private int colorGreen;
    private int colorOrange;

    private static ColorUtil sInstance;

    /**
     * 单例
     */
    public static ColorUtil getInstance() {
        // The first call builds the instance and reads the colours; every later call returns the
        // same values without touching resources again.
        if (sInstance == null) {
            sInstance = new ColorUtil(ContextUtils.getContext());
        }
        return sInstance;
    }

    /**
     * Private, so instances only come from getInstance.
     */
    private ColorUtil(Context mContext) {
        init(mContext);
    }

    void init(Context mContext) {
        colorRed = mContext.getResources().getColor(R.color.background_red);
        colorBlue = mContext.getResources().getColor(R.color.background_blue);
        colorGreen = mContext.getResources().getColor(R.color.background_green);
        colorOrange = mContext.getResources().getColor(R.color.background_orange);
    }

    public int getColorRed() {
        return colorRed;
    }

    public int getColorBlue() {
        return colorBlue;
    }

    public int getColorGreen() {
        return colorGreen;
    }

    public int getColorOrange() {
        return colorOrange;
    }
}
