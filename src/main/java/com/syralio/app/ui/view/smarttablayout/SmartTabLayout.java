/*
 * Library tab strip that follows a ViewPager, under this package, with the two usual view
 * constructors.
 */
package com.syralio.app.ui.view.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 ViewPager 联动的标签栏，见 {@link com.renvitor.base.view.smarttablayout.SmartTabLayout}
 */
public class SmartTabLayout extends com.renvitor.base.view.smarttablayout.SmartTabLayout {
    public SmartTabLayout(Context context) {
        super(context);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
