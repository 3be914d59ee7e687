/*
 * Empty header row for the contacts list: it finds no views and binds nothing, so what it shows
 * comes entirely from its inflated layout.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

/**
 *
 *   FragmentContacts的顶部item
 */

public class ContactsCommEmptyItemView extends CustomRecyclerItemView {
    public ContactsCommEmptyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBindViewHolder(Object info) {


    }

}
