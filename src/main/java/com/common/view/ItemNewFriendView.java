/*
 * Defines a recycler item view whose constructor passes through to CustomRecyclerItemView and
 * whose setup and binding hooks do nothing.
 */
package com.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

public class ItemNewFriendView extends CustomRecyclerItemView {

    public ItemNewFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object data) {

    }


}
