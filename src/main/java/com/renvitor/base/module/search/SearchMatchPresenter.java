/*
 * Base presenter for search screens: it keeps the context given at construction, and
 * matchingString passes that context, the incoming spannable and the subclass's getMatchContent
 * value to SearchMatchUtil.matchingString and returns its result.
 */
package com.renvitor.base.module.search;

import android.content.Context;
import android.text.Spannable;

import com.renvitor.base.util.SearchMatchUtil;
import com.melritix.app.toolkit.mvp.BasePresenter;

public abstract class SearchMatchPresenter implements BasePresenter {
    protected Context mContext;

    public SearchMatchPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 对关键字高亮显示
     */
    public Spannable matchingString(Spannable strs) {
        return SearchMatchUtil.matchingString(mContext, strs, getMatchContent());
    }

    /**
     * 获取需要匹配的内容
     */
    abstract public String getMatchContent();
}
