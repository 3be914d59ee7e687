/*
 * Static helper that cannot be instantiated. It forwards both of methods to the library
 * FragmentPagerItem factory and returns library items, so callers in this package can build pages
 * without importing the library class.
 */
package com.syralio.app.ui.view.smarttablayout;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 旧页面使用的分页项工厂，分页项见 {@link com.renvitor.base.view.smarttablayout.FragmentPagerItem}
 */
public final class FragmentPagerItem {
    /**
     * Private, so only the static methods are used.
     */
    private FragmentPagerItem() {
    }

    public static com.renvitor.base.view.smarttablayout.FragmentPagerItem of(CharSequence title,
                                                                             Class<? extends Fragment> clazz) {
        return com.renvitor.base.view.smarttablayout.FragmentPagerItem.of(title, clazz);
    }

    public static com.renvitor.base.view.smarttablayout.FragmentPagerItem of(CharSequence title,
                                                                             Class<? extends Fragment> clazz, Bundle args) {
        // The title, class and arguments are passed to the library unchanged.
        return com.renvitor.base.view.smarttablayout.FragmentPagerItem.of(title, clazz, args);
    }
}
