/*
 * Binds one parent department row from a DepartmentInfo wrapped in a RecyclerInfo, and styles it
 * by the bean's own selection flag. initView caches the name text and the background layout.
 * onBindViewHolder applies the selected or unselected styling and then sets the department name.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.R;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;

/**
 * 类说明 ：全部科室的父item view
 * 为了统一处理数据 使用同一个数据bean{@link DepartmentInfo}
 */

public class AllDepartmentsItemView extends CustomRecyclerItemView {
    private Context mContext;
    TextView mTVName;
    RelativeLayout mRlBg;

    public AllDepartmentsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void initView() {
        mTVName = (TextView) findViewById(R.id.item_all_ks_name);
        mRlBg = (RelativeLayout) findViewById(R.id.item_rl);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) data;
        DepartmentInfo myDepartmentInfo = (DepartmentInfo) recyclerInfo.getObject();
        // Both branches set the selected state, text colour and background, so a recycled row does
        // not keep the styling of the department it showed before.
        if (myDepartmentInfo.isSelect()){
            mRlBg.setSelected(true);
            mTVName.setTextColor(getResources().getColor(R.color.rgb_23_110_221));
            mRlBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            mRlBg.setSelected(false);
            mTVName.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
            mRlBg.setBackgroundColor(mContext.getResources().getColor(R.color.linecolor));
        }
        mTVName.setText(myDepartmentInfo.getDeptName());
    }
}
