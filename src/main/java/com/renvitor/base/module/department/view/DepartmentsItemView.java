/*
 * Recycler cell that shows one category's departments as a centred flow of tags. On bind, it reads
 * the child list from the cell, wraps it in a new adapter and registers on the event bus. A tag
 * tap posts an ItemDepartmentsSelectEvent carrying the adapter, cell, list and position, and the
 * activity updates the shared picks from it. Every bound cell also receives that event and
 * refreshes its adapter so the selected flags redraw; unbinding ends this by unregistering.
 */
package com.renvitor.base.module.department.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.R;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.event.ItemDepartmentsSelectEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.department.adapter.InterestDepartmentsAdapter;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagClickListener;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.List;

/**
 * 科室Cell
 */

public class DepartmentsItemView extends LinearLayout implements IExtendRecyclerItemLifeCycle {

    /**
     * Set in postBindView; a tap before the first bind would post an event with these still null.
     */
    private BaseCell mCell;
    private List<DepartmentsInfo> mList;
    private InterestDepartmentsAdapter mAdapter;

    // 标签ui
    private FlowTagLayout mFlowTagLayout;

    public DepartmentsItemView(Context context) {
        super(context);
        inflate(context, R.layout.item_departments_view, this);

        mFlowTagLayout = (FlowTagLayout) findViewById(R.id.ft_selected);
        mFlowTagLayout.setGravity(Gravity.CENTER);
        // 多选模式
        mFlowTagLayout.setTagCheckedMode(2);
        mFlowTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // 更新点击的view
                EventBusManager.postEvent(new ItemDepartmentsSelectEvent(mAdapter, mCell, mList, position));
            }
        });
    }

    @Override
    public void postBindView(BaseCell baseCell) {
        // Registration is paired with unregister in postUnBindView, so only cells currently bound
        // react to selection events.
        EventBusManager.register(this);

        this.mCell = baseCell;
        this.mList = ExtendRecyclerUtil.parseItemList(baseCell, DepartmentsInfo.class);

        // A new adapter is built on every bind because a recycled view may now show a different
        // category's list.
        mAdapter = new InterestDepartmentsAdapter<String>(getContext(), mList);
        mFlowTagLayout.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void postUnBindView(BaseCell baseCell) {
        EventBusManager.unregister(this);
    }

    @Override
    public void cellInited(BaseCell baseCell) {

    }

    /**
     * Runs in every bound cell, not only the tapped one, so all cards redraw their tags from the
     * shared pick list.
     */
    public void onEventMainThread(ItemDepartmentsSelectEvent event) {
        mAdapter.notifyDataSetChanged();
    }
}
