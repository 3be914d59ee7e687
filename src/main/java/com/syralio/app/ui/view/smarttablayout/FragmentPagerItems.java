/*
 * Library list of pager items under this package, built with a Context.
 */
package com.syralio.app.ui.view.smarttablayout;

import android.content.Context;

/**
 * 分页项列表，见 {@link com.renvitor.base.view.smarttablayout.FragmentPagerItems}
 */
public class FragmentPagerItems extends com.renvitor.base.view.smarttablayout.FragmentPagerItems {
    public FragmentPagerItems(Context context) {
        super(context);
    }
}
