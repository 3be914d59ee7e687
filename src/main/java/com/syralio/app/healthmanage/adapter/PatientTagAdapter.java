/*
 * Binds tag views from a list the adapter owns. clearAndAddAll replaces the contents and notifies,
 * and getView sets each item's text and, for tag beans, its selected state.
 */
package com.syralio.app.healthmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.ServiceTagListResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者标签适配器(FlowTagLayout); 标签的选中状态取自 bean 的 select 标记
 */
public class PatientTagAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public PatientTagAdapter(Context context) {
        this.mContext = context;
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
        // A fresh view is inflated for every position and convertView is never reused, so all view
        // state comes from the bound item.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_image_tag_view, null);
        TextView tv = (TextView) view.findViewById(R.id.text_view);
        T item = mDataList.get(position);
        if (item instanceof ServiceTagListResultBean) {
            ServiceTagListResultBean bean = (ServiceTagListResultBean) item;
            tv.setText(bean.getTagName());
            // The selected state is read from the bean on every bind. Flipping select and then
            // calling notifyDataSetChanged redraws the tag.
            view.setSelected(bean.isSelect());
        } else {
            // Items of any other type show their String.valueOf text. The freshly inflated view is
            // left unselected.
            tv.setText(String.valueOf(item));
        }
        return view;
    }

    /**
     * Returns the live internal list, not a copy. Edits made through it appear only after
     * notifyDataSetChanged.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    public void clearAndAddAll(List<T> list) {
        mDataList.clear();
        // A null list just clears the adapter, and it still notifies.
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
