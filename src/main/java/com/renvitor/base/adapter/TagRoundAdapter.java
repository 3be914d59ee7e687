package com.renvitor.base.adapter;

import android.content.Context;

/**
 * The labels of a saved image, as round tags.
 */
public class TagRoundAdapter<T> extends TagAdapter<T> {

    public TagRoundAdapter(Context context) {
        super(context);
    }
}
