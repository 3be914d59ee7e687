/*
 * Wraps a PopupWindow that holds a ListView, whose ArrayAdapter reads the shared mItems list.
 * addItems appends to that list and refreshes the rows, and showAsDropDown anchors the window
 * below the given view. The window takes focus and closes on an outside touch.
 */
package com.syralio.app.defineview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单：在按钮下方弹出文字列表
 */
public class PopMenu {
    private final Context mContext;
    private final List<String> mItems = new ArrayList<String>();
    private final ArrayAdapter<String> mAdapter;
    private final ListView mListView;
    private final PopupWindow mPopupWindow;

    public PopMenu(Context context) {
        mContext = context;
        // The adapter is backed by mItems itself, so appending to the list and then calling
        // notifyDataSetChanged is enough to update the rows.
        mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mItems);
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setBackgroundColor(0xFFFFFFFF);
        // Fixed width of 120 dp in pixels; at density 3 this gives 360 px.
        int width = (int) (120 * context.getResources().getDisplayMetrics().density);
        mPopupWindow = new PopupWindow(mListView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable is set because PopupWindow needs one to dismiss on
        // outside touches on older platform versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
    }

    public void addItems(String[] items) {
        // A null array throws here; duplicate strings are kept as separate rows.
        for (String item : items) {
            mItems.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void showAsDropDown(View parent) {
        mPopupWindow.showAsDropDown(parent);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
