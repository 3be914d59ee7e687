package com.renvitor.base.view.smarttablayout;

/**
 * One page of a pager: the title its tab shows.
 */
public abstract class PagerItem {

    private CharSequence mTitle;

    protected PagerItem(CharSequence title) {
        mTitle = title;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
    }
}
