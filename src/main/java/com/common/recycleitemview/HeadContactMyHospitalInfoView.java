/*
 * Gives the list header a CustomRecyclerItemView type with no behavior of its own. initView and
 * onBindViewHolder are empty, so binding any info object changes nothing.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

/**
 * ActivityContactList的顶部itemview (head_contact_my_hospital_info): 搜索、我的医院等入口;
 * 视图和点击由 ActivityContactList 自己查找和绑定。
 */
public class HeadContactMyHospitalInfoView extends CustomRecyclerItemView {

    public HeadContactMyHospitalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBindViewHolder(Object info) {
    }
}
