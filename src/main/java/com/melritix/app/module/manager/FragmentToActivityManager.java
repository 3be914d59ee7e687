/*
 * Adds a fragment to a container view of an activity in one fragment transaction, reports that add
 * to VdsAgent, then commits it.
 */
package com.melritix.app.module.manager;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 将Fragment添加到Activity的指定容器中
 */
public class FragmentToActivityManager {
    /**
     * activity或fragment为空时什么也不做，提交时允许状态丢失
     */
    public static void add(FragmentActivity activity, @IdRes int containerViewId, Fragment fragment) {
        if (activity == null || fragment == null) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The add itself runs while this last argument is evaluated, so the fragment is added
        // before VdsAgent receives the transaction.
        VdsAgent.onFragmentTransactionAdd(transaction, containerViewId, fragment,
                transaction.add(containerViewId, fragment));
        transaction.commitAllowingStateLoss();
    }
}
