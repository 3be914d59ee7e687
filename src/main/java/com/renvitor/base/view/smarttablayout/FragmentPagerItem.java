/*
 * Describes one page by its fragment's class name and argument bundle, and builds a new fragment
 * from them each time instantiate is called.
 */
package com.renvitor.base.view.smarttablayout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A pager page made by a Fragment class and its arguments; select marks the tab shown as chosen.
 */
public class FragmentPagerItem extends PagerItem {

    private final String mClassName;
    private final Bundle mArgs;
    /**
     * Starts false and is only stored and returned here; nothing in this class reads it.
     */
    private boolean mSelect;

    protected FragmentPagerItem(CharSequence title, String className, Bundle args) {
        super(title);
        mClassName = className;
        mArgs = args;
    }

    /**
     * Gives an empty Bundle, so the fragment always receives non-null arguments.
     */
    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        return of(title, clazz, new Bundle());
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    public Fragment instantiate(Context context, int position) {
        // The position is not used; the fragment is created by class name through
        // Fragment.instantiate.
        return Fragment.instantiate(context, mClassName, mArgs);
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }
}
