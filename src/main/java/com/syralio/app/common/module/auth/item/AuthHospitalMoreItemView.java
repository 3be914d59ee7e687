/*
 * A recycler row with no logic: both hooks are empty, so it shows only what its layout inflates.
 */
package com.syralio.app.common.module.auth.item;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

public class AuthHospitalMoreItemView extends CustomRecyclerItemView {


    public AuthHospitalMoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object data) {

    }
}
