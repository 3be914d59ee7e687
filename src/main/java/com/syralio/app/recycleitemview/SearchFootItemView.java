/*
 * Makes the whole footer row clickable. The bound RecyclerInfo carries a View.OnClickListener, and
 * every tap on the row is forwarded to it after the analytics hook runs. There are no child views,
 * so initView does nothing.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;

public class SearchFootItemView extends CustomRecyclerItemView {

    public SearchFootItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void initView() {

    }


    @Override
    public void onBindViewHolder(Object obj) {
        // The bound object must be a View.OnClickListener; any other type throws
        // ClassCastException.
        final  View.OnClickListener listener = (View.OnClickListener) ((RecyclerInfo) obj).getObject();
        // Each bind installs a new wrapper that replaces the previous one, so taps always reach
        // the most recently bound listener.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onClick(v);
            }
        });
    }
}
