/*
 * Binds one child department row by showing its name, and highlights it when the bean is the
 * recycler view's single selected item. initView caches the views, and onBindViewHolder reads the
 * DepartmentInfo from the RecyclerInfo payload.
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
 * 类说明 ：全部科室的子item view
 * 为了统一处理数据 使用同一个数据bean{@link DepartmentInfo}
 */

public class ChildDepartmentsItemView extends CustomRecyclerItemView {
    private Context mContext;
    TextView mTVName;
    RelativeLayout mRlBg;

    public ChildDepartmentsItemView(Context context, AttributeSet attrs) {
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

        mTVName.setText(myDepartmentInfo.getDeptName());

        // Selection is tested by object identity, not by the bean's isSelect flag, so only the
        // exact instance the recycler view holds as selected is highlighted; an equal-looking copy
        // stays unhighlighted.
        if (getRecyclerView().getSingleSelected() == myDepartmentInfo) {
            mTVName.setTextColor(getResources().getColor(R.color.rgb_24_126_234));
        } else {
            mTVName.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
        }
    }
}
