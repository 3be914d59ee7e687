/*
 * Gives a new DefaultTitleBar built for the given activity on each call.
 */
package com.melritix.app.module.manager;

import android.support.v4.app.FragmentActivity;

import com.melritix.app.module.common.DefaultTitleBar;

/**
 * 快速生成TitleBar
 */
public class TitleBarManager {

    public static DefaultTitleBar newInstance(final FragmentActivity activity) {
        return new DefaultTitleBar(activity);
    }
}
