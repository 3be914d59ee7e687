/*
 * Shows the department name from the AllKsBean.ResultBean held in each row's RecyclerInfo, using
 * the text view that initView found once.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.R;
import com.common.data.AllKsBean;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;

/**
 * 类说明 ：全部科室的item view
 */

public class AllKsItemView extends CustomRecyclerItemView {
    TextView mTVName;

    public AllKsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTVName = (TextView) findViewById(R.id.item_all_ks_name);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) data;
        // The cast requires the row's payload to be an AllKsBean.ResultBean.
        AllKsBean.ResultBean myDepartmentInfo = (AllKsBean.ResultBean) recyclerInfo.getObject();
        mTVName.setText(myDepartmentInfo.getDeptName());
    }
}
