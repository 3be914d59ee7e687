/*
 * Plugs CaseHelpSeekLoopAdapter into the AdLoopView looping pager, handing it this view's loop
 * data and ViewPager.
 */
package com.syralio.app.casehelp.module.help;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.kevin.loopview.AdLoopView;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;

public class CaseHelpSeekLoopView extends AdLoopView {

    /**
     * Kept here because initAdapter needs a Context to build the adapter.
     */
    private Context mContext;

    public CaseHelpSeekLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected BaseLoopAdapter initAdapter() {
        return new CaseHelpSeekLoopAdapter(mContext, mLoopData, mViewPager);
    }
}
