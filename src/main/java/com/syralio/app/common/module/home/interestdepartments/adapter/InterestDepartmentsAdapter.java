/*
 * Feeds department entries to a list-style widget: each row shows the entry's name and copies its
 * selected flag onto the row's selected state. The constructor and setData copy the given list, so
 * later adds or removes on the caller's list are not seen, while changes made to the shared entry
 * objects are.
 */
package com.syralio.app.common.module.home.interestdepartments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.app.common.R;
import com.syralio.app.common.module.home.api.bean.InterestDepartmentsInfo;

import java.util.ArrayList;
import java.util.List;

public class InterestDepartmentsAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<InterestDepartmentsInfo> mDataList;

    public InterestDepartmentsAdapter(Context context, List<InterestDepartmentsInfo> list) {
        mContext = context;
        mDataList = new ArrayList<>();
        mDataList.addAll(list);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InterestDepartmentsInfo nameLabel = mDataList.get(position);
        // convertView is not used, so each call inflates a new row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_department_view, null);
        TextView tvDepartment = (TextView) view.findViewById(R.id.tv_department);
        tvDepartment.setText(nameLabel.getDeptName());
        if (nameLabel.isSelected()) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
        return view;
    }

    /**
     * Does not notify; callers must call notifyDataSetChanged for the widget to redraw.
     */
    public void setData(List<InterestDepartmentsInfo> list) {
        mDataList.clear();
        mDataList.addAll(list);
    }
}
