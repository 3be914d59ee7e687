/*
 * Recycler cell used for category headers and the list's closing footer. It reads a string from
 * the cell and shows it framed by dashes. When the string is empty it hides the text but keeps the
 * cell's height.
 */
package com.renvitor.base.module.department.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.R;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * 标题
 */

public class DepartmentsTitleItemView extends LinearLayout implements IExtendRecyclerItemLifeCycle {

    private TextView mTvTitle;

    public DepartmentsTitleItemView(Context context) {
        super(context);
        inflate(context, R.layout.item_departments_title_view, this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void cellInited(BaseCell baseCell) {

    }

    @Override
    public void postBindView(BaseCell baseCell) {
        String title = ExtendRecyclerUtil.parseItemObject(baseCell, String.class);
        if (!TextUtils.isEmpty(title)) {
            // For example, the data "Surgery" is shown as "— Surgery —".
            mTvTitle.setText("— " + title + " —");
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the row's height, so the footer card, which has no data, still
            // leaves space at the end of the list.
            mTvTitle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void postUnBindView(BaseCell baseCell) {

    }
}
