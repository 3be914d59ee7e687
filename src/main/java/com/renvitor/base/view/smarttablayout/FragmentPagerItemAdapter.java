/*
 * Feeds FragmentPagerAdapter with fragments and titles from a FragmentPagerItems list. It keeps a
 * weak reference to each fragment the pager attaches, by position, so getPage can reach a live
 * page without keeping it alive. The reference is stored in instantiateItem and dropped in
 * destroyItem.
 */
package com.renvitor.base.view.smarttablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Pager adapter over FragmentPagerItems; getPage gives the fragment made for a position, or null
 * while it is not made yet.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems mPages;
    /**
     * Holds weak references so that this map never keeps a fragment alive after the
     * FragmentManager lets it go.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> mHolder;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        mPages = pages;
        // Sized to the page count, since there is at most one entry per position.
        mHolder = new SparseArrayCompat<>(pages.size());
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet, so restored fragments never pass through here.
        return mPages.get(position).instantiate(mPages.getContext(), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Super returns either a restored fragment or a new one from getItem; recording it here
        // covers both cases.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            mHolder.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mHolder.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPages.get(position).getTitle();
    }

    public Fragment getPage(int position) {
        WeakReference<Fragment> reference = mHolder.get(position);
        // Null when the position was never attached, has been destroyed, or its fragment was
        // collected.
        return reference == null ? null : reference.get();
    }

    public FragmentPagerItem getPagerItem(int position) {
        return mPages.get(position);
    }
}
