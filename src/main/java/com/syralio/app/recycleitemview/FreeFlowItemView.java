/*
 * Binds one free-flow record to a row that shows its time, the amount gained and its title; views
 * are injected in initView before binding.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.api.bean.FreeFlowListBean;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FreeFlowItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.item_free_flow_time)
    TextView mTvTime;
    @ViewInject(R.id.item_free_flow_count)
    TextView mTvFlowCount;
    @ViewInject(R.id.item_free_flow_title)
    TextView mTvTitle;

    public FreeFlowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Fills the annotated TextView fields; onBindViewHolder relies on them being set.
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        FreeFlowListBean.ResultBean.FlowsBean bean = (FreeFlowListBean.ResultBean.FlowsBean) recyclerInfo.getObject();
        mTvTime.setText(bean.getGmtCreate());
        // The amount gets a plus sign and a unit; for example, a flow of 50 shows "+50 M".
        mTvFlowCount.setText("+"+bean.getFlow()+" M");
        // Prefixing an empty string turns the title into text whatever its type.
        mTvTitle.setText(""+bean.getTitle());
    }
}
