/*
 * A recycler header row that only injects its annotated views in initView; onBindViewHolder casts
 * the bound object to RecyclerInfo but shows nothing from it.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;

import org.xutils.x;

public class KongHeaderItemView extends CustomRecyclerItemView {

    public KongHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo=(RecyclerInfo)object;

    }

}
