/*
 * Pager adapter that serves fragments from a list given at construction. The list is held by
 * reference, so later changes to it show up in getCount.
 */
package com.syralio.app.common.module.lottie.welcome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 引导页的 Fragment 分页适配器
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> mFragmentList;

    public FragmentViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie between 0 and size minus 1 of the held list.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
