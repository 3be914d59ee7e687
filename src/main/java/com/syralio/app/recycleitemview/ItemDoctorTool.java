/*
 * Binds one doctor-tool row from a DoctorToolBean, setting its icon, name and description from
 * resource ids. initView must inject the three views before any bind, since they are null until
 * then.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.DoctorToolBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description : 医生工具
 */

public class ItemDoctorTool  extends CustomRecyclerItemView {
    @ViewInject(R.id.item_doctor_tool_iv)
    ImageView mToolImage;
    @ViewInject(R.id.item_doctor_tool_name)
    TextView mTextName;
    @ViewInject(R.id.item_doctor_tool_descrption)
    TextView mTextDescrption;

    public ItemDoctorTool(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // A null bean leaves the row exactly as its previous bind set it.
        DoctorToolBean bean= (DoctorToolBean)((RecyclerInfo) object).getObject();
        if (bean != null){
            // The icon comes from getmResID as a drawable resource. getmDescrption is an int
            // passed to setText as a string resource.
            mToolImage.setImageResource(bean.getmResID());
            mTextName.setText(bean.getmName());
            // -1 marks a tool without a description; the description text is then cleared.
            if (bean.getmDescrption() != -1){
                mTextDescrption.setText(bean.getmDescrption());
            } else {
                // Clearing matters because rows are recycled; without it a tool with no
                // description would show the last one bound here.
                mTextDescrption.setText("");
            }
        }
    }
}
