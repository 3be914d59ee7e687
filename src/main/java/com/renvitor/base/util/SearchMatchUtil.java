/*
 * Highlights keyword matches in search result text by passing the text, keyword and a color to the
 * toolkit's StringUtil.matchingString.
 */
package com.renvitor.base.util;

import android.content.Context;
import android.text.Spannable;

import com.renvitor.base.R;

/**
 * 此类用于将搜索结果符合条件的子字符串做颜色高亮
 */
public class SearchMatchUtil {

    /**
     * 获取搜索结果高亮颜色
     */
    public static int getMatchingColor(Context context) {
        // Resolves the color resource to a packed color value.
        return context.getResources().getColor(R.color.rgb_255_88_90);
    }

    /**
     * 文字变色
     */
    public static Spannable matchingString(Context context, Spannable text, String keyWord) {
        return com.melritix.app.toolkit.utils.StringUtil.matchingString(text, keyWord, getMatchingColor(context));
    }

    /**
     * 文字变色
     *
     * @param colorId 用于指定高亮颜色
     */
    public static Spannable matchingString(Context context, Spannable text, String keyWord, int colorId) {
        // colorId is passed in the same position as the resolved color above, so it must be a
        // color value of the same kind.
        return com.melritix.app.toolkit.utils.StringUtil.matchingString(text, keyWord, colorId);
    }
}
