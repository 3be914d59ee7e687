/*
 * Binds one followed department to a text label showing its name. The red-point view is always
 * hidden, whatever the data holds.
 */
package com.syralio.app.departments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.departments.R;

public class ItemAttentDepartmentLabelView extends CustomRecyclerItemView {
    private TextView mTvDepartmentName;
    private TextView mTvRedPoint;

    public ItemAttentDepartmentLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvDepartmentName = findViewById(R.id.tv_department_name);
        mTvRedPoint = findViewById(R.id.tv_red_point);
    }

    @Override
    public void onBindViewHolder(Object info) {
        DepartmentsInfo departmentInfoBean = (DepartmentsInfo) ((RecyclerInfo) info).getObject();
        // An item without an object returns early, so a recycled view keeps the name it showed
        // before.
        if (departmentInfoBean == null) return;
        mTvDepartmentName.setText(departmentInfoBean.getDeptName());
        mTvRedPoint.setVisibility(GONE);
    }
}
