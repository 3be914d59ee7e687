/*
 * Shows one service tag as a selectable row, with a check icon and a text colour that follow the
 * bean's select flag.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.ServiceTagListResultBean;

public class ItemSelectView extends CustomRecyclerItemView {
    private TextView mTvSelect;
    private ImageView mIvSelect;
    public ItemSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void initView() {
        mTvSelect = findViewById(R.id.tv_item_select_view);
        mIvSelect = findViewById(R.id.iv_item_select_view);
    }
    @Override
    public void onBindViewHolder(Object object) {
        // Expects a RecyclerInfo wrapping a ServiceTagListResultBean.
        ServiceTagListResultBean item = (ServiceTagListResultBean) ((RecyclerInfo) object).getObject();
        mTvSelect.setText(item.getTagName());
        // Both branches set the icon and the colour, because a recycled row keeps whatever the
        // previous item left. Selected gives a visible icon and rgb_24_126_234 text; unselected
        // hides the icon with GONE and uses rgb_41_47_67.
        if (item.isSelect()){
            mIvSelect.setVisibility(VISIBLE);
            mTvSelect.setTextColor(getResources().getColor(R.color.rgb_24_126_234));
        }else {
            mIvSelect.setVisibility(GONE);
            mTvSelect.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
        }
    }
}
