/*
 * List adapter that turns a copied list of departments into name tags. Each tag's selected flag
 * comes from BaseSelectDepartmentsActivity.isSelected, so the pick state lives in the activity's
 * static list, not in this adapter. A redraw through notifyDataSetChanged picks up changes to that
 * list.
 */
package com.renvitor.base.module.department.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitor.base.R;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.module.department.BaseSelectDepartmentsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用标签
 */

public class InterestDepartmentsAdapter<T> extends BaseAdapter {

    private Context mContext;
    // 项目列表集合
    private List<DepartmentsInfo> mDataList;

    public InterestDepartmentsAdapter(Context mContext, List<DepartmentsInfo> list) {
        this.mContext = mContext;
        // Copies the entries, so later changes to the caller's list do not reach this adapter
        // until setData is called.
        mDataList = new ArrayList<DepartmentsInfo>();
        mDataList.addAll(list);
    }

    /**
     * 返回项目个数
     */
    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * 返回具体项目
     */
    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * 返回项目id
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable after setData.
        return position;
    }

    /**
     * 设置View内容
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartmentsInfo info = mDataList.get(position);
        // A new view is inflated on every call and convertView is not reused, so each redraw
        // applies the selected flag to a fresh view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_department_view, null);

        TextView tvDepartment = (TextView) view.findViewById(R.id.tv_department);

        tvDepartment.setText(info.getDeptName());

        // Matching is by department id, so a department object from another list with the same id
        // also shows as selected.
        if (BaseSelectDepartmentsActivity.isSelected(info)) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }

        return view;
    }

    /**
     * Replaces the contents without notifying; callers must call notifyDataSetChanged to redraw.
     */
    public void setData(List<DepartmentsInfo> list) {
        mDataList.clear();
        mDataList.addAll(list);
    }

}
