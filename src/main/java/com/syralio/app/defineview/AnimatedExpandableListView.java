/*
 * Adds no behaviour to ExpandableListView beyond constructors; its nested adapter seals the
 * framework's child callbacks and forwards them unchanged, so every child lookup goes through the
 * real-named abstract methods.
 */
package com.syralio.app.defineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 可展开列表，适配器以 getRealChildView、getRealChildrenCount 提供子项
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * final, so subclasses cannot change it; the list calls it, and it forwards the same
         * arguments, including convertView for reuse.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        /**
         * Also final; the count from getRealChildrenCount passes through unchanged, so 0 shows an
         * expanded group with no children.
         */
        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
