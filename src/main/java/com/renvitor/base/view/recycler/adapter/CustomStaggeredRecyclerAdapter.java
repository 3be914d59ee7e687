/*
 * Adapter that adds a head view, a foot view and a default item layout. Each created item view is
 * given the adapter's RecyclerView. View types -1 and -2 mark the head and foot; any other type is
 * the row's index in the data. onCreateViewHolder turns these types into holders, inflating a
 * fresh load-more foot when a load-more listener is set.
 */
package com.renvitor.base.view.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvitor.base.R;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;

public class CustomStaggeredRecyclerAdapter extends CustomRecyclerAdapter {

    private int mResLayout;

    public CustomStaggeredRecyclerAdapter(int resLayout) {
        this.mResLayout = resLayout;
    }

    // -1: head view, -2: foot view
    @Override
    public int getItemViewType(int position) {
        // With a head view, position 3 gives type 2; without one it gives 3. Each data row
        // therefore has its own view type, so RecyclerView pools holders per row instead of
        // sharing them.
        return isHeadView(position) ? -1 : isFootView(position) ? -2 : mHeadView != null ? position - 1 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        CustomRecyclerItemView view;
        switch (viewType) {
            case -1:
                // Type -1 is only returned when isHeadView is true, which here assumes mHeadView
                // is set.
                viewHolder = mHeadView.onCreateViewHolder();
                view = mHeadView;
                break;
            case -2:
                if (mOnLoadMoreListener != null) {
                    // A new load-more view is inflated each time and replaces the one stored in
                    // mFootLoadMoreView.
                    mFootLoadMoreView = (RecyclerLoadMoreView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_load_more_view, parent, false);
                    viewHolder = mFootLoadMoreView.onCreateViewHolder();
                    view = mFootLoadMoreView;
                } else {
                    viewHolder = mFootView.onCreateViewHolder();
                    view = mFootView;
                }
                break;
            default:
                CustomRecyclerItemView itemView;
                // The root of mResLayout must be a CustomRecyclerItemView, or this cast throws.
                itemView = (CustomRecyclerItemView) LayoutInflater.from(parent.getContext()).inflate(mResLayout, parent, false);
                viewHolder = itemView.onCreateViewHolder();
                view = itemView;
                break;
        }
        // Runs for head, foot and item views alike, so each one gets the RecyclerView this adapter
        // is attached to.
        view.setRecyclerView(mRecyclerView);
        return viewHolder;
    }
}
