package com.renvitor.base.adapter;

import android.content.Context;

import com.renvitor.base.api.bean.ImageTagLabel;

/**
 * The labels to choose from when labelling an image; the caller puts the "add" label first.
 */
public class TagFirstAddAdapter<T> extends TagAdapter<T> {

    public TagFirstAddAdapter(Context context) {
        super(context);
    }

    /** The "add" label (id -10, opening the new-label dialog) reads 新增. */
    @Override
    protected CharSequence getText(T item) {
        return item instanceof ImageTagLabel.ResultBean && ((ImageTagLabel.ResultBean) item).getId() == -10 ? "新增" : super.getText(item);
    }
}
