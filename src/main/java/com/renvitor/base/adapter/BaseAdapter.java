/*
 * Rows are the items of mDatas followed, when load-more is open and a footer layout is set, by one
 * footer row. getItemViewType tells the two kinds apart by position, and the grid and staggered
 * hooks make the footer span the full width. Binding the footer asks the OnLoadMoreListener for
 * the next page; mIsLoading blocks repeat requests until setLoadMoreData or setNewData clears it,
 * and setLoadEndView stops further requests.
 */
package com.renvitor.base.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvitor.base.listener.OnItemClickListeners;
import com.renvitor.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of one item layout (getItemLayoutId, filled by convert) with an optional
 * footer for loading more: the footer shows the loading layout while more may come and the end
 * layout once all is loaded; reaching it asks the OnLoadMoreListener for the next page.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected Context mContext;
    protected List<T> mDatas;
    private final boolean mOpenLoadMore;
    /**
     * Zero means no footer row, even with load-more open, until setLoadingView or setLoadEndView
     * gives a layout.
     */
    private int mFooterLayoutId;
    private boolean mIsLoadEnd;
    /**
     * Set when onLoadMore is called and cleared only by setLoadMoreData or setNewData. A footer
     * bound again while a page is on its way therefore does not ask twice.
     */
    private boolean mIsLoading;
    private OnItemClickListeners<T> mItemClickListener;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * Kept as one instance so it can be removed before it is added. Attaching to the same
     * RecyclerView twice then registers it once, and detaching removes it.
     */
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            onScrollStateChangedListener();
        }
    };

    public BaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        // A null list becomes an empty one, so the other methods use mDatas without null checks. A
        // given list is kept as the same object, so changes made here show in the caller's list
        // too.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mOpenLoadMore = isOpenLoadMore;
    }

    protected abstract int getItemLayoutId();

    protected abstract void convert(ViewHolder holder, T data, int position);

    /** Called whenever the list's scroll state changes. */
    protected void onScrollStateChangedListener() {
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    private boolean hasFooter() {
        return mOpenLoadMore && mFooterLayoutId != 0;
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with a footer give 11 rows, and row 10 is the footer.
        return mDatas.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasFooter() && position == mDatas.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? mFooterLayoutId : getItemLayoutId();
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        if (viewType == TYPE_FOOTER) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // Binding the footer means the list was scrolled to its end. Nothing is asked while a
            // page is already on its way, once everything is loaded, or when no listener is set.
            if (!mIsLoadEnd && !mIsLoading && mLoadMoreListener != null) {
                mIsLoading = true;
                mLoadMoreListener.onLoadMore(false);
            }
            return;
        }
        final T data = mDatas.get(position);
        convert(holder, data, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, because later inserts
                // and removals shift it. The range check skips a holder that has left the adapter
                // (position -1) or a position past the items.
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos >= 0 && pos < mDatas.size()) {
                    mItemClickListener.onItemClick(holder, mDatas.get(pos), pos);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (getItemViewType(holder.getLayoutPosition()) == TYPE_FOOTER && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes every column, for example 3 on a three-column grid, while
                    // each item takes one.
                    return getItemViewType(position) == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
        recyclerView.removeOnScrollListener(mScrollListener);
        recyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(mScrollListener);
    }

    public void setOnItemClickListener(OnItemClickListeners<T> listener) {
        mItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** The footer while more may come. */
    public void setLoadingView(int layoutId) {
        mFooterLayoutId = layoutId;
        // Clearing the end flag lets the footer ask for pages again. The full refresh redraws the
        // footer with its new layout.
        mIsLoadEnd = false;
        notifyDataSetChanged();
    }

    /** The footer once everything is loaded; it asks for no more. */
    public void setLoadEndView(int layoutId) {
        mFooterLayoutId = layoutId;
        // With this flag set, binding the footer asks for nothing more.
        mIsLoadEnd = true;
        notifyDataSetChanged();
    }

    /** Adds the next page after the items shown. */
    public void setLoadMoreData(List<T> datas) {
        mIsLoading = false;
        if (datas != null) {
            // Example: with 10 items and a page of 5, rows 10 to 14 are inserted and the footer
            // moves to row 15. A null page only clears the loading flag.
            int start = mDatas.size();
            mDatas.addAll(datas);
            notifyItemRangeInserted(start, datas.size());
        }
    }

    /** Shows these items instead of the ones before. */
    public void setNewData(List<T> datas) {
        // Clearing the flag lets the footer of the new list ask for its next page. Clearing mDatas
        // also empties the list that was passed to the constructor, since it is the same object.
        mIsLoading = false;
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
