package com.renvitor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类 of the base module: the app's com.syralio.app.fragment.BaseFragment (one inflation,
 * view injection, initView, status layout, initData), which here also runs initViewClickListener
 * after initData, and tells subclasses through onUserVisible when the user starts or stops seeing
 * the page (pager switch, hide/show, resume/pause).
 */
public abstract class BaseFragment extends com.syralio.app.fragment.BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean first = null == mView;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (first) {
            initViewClickListener();
        }
        return view;
    }

    /**
     * Called with true when the page comes into the user's sight and false when it leaves.
     */
    public void onUserVisible(boolean isVisible) {
    }

    private boolean isUserSeeing() {
        return isResumed() && getUserVisibleHint() && !isHidden();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && isResumed() && !isHidden()) {
            onUserVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed() && getUserVisibleHint()) {
            onUserVisible(!hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUserSeeing()) {
            onUserVisible(true);
        }
    }

    @Override
    public void onPause() {
        if (isUserSeeing()) {
            onUserVisible(false);
        }
        super.onPause();
    }
}
