/*
 * Serves a fixed list of fragments, built by the caller, to a ViewPager by position. The page
 * count equals the list size.
 */
package com.syralio.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定几页 Fragment 的分页适配器
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is held by reference and not checked, so a null list throws at getCount.
        // FragmentPagerAdapter calls getItem only for a position that has no fragment already
        // attached.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
