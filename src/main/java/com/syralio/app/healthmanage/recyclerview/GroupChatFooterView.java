/*
 * Recycler row with no behaviour of its own: it keeps no child view references and ignores the
 * bound item, so both overrides are empty.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

public class GroupChatFooterView extends CustomRecyclerItemView {
    public GroupChatFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(Object object) {

    }

    @Override
    public void initView() {

    }
}
