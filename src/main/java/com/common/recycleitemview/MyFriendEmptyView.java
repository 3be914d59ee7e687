/*
 * A placeholder row type whose initView and onBindViewHolder both do nothing, so the row shows
 * only its layout and ignores whatever object is bound.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

public class MyFriendEmptyView extends CustomRecyclerItemView {
    public MyFriendEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object object) {

    }
}
