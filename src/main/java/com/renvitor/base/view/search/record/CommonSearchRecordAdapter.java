/*
 * Binds each string of the given list to a new tag view, filling the view's text_view with that
 * string; a null list counts as empty.
 */
package com.renvitor.base.view.search.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitor.base.R;

import java.util.ArrayList;

/**
 * The search words of a FlowTagLayout (history or hot searches), one tag each; the list is the
 * caller's, shown as it changes after notifyDataSetChanged.
 */
public class CommonSearchRecordAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<String> mRecords;

    public CommonSearchRecordAdapter(Context context, ArrayList<String> records) {
        mContext = context;
        mRecords = records;
    }

    @Override
    public int getCount() {
        // Only this method checks for null; getItem and getView index the list directly, so they
        // expect a non-null list.
        return mRecords == null ? 0 : mRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so an id follows its position and not its word when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new view and never reuses convertView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_image_tag_view, null);
        TextView tv = (TextView) view.findViewById(R.id.text_view);
        tv.setText(mRecords.get(position));
        return view;
    }
}
