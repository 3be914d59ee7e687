/*
 * Base fragment that keeps a reusable root view in mView and offers two helpers for starting
 * activities. gotoActivity starts from the given activity, while gotoActivityForResult starts from
 * the fragment itself.
 */
package com.syralio.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * 旧版Fragment基类：保存根布局，复用前先把它从原父布局上移除；提供页面跳转。
 */
public class BaseOldFragment extends Fragment {
    /**
     * Subclasses keep their root view here so it can be returned again on a later view creation.
     */
    protected View mView;

    /**
     * 复用的根布局仍挂在上一次的父布局上时，先移除，才能再次返回给系统。
     */
    protected void removeParentView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Nothing comes back from the started activity, because it is started directly from the given
     * activity.
     */
    public void gotoActivity(Activity activity, Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    /** 结果回到本 Fragment 的 onActivityResult */
    public void gotoActivityForResult(Activity activity, Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(activity, clazz), requestCode);
    }
}
