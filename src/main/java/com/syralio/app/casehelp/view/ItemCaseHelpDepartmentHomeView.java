/*
 * Item view for a department home list: initView finds the shared case content view, and binding
 * casts the row's RecyclerInfo payload to a CaseHelpBean.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.CaseShareContentItemView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

/**
 * 科室首页
 */
public class ItemCaseHelpDepartmentHomeView extends CustomRecyclerItemView {

    private CaseShareContentItemView mContentItemView;

    public ItemCaseHelpDepartmentHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mContentItemView = (CaseShareContentItemView) findViewById(R.id.content_item_view);
    }

    @Override
    public void onBindViewHolder(Object data) {
        CaseHelpBean caseHelpBean = (CaseHelpBean) ((RecyclerInfo) data).getObject();
    }
}
