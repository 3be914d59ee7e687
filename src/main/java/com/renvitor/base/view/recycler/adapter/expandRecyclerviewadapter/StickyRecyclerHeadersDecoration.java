/*
 * Gives each group's first item room above it in getItemOffsets, then paints the headers over the
 * list in onDrawOver. Header views come from the adapter: one ViewHolder is cached per header id
 * in mHeaderViews and bound again for each use. onDrawOver also records where each header was
 * drawn in mHeaderRects, which findHeaderPositionUnder reads for
 * StickyRecyclerHeadersTouchListener. invalidateHeaders empties the cache so later calls create
 * the holders anew.
 */
package com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分组头: draws the adapter's header above the first item of each group (a run of items with the
 * same header id; NONE has none) and, unless setIsNeedSticky(false), keeps the header of the top
 * group pinned to the list's top until the next group's header pushes it away.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    private final int mHeaderSpace;
    private final LongSparseArray<RecyclerView.ViewHolder> mHeaderViews = new LongSparseArray<>();
    private final LongSparseArray<Rect> mHeaderRects = new LongSparseArray<>();
    private boolean mIsNeedSticky = true;

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this(adapter, 0);
    }

    /**
     * @param headerSpace room left above each header but the first
     */
    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter, int headerSpace) {
        mAdapter = adapter;
        mHeaderSpace = headerSpace;
    }

    public void setIsNeedSticky(boolean isNeedSticky) {
        mIsNeedSticky = isNeedSticky;
    }

    /**
     * True where a group starts: the position is in range, its header id is 0 or more, and it is
     * either the first item or has an id different from the item before. With ids 5, 5, 7 that is
     * positions 0 and 2; NO_POSITION (-1) gives false.
     */
    private boolean hasNewHeader(int position) {
        if (position < 0 || position >= mAdapter.getItemCount()) {
            return false;
        }
        long headerId = mAdapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        return position == 0 || mAdapter.getHeaderId(position - 1) != headerId;
    }

    /** The header view of the group at position, made and laid out to the list's width. */
    @SuppressWarnings("unchecked")
    public View getHeaderView(RecyclerView parent, int position) {
        long headerId = mAdapter.getHeaderId(position);
        // Groups with the same header id share one cached holder; binding on every call makes it
        // show this position.
        RecyclerView.ViewHolder holder = mHeaderViews.get(headerId);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mHeaderViews.put(headerId, holder);
        }
        mAdapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A MATCH_PARENT header gets exactly the list's width less its horizontal padding; the
        // height is left free, so a WRAP_CONTENT header takes its natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        // Laid out at top 0; onDrawOver moves the canvas to the real place before drawing.
        header.layout(parent.getPaddingLeft(), 0, parent.getPaddingLeft() + header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasNewHeader(position)) {
            View header = getHeaderView(parent, position);
            // Example: with a 40 px header and headerSpace 10, item 0 gets 40 px above it and
            // every later group start gets 50.
            outRect.top = header.getHeight() + (position == 0 ? 0 : mHeaderSpace);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Cleared each frame so taps are matched only against headers drawn in this pass.
        mHeaderRects.clear();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || mAdapter.getHeaderId(position) < 0) {
                continue;
            }
            // With sticky headers on, the topmost visible child always draws its group's header,
            // whether or not it starts the group; other children draw one only where a group
            // begins.
            boolean first = i == 0 && mIsNeedSticky;
            if (!first && !hasNewHeader(position)) {
                continue;
            }
            View header = getHeaderView(parent, position);
            int top = child.getTop() - header.getHeight();
            if (first) {
                // Clamping to 0 pins the header to the list's top once its item scrolls above it.
                top = Math.max(0, top);
                // pushed up by the next group's header
                for (int j = i + 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (hasNewHeader(nextPosition)) {
                        int nextHeaderTop = next.getTop() - getHeaderView(parent, nextPosition).getHeight();
                        // Example: header 40 px and the next group's first item at top 60. That
                        // item's header starts at 20, so this one is drawn at min(0, 20 - 40) =
                        // -20, half pushed off the top.
                        top = Math.min(top, nextHeaderTop - header.getHeight());
                        break;
                    }
                }
                header = getHeaderView(parent, position);
                // The flag is true while the header's own place above its item lies above the
                // list's top, that is, while it is held at the top rather than drawn at its item.
                mAdapter.stickyView(child.getTop() - header.getHeight() < 0, header, position);
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
            // The rects are in the list's coordinates and keyed by adapter position.
            mHeaderRects.put(position, new Rect(parent.getPaddingLeft(), top,
                    parent.getPaddingLeft() + header.getWidth(), top + header.getHeight()));
        }
    }

    /** The adapter position whose drawn header lies under (x, y), or -1. */
    public int findHeaderPositionUnder(int x, int y) {
        // LongSparseArray keeps its keys sorted, so where rects overlap the smallest position
        // wins.
        for (int i = 0; i < mHeaderRects.size(); i++) {
            if (mHeaderRects.valueAt(i).contains(x, y)) {
                return (int) mHeaderRects.keyAt(i);
            }
        }
        return -1;
    }

    public long getHeaderId(int position) {
        return mAdapter.getHeaderId(position);
    }

    public void invalidateHeaders() {
        mHeaderViews.clear();
    }
}
