/*
 * Supplies plain centered TextView rows for a bottom choice dialog, one per string in the list
 * given to setList. getCount is zero until a list is set, and each row is rebuilt with fixed
 * height and text size on every getView call.
 */
package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 底部选择对话框的文字选项
 */
public class DialogArrayAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public DialogArrayAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<String> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already a TextView; anything else is replaced
        // with a new one.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 50dp is converted to pixels on each call, e.g. at density 2.0 the row is 100 px tall.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                mContext.getResources().getDisplayMetrics());
        // AbsListView.LayoutParams is used because the row's parent is a list view; other params
        // types would not suit it.
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setText(mList.get(position));
        return textView;
    }
}
