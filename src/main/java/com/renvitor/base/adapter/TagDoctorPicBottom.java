package com.renvitor.base.adapter;

import android.content.Context;

/**
 * The labels under a doctor image of the user's list.
 */
public class TagDoctorPicBottom<T> extends TagAdapter<T> {

    public TagDoctorPicBottom(Context context) {
        super(context);
    }
}
