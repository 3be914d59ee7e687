/*
 * Binds a DepartmentDTO into a department menu row. The row shows the name and reflects the DTO's
 * selected flag. A selected row marks both the layout and the name as selected and shows the arrow
 * icon; an unselected row clears both and hides the arrow.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.DepartmentDTO;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactMenuItemView extends CustomRecyclerItemView {
    @ViewInject(R.id.item_layout)
    private RelativeLayout mItemLayout;


    @ViewInject(R.id.name_tv)
    private TextView mNameTv;

    @ViewInject(R.id.arrow_iv)
    private ImageView arrow_iv;


    public ContactMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // 第一步绑定ViewHolder所以一定要先调这个方法
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        DepartmentDTO departmentDTO = (DepartmentDTO) ((RecyclerInfo) object).getObject();
        mNameTv.setText(departmentDTO.getName());

        // Both branches set all three views, so a recycled row never keeps the previous
        // department's selection state or arrow.
        if (departmentDTO.selected == true) {
            mItemLayout.setSelected(true);
            mNameTv.setSelected(true);
            arrow_iv.setVisibility(View.VISIBLE);
        } else {
            mItemLayout.setSelected(false);
            mNameTv.setSelected(false);
            arrow_iv.setVisibility(View.GONE);
        }
    }
}
