/*
 * The IFragment listener is one shared instance, registered with each FragmentActivity's fragment
 * manager on creation together with the given fragment callbacks, and removed from it on
 * destruction. For an IActivity, the content view, initView and initData all run before the
 * application's onActivityCreated sees the activity. The wrapped activity callbacks must be
 * non-null, since every event calls them without a check.
 */
package com.melritix.app.toolkit.base.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.base.IFragment;

/**
 * Sets up IActivity and IFragment screens and hands every event on to the application's own
 * callbacks.
 */
public class BaseActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final Application.ActivityLifecycleCallbacks mCallbacks;
    private final FragmentManager.FragmentLifecycleCallbacks mFragmentCallbacks;
    /**
     * Holds no state, so one instance can serve every activity's fragment manager at once.
     */
    private final FragmentManager.FragmentLifecycleCallbacks mIFragmentCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    // Runs on every view creation, so a fragment whose view is recreated, e.g.
                    // when it comes back from the back stack, runs initView and initData again.
                    if (f instanceof IFragment) {
                        ((IFragment) f).initView();
                        ((IFragment) f).initData();
                    }
                }
            };

    public BaseActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks,
                                          FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks) {
        mCallbacks = callbacks;
        mFragmentCallbacks = fragmentCallbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            // true extends the listeners to child fragments. Registering before setContentView
            // lets fragments declared in the layout be seen too.
            fm.registerFragmentLifecycleCallbacks(mIFragmentCallbacks, true);
            fm.registerFragmentLifecycleCallbacks(mFragmentCallbacks, true);
        }
        if (activity instanceof IActivity) {
            IActivity iActivity = (IActivity) activity;
            // A layout id of 0 skips setContentView, leaving the activity to set its view itself,
            // e.g. in initView.
            int layoutId = iActivity.onCreateView();
            if (layoutId != 0) {
                activity.setContentView(layoutId);
            }
            // This callback runs inside the activity's super.onCreate, so code after that call in
            // its onCreate finds the view and data already set up.
            iActivity.initView();
            iActivity.initData();
        }
        // Forwarded last, so the application's callback sees an activity that is already set up.
        mCallbacks.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mCallbacks.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCallbacks.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mCallbacks.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mCallbacks.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        mCallbacks.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            // Removes the same instances registered in onActivityCreated for this activity.
            fm.unregisterFragmentLifecycleCallbacks(mIFragmentCallbacks);
            fm.unregisterFragmentLifecycleCallbacks(mFragmentCallbacks);
        }
        mCallbacks.onActivityDestroyed(activity);
    }
}
