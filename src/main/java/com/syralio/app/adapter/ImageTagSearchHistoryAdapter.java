/*
 * A typed subclass of TagAdapter that adds nothing: it only passes the context to the base
 * constructor, so all behavior comes from TagAdapter.
 */
package com.syralio.app.adapter;

import android.content.Context;

import com.renvitor.base.adapter.TagAdapter;

/**
 * 图片标签搜索历史，见 {@link TagAdapter}
 */
public class ImageTagSearchHistoryAdapter<T> extends TagAdapter<T> {
    public ImageTagSearchHistoryAdapter(Context context) {
        super(context);
    }
}
