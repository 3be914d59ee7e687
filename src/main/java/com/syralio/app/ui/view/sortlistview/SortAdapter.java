/*
 * Adapter over a SortModel list that draws each entry as a LetterRow. The letter header shows only
 * on the first row of each section. A section is the first character of the sort letters, or '#'
 * when they are empty. Headers assume the list is grouped, for example sorted with
 * PinyinComparator.
 */
package com.syralio.app.ui.view.sortlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

/**
 * 按首字母分组的城市列表：每组第一项上方显示字母
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private final Context mContext;
    /**
     * Replaced as a whole by updateListView and used as given.
     */
    private List<SortModel> mList;

    public SortAdapter(Context context, List<SortModel> list) {
        mContext = context;
        mList = list;
    }

    /** 过滤后刷新列表 */
    public void updateListView(List<SortModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a LetterRow.
        LetterRow row = convertView instanceof LetterRow ? (LetterRow) convertView : new LetterRow(mContext);
        SortModel model = mList.get(position);
        // For example, with letters B, B, C: position 1 is in section 'B', whose first row is 0,
        // so it has no header; position 2 starts 'C' and shows it. The header shows the whole
        // sort-letters string.
        row.bind(position == getPositionForSection(getSectionForPosition(position)) ? model.getSortLetters() : null,
                model.getName());
        return row;
    }

    @Override
    public Object[] getSections() {
        // No section labels are given.
        return null;
    }

    /** 首字母为 section 的第一项位置，没有时返回-1 */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan, so each getView call costs time in proportion to the list size.
        for (int i = 0; i < getCount(); i++) {
            String letters = mList.get(i).getSortLetters();
            // Compares the upper-case first character with section as a character code, for
            // example section 'C', which is 67.
            if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letters = mList.get(position).getSortLetters();
        // Null or empty letters map to the '#' section.
        return letters == null || letters.length() == 0 ? '#' : letters.charAt(0);
    }

    /** 一行：可选的字母标题加名称 */
    static class LetterRow extends LinearLayout {
        private final TextView mLetter;
        private final TextView mName;

        LetterRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            mLetter = new TextView(context);
            mLetter.setPadding(padding, padding / 3, padding, padding / 3);
            mLetter.setBackgroundColor(0xFFEEEEEE);
            mName = new TextView(context);
            mName.setPadding(padding, padding, padding, padding);
            addView(mLetter);
            addView(mName);
        }

        void bind(String letter, String name) {
            // GONE removes the header's space completely on rows that have no letter.
            mLetter.setVisibility(letter == null ? GONE : VISIBLE);
            mLetter.setText(letter);
            mName.setText(name);
        }
    }
}
