/*
 * Feeds an animated expandable list with a two-level tree of Medicine items: each top-level item
 * is a group, and its children list gives the rows under it. setData replaces the whole list and
 * notifies the view. Group rows and child rows both come from one TextView helper and differ only
 * in left indent, so children appear nested.
 */
package com.syralio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syralio.app.data.Medicine;
import com.syralio.app.defineview.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话详情的分组列表：每组一个分类，子项为其下级分类
 */
public class CallDetailAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private final Context mContext;
    /**
     * Never null: it starts empty and setData turns null into an empty list, so getGroupCount can
     * always call size().
     */
    private List<Medicine> mItems = new ArrayList<Medicine>();

    public CallDetailAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Medicine> items) {
        // The caller's list is kept by reference, not copied, so later changes to it appear on the
        // next redraw.
        mItems = items == null ? new ArrayList<Medicine>() : items;
        notifyDataSetChanged();
    }

    /**
     * Reuses convertView only if it is already a TextView. Padding is given in dp and converted to
     * px. At density 2.0 the group indent of 16 dp becomes 32 px, the child indent of 32 dp
     * becomes 64 px, and the 12 dp top and bottom padding becomes 24 px.
     */
    private TextView textView(View convertView, int leftPaddingDp) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        float density = mContext.getResources().getDisplayMetrics().density;
        textView.setPadding((int) (leftPaddingDp * density), (int) (12 * density), 0, (int) (12 * density));
        return textView;
    }

    @Override
    public int getGroupCount() {
        return mItems.size();
    }

    @Override
    public Medicine getGroup(int groupPosition) {
        return mItems.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = textView(convertView, 16);
        textView.setText(getGroup(groupPosition).dctDrugCategoryName);
        return textView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        List<Medicine> children = getGroup(groupPosition).children;
        // A null children list counts as zero rows, so a group with no subcategories still shows
        // and expands to nothing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Medicine getChild(int groupPosition, int childPosition) {
        // Expects childPosition to be below getRealChildrenCount. This method does no null or
        // range check of its own.
        return getGroup(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ID is just the position, unique only within one group. hasStableIds returns false,
        // so the list does not rely on IDs across data changes.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
        TextView textView = textView(convertView, 32);
        textView.setText(getChild(groupPosition, childPosition).dctDrugCategoryName);
        return textView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
