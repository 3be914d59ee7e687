/*
 * Binds a title row: the cell's item is read as a string and shown between dashes, or hidden when
 * it is null or empty.
 */
package com.syralio.app.common.module.home.interestdepartments.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.syralio.app.common.R;
import com.tmall.wireless.tangram.structure.BaseCell;

public class DepartmentsTitleItemView extends LinearLayout implements IExtendRecyclerItemLifeCycle {
    private TextView mTvTitle;

    public DepartmentsTitleItemView(Context context) {
        super(context);
        inflate(context, R.layout.item_departments_title_view, this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        String item = ExtendRecyclerUtil.parseItemObject(cell, String.class);
        if (!TextUtils.isEmpty(item)) {
            // For example, Surgery is shown as "— Surgery —".
            mTvTitle.setText("— " + item + " —");
            mTvTitle.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so an empty title still leaves the
            // same gap in the list.
            mTvTitle.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
