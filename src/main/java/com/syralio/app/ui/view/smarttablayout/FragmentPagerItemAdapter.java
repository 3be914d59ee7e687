/*
 * Library fragment pager adapter under this package, built from a fragment manager and a
 * FragmentPagerItems list.
 */
package com.syralio.app.ui.view.smarttablayout;

import android.support.v4.app.FragmentManager;

/**
 * 分页适配器，见 {@link com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter}
 */
public class FragmentPagerItemAdapter extends com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter {
    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }
}
