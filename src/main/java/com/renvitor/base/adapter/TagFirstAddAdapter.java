package com.renvitor.base.adapter;

import android.content.Context;

/**
 * The labels to choose from when labelling an image; the caller puts the "add" label first.
 */
public class TagFirstAddAdapter<T> extends TagAdapter<T> {

    public TagFirstAddAdapter(Context context) {
        super(context);
    }
}
