/*
 * Shows each history string as a tag view, reading directly from the list reference given at
 * construction.
 */
package com.syralio.app.literature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.app.literature.R;

import java.util.List;

/**
 * 文献检索历史标签适配器。持有调用方的列表, 列表变化后由调用方 notifyDataSetChanged
 */
public class LiteratureHistoryRecordAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mDataList;

    public LiteratureHistoryRecordAdapter(Context context, List<String> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly and rely on
        // this count.
        return mDataList == null ? 0 : mDataList.size();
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
        // A fresh view is inflated per call and convertView is ignored. It uses the same tag
        // layout as PatientTagAdapter.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_image_tag_view, null);
        TextView tv = (TextView) view.findViewById(R.id.text_view);
        tv.setText(mDataList.get(position));
        return view;
    }
}
