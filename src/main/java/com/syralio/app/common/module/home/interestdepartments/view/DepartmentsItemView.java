/*
 * Shows a bound cell's department entries as tags in a centered flow layout and toggles them on
 * tap. postBindView parses the entries into mList and builds a new adapter over them. Each tap
 * flips the tapped entry's selected flag, adds it to or removes it from the list returned by
 * SelectInterestDepartmentsActivity.getSelectedList(), redraws, and writes the whole list back to
 * the cell's extras under data.
 */
package com.syralio.app.common.module.home.interestdepartments.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagClickListener;
import com.syralio.app.common.R;
import com.syralio.app.common.module.home.api.bean.InterestDepartmentsInfo;
import com.syralio.app.common.module.home.interestdepartments.SelectInterestDepartmentsActivity;
import com.syralio.app.common.module.home.interestdepartments.adapter.InterestDepartmentsAdapter;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DepartmentsItemView extends LinearLayout implements IExtendRecyclerItemLifeCycle {

    /**
     * The cap counts the list shared through SelectInterestDepartmentsActivity, not only this
     * item's tags.
     */
    private static final int MAX_SELCETED = 5;
    private FlowTagLayout mFlowTagLayout;
    private List<InterestDepartmentsInfo> mList;
    private List<InterestDepartmentsInfo> mSelectedList;
    private InterestDepartmentsAdapter mAdapter;
    private BaseCell mCell;

    public DepartmentsItemView(Context context) {
        super(context);
        inflate(context, R.layout.item_departments_view, this);
        mFlowTagLayout = (FlowTagLayout) findViewById(R.id.ft_selected);
        mFlowTagLayout.setGravity(Gravity.CENTER);
        mFlowTagLayout.setTagCheckedMode(2);
        mSelectedList = new ArrayList<>();
        mFlowTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // mList is set only in postBindView, so a tap before binding has no list to read.
                final InterestDepartmentsInfo label = mList.get(position);
                List<InterestDepartmentsInfo> selectedList = SelectInterestDepartmentsActivity.getSelectedList();
                // Entries that are already selected pass even at the cap, so a full selection can
                // still shrink. With five chosen, tapping a new tag only shows the limit toast,
                // while tapping one of the five deselects it.
                if (selectedList.size() >= MAX_SELCETED && !label.isSelected()) {
                    ToastUtil.shortToast(getContext().getString(R.string.home_select_departments_max_limit, String.valueOf(MAX_SELCETED)));
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The adapter holds the same entry objects as mList, so flipping the flag here
                    // changes what it draws.
                    label.setSelected(!label.isSelected());
                    mAdapter.notifyDataSetChanged();
                    if (label.isSelected()) {
                        boolean isContains = false;
                        for (InterestDepartmentsInfo interestDepartmentsInfo : selectedList) {
                            // Matches by id, not by reference, so an entry whose id is already in
                            // the shared list is not added twice.
                            if (interestDepartmentsInfo.getId() == label.getId()) {
                                isContains = true;
                                break;
                            }
                        }
                        if (!isContains) {
                            selectedList.add(label);
                        }
                    } else {
                        for (InterestDepartmentsInfo interestDepartmentsInfo : selectedList) {
                            if (interestDepartmentsInfo.getId() == label.getId()) {
                                // Breaking right after remove stops the for-each loop before it
                                // reads the changed list, which for standard lists throws
                                // ConcurrentModificationException.
                                selectedList.remove(interestDepartmentsInfo);
                                break;
                            }
                        }
                    }
                    if (mCell != null) {
                        // The list is turned into a string with fastjson and reparsed as an
                        // org.json array so it can be stored in the cell's extras. On a parse
                        // error the extras keep their previous value.
                        String s = JSONArray.toJSONString(mList);
                        try {
                            mCell.extras.put("data", new org.json.JSONArray(s));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        mCell = cell;
        mList = ExtendRecyclerUtil.parseItemList(cell, InterestDepartmentsInfo.class);
        mSelectedList.clear();
        mAdapter = new InterestDepartmentsAdapter<>(getContext(), mList);
        mFlowTagLayout.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
