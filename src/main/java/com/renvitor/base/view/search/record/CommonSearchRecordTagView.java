/*
 * Shows search-record strings as tags in an inflated FlowTagLayout and passes the text of a tapped
 * tag to the registered listener. The view owns one ArrayList that is handed to the adapter at
 * construction. setDatas, clear and addData change that same list in place and then notify the
 * adapter, so the list object must not be replaced. addData puts the newest record first, removes
 * any equal earlier copy and trims to mMaxRecordCount.
 */
package com.renvitor.base.view.search.record;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renvitor.base.R;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :通用的搜索记录标签View
 */
public class CommonSearchRecordTagView extends LinearLayout {

    private final Context mContext;
    private final FlowTagLayout mFlowTagLayout;
    private CommonSearchRecordAdapter mRecordAdapter;

    private ArrayList<String> mRecords;
    private int mMaxRecordCount = 10;

    private OnSelectItemListener mOnSelectItemListener;

    public interface OnSelectItemListener {
        void onSelectItem(String selectItem);
    }

    public CommonSearchRecordTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        inflate(context, R.layout.common_search_record_tag_view, this);
        mFlowTagLayout = (FlowTagLayout) findViewById(R.id.flow_tag_layout);

        initData();
        initListener();
    }

    private void initData() {
        mRecords = new ArrayList<>();
        mRecordAdapter = new CommonSearchRecordAdapter(mContext, mRecords);
        mFlowTagLayout.setAdapter(mRecordAdapter);
    }

    private void initListener() {
        mFlowTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                if (mOnSelectItemListener != null) {
                    // The tapped text is read from the layout's shown list at the clicked position
                    // and cast to String.
                    mOnSelectItemListener.onSelectItem((String) parent.getShowList().get(position));
                }
            }
        });
    }

    /**
     * 设置最大记录值
     */
    public void setMaxRecordCount(int max) {
        // Only later addData calls use this limit, and existing records are not trimmed when it
        // changes.
        mMaxRecordCount = max;
    }

    /**
     * 设置全部数据
     */
    public void setDatas(List<String> recordsToShow) {
        mRecords.clear();
        // A null or empty argument leaves the view with no records.
        if (ListUtil.isNotEmpty(recordsToShow)) {
            mRecords.addAll(recordsToShow);
        }
        mRecordAdapter.notifyDataSetChanged();
    }

    /**
     * 清空记录
     */
    public void clear() {
        mRecords.clear();
        mRecordAdapter.notifyDataSetChanged();
    }

    /**
     * 添加单个记录
     */
    public void addData(String s) {
        // Null or empty strings are ignored, and the adapter is not notified.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Removing an equal string first keeps each record unique: adding "b" to [a, b, c] gives
        // [b, a, c].
        mRecords.remove(s);
        mRecords.add(0, s);
        if (mRecords.size() > mMaxRecordCount) {
            // Removes the single entry at index mMaxRecordCount. That entry is the oldest once the
            // list is one over the limit: with the default 10 and 11 items, the entry at index 10
            // goes.
            mRecords.remove(mMaxRecordCount);
        }
        mRecordAdapter.notifyDataSetChanged();
    }

    /**
     * 获得全部记录
     */
    public List<String> getDatas() {
        // Returns the live list the adapter displays, not a copy.
        return mRecords;
    }

    public FlowTagLayout getFlowTagLayout() {
        return mFlowTagLayout;
    }

    /**
     * 设置选择项被选择的监听
     */
    public void setOnSelectItemListener(OnSelectItemListener listener) {
        mOnSelectItemListener = listener;
    }

}
