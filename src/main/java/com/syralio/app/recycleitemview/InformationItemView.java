/*
 * A recycler row with empty initView and onBindViewHolder, so no views are injected and bound data
 * is ignored.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

public class InformationItemView extends CustomRecyclerItemView {

    public InformationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object data) {

    }
}
