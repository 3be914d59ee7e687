/*
 * Backs a list view of hospital entries, building each row in code as a vertical layout with a
 * letter header above the hospital name. A row shows its header only if it is the first row in the
 * list whose sort letters start with the same upper-cased character. On an unsorted list each
 * letter therefore gets one header, at its first occurrence. updateListView swaps in a new list
 * and refreshes the view.
 */
package com.syralio.app.ui.view.sortlistview.hos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 按首字母分组的医院列表：每组第一项上方显示字母
 */
public class HosSortAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    private List<HosSortModel> mList;

    public HosSortAdapter(Context context, List<HosSortModel> list) {
        mContext = context;
        mList = list;
    }

    public void updateListView(List<HosSortModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public HosSortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 首字母为 section 的第一项位置，没有时返回-1 */
    public int getPositionForSection(int section) {
        // Linear scan on every call, and getView calls it for each row, so binding one row can
        // walk the whole list. The section is compared as a char code: for example, section 'B'
        // (66) matches letters "b..." after upper-casing.
        for (int i = 0; i < getCount(); i++) {
            String letters = mList.get(i).getSortLetters();
            if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView letter;
        TextView name;
        // A recycled row is reused only if it is a LinearLayout. Its children are read as the
        // letter at index 0 and the name at index 1, the order the new-row branch builds.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            letter = (TextView) row.getChildAt(0);
            name = (TextView) row.getChildAt(1);
        } else {
            // Converts 12dp to pixels, and the header gets a third of that vertically: at density
            // 2 this is 24px on the sides and 8px top and bottom.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            letter = new TextView(mContext);
            letter.setPadding(padding, padding / 3, padding, padding / 3);
            letter.setBackgroundColor(0xFFEEEEEE);
            name = new TextView(mContext);
            name.setPadding(padding, padding, padding, padding);
            row.addView(letter);
            row.addView(name);
        }
        HosSortModel model = mList.get(position);
        String letters = model.getSortLetters();
        // Null or empty letters never get a header.
        boolean first = letters != null && letters.length() > 0
                && getPositionForSection(letters.toUpperCase().charAt(0)) == position;
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(letters);
        name.setText(model.getHosInfo() == null ? "" : model.getHosInfo().getName());
        return row;
    }
}
