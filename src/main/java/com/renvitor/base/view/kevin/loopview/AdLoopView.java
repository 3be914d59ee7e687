/*
 * A BaseLoopView using the default BaseLoopAdapter, so each page is an image view loaded from its
 * item's imgUrl.
 */
package com.renvitor.base.view.kevin.loopview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopView;

/**
 * 广告轮播: a loop view of pictures (banners, ads).
 */
public class AdLoopView extends BaseLoopView {

    public AdLoopView(Context context) {
        super(context);
    }

    public AdLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * BaseLoopView calls this on every data refresh, so a new adapter is made each time.
     */
    @Override
    protected BaseLoopAdapter initAdapter() {
        return new BaseLoopAdapter(getContext(), mLoopData, mViewPager);
    }
}
