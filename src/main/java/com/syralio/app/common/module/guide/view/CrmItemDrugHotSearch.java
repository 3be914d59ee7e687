/*
 * One hot search cell for the recycler: it finds its label once and, on each bind, shows the
 * content of the CrmHotSearchVO it is given.
 */
package com.syralio.app.common.module.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;
import com.syralio.app.common.module.guide.api.bean.CrmHotSearchVO;

/**
 * @Desc 首页搜索推荐标签
 */
public class CrmItemDrugHotSearch extends CustomRecyclerItemView {
    private TextView mTvLabelName;

    public CrmItemDrugHotSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvLabelName = findViewById(R.id.tv_label_name);
    }

    @Override
    public void onBindViewHolder(Object data) {
        // Data must be a RecyclerInfo wrapping a CrmHotSearchVO; any other type throws
        // ClassCastException here.
        CrmHotSearchVO crmHotSearchVO = (CrmHotSearchVO) ((RecyclerInfo) data).getObject();
        mTvLabelName.setText(crmHotSearchVO.getContent());
    }
}
