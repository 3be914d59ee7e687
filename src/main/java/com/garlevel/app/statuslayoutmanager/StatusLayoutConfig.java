/*
 * Holds one shared pair of layout resource ids, for empty and error states, set through init or
 * the setters and read back via getInstance.
 */
package com.garlevel.app.statuslayoutmanager;

import android.support.annotation.LayoutRes;

public class StatusLayoutConfig {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static StatusLayoutConfig instance = new StatusLayoutConfig();

    private StatusLayoutConfig() {

    }

    public static StatusLayoutConfig getInstance() {
        return instance;
    }

    /**
     * Both ids stay 0 until init or a setter assigns them.
     */
    @LayoutRes
    private int mEmptyLayoutId;
    @LayoutRes
    private int mErrorLayoutId;

    public void init(int emptyLayoutId, int errorLayoutId) {
        this.mEmptyLayoutId = emptyLayoutId;
        this.mErrorLayoutId = errorLayoutId;
    }

    public int getEmptyLayoutId() {
        return mEmptyLayoutId;
    }

    public void setEmptyLayoutId(int emptyLayoutId) {
        mEmptyLayoutId = emptyLayoutId;
    }

    public int getErrorLayoutId() {
        return mErrorLayoutId;
    }

    public void setErrorLayoutId(int errorLayoutId) {
        mErrorLayoutId = errorLayoutId;
    }
}
