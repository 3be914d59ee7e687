/*
 * Carries a clicked department together with the item view it came from; both are set only in the
 * constructor and exposed through getters, so an event never changes after creation.
 */
package com.syralio.app.activity.my.attention;

import com.renvitor.base.api.bean.DepartmentsInfo;
import com.syralio.app.recycleitemview.ItemMyAttentionView;

public class MyAttentionDepartmentClickEvent {

    private DepartmentsInfo mDepartmentsInfo;
    private ItemMyAttentionView mItemMyAttentionView;

    public ItemMyAttentionView getItemMyAttentionView() {
        return mItemMyAttentionView;
    }

    public DepartmentsInfo getDepartmentsInfo() {
        return mDepartmentsInfo;
    }

    public MyAttentionDepartmentClickEvent(ItemMyAttentionView itemMyAttentionView, DepartmentsInfo departmentsInfo) {
        mItemMyAttentionView = itemMyAttentionView;
        mDepartmentsInfo = departmentsInfo;
    }
}
