/*
 * Recycler row for choosing a service company. initView caches the label and check-mark views
 * once, and onBindViewHolder unwraps a ServiceCompanyListResultBean from the RecyclerInfo and
 * redraws the row from its name and selected flag. The row keeps no selection state itself, so
 * whatever flips isSelect on the bean must rebind the row before the change shows.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.ServiceCompanyListResultBean;

public class ItemCompanySelectView extends CustomRecyclerItemView {

    private TextView mTvSelect;
    private ImageView mIvSelect;

    public ItemCompanySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvSelect = findViewById(R.id.tv_item_select_view);
        mIvSelect = findViewById(R.id.iv_item_select_view);

    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo rinfo = (RecyclerInfo) object;
        ServiceCompanyListResultBean bean = (ServiceCompanyListResultBean) rinfo.getObject();
        mTvSelect.setText(bean.getCompanyName());
        // Both branches set both the icon visibility and the text color, so a recycled row never
        // keeps the previous item's look. An unselected row hides the mark with GONE.
        if(bean.isSelect()){
            mIvSelect.setVisibility(View.VISIBLE);
            mTvSelect.setTextColor(getResources().getColor(R.color.rgb_24_126_234));
        }else{
            mIvSelect.setVisibility(View.GONE);
            mTvSelect.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
        }

    }
}
