package com.melritix.app.toolkit.base;

/**
 * A fragment whose initView() and initData() run through BaseActivityLifecycleCallbacks once its
 * view has been created (getView() is set by then).
 */
public interface IFragment {

    void initView();

    void initData();
}
