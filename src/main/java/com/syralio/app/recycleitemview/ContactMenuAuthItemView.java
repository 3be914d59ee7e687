/*
 * Binds a DepartmentDTO into a menu row that shows the department name. The department's order
 * value is written into the hint text view beside the name.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.DepartmentDTO;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactMenuAuthItemView extends CustomRecyclerItemView {
    @ViewInject(R.id.name_tv)
    private TextView mNameTv;
    @ViewInject(R.id.hint_tv)
    private TextView hint_tv;


    public ContactMenuAuthItemView(Context context, AttributeSet attrs) {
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
        // The hint view shows the department's order value, not descriptive hint text.
        hint_tv.setText(departmentDTO.getOrder());
    }
}
