package com.melritix.app.toolkit.base;

/**
 * An activity that builds itself through BaseActivityLifecycleCallbacks: when it is created, the
 * layout of onCreateView() is set, then initView() and initData() run.
 */
public interface IActivity {

    /**
     * @return layout id of the content view, 0 for none
     */
    int onCreateView();

    void initView();

    void initData();
}
