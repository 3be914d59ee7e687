/*
 * Grid that shows header views as full-width rows above the items of a wrapped adapter. setAdapter
 * keeps the original adapter and, when there are headers, wraps it in HeaderAdapter. HeaderAdapter
 * reserves one row of cells per header: the first cell holds the header inside a full-width
 * container and the other cells are blank. Item positions are shifted by the header cell count
 * before they reach the wrapped adapter. addHeaderView calls setAdapter again to rebuild the
 * wrapper, and the old wrapper unregisters its observer first.
 */
package com.syralio.app.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加头部的网格：每个头部独占一行，放在该行第一格并撑满整行宽度，其余格留空。
 */
public class GridViewWithHeaderAndFooter extends GridView {
    /**
     * Headers in display order; each one takes a whole row.
     */
    private final List<View> mHeaderViews = new ArrayList<View>();
    /**
     * Kept unwrapped so addHeaderView can wrap it again.
     */
    private ListAdapter mOriginAdapter;

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // Headers added before any adapter take effect when setAdapter is called later.
        if (mOriginAdapter != null) {
            setAdapter(mOriginAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Stops the replaced wrapper from passing change events from the original adapter on to
        // this grid.
        if (getAdapter() instanceof HeaderAdapter) {
            ((HeaderAdapter) getAdapter()).release();
        }
        mOriginAdapter = adapter;
        // With a null adapter or no headers, the adapter is set as is, without a wrapper.
        super.setAdapter(adapter == null || mHeaderViews.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    private int columns() {
        // A column count of zero or less is treated as 1, so header rows always reserve at least
        // one cell and the division and modulo in getView never use zero.
        return Math.max(1, getNumColumns() > 0 ? getNumColumns() : 1);
    }

    /** 撑满网格宽度的头部容器 */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's inner width so the header spans every column even though it sits in
            // one cell. For example, 720 minus 16 minus 16 gives 688.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        /**
         * Passes change and invalidation events from the wrapped adapter on to the grid.
         */
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            adapter.registerDataSetObserver(mObserver);
        }

        private void release() {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        /**
         * For example, 2 headers in 3 columns give 6 cells before the first real item.
         */
        private int headerCells() {
            return mHeaderViews.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header and blank cells report a null item and id -1.
            return position < headerCells() ? null : mAdapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : mAdapter.getItemId(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            // Adds one view type, numbered just after the wrapped adapter's own types. Recycled
            // header and blank cells are therefore never passed to the wrapped adapter's getView.
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCells() ? mAdapter.getViewTypeCount() : mAdapter.getItemViewType(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows cannot be clicked or selected.
            return position >= headerCells() && mAdapter.isEnabled(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return mAdapter.getView(position - headerCells(), convertView, parent);
            }
            // For example, with 3 columns, position 4 belongs to header 4 / 3 = 1, and 4 % 3 = 1
            // makes it a blank cell.
            View header = mHeaderViews.get(position / columns());
            if (position % columns() != 0) {
                View empty = new View(parent.getContext());
                // Takes the header's last laid-out height, which is 0 before its first layout.
                empty.setMinimumHeight(header.getHeight());
                return empty;
            }
            // A view can have only one parent, so the header is detached from any earlier
            // container before it is added again.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            // A new container is made on every call; header cells do not reuse convertView.
            FullWidthLayout container = new FullWidthLayout(parent.getContext());
            container.addView(header);
            return container;
        }
    }
}
