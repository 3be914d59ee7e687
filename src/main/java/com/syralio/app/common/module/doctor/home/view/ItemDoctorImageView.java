/*
 * A CustomRecyclerItemView subclass whose initView and onBindViewHolder do nothing, so any bound
 * data object is ignored and only its inflated layout shows.
 */
package com.syralio.app.common.module.doctor.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

public class ItemDoctorImageView extends CustomRecyclerItemView {


    public ItemDoctorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object data) {

    }
}
