/*
 * An adapter whose subclass supplies the holder and the binding, while this class inflates
 * mItemLayoutId for every row. It implements the drag callbacks by reordering or removing entries
 * of results and notifying the list of each change. The list must allow set and remove for
 * dragging and swiping to work.
 */
package com.renvitor.base.view.dragrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvitor.base.view.dragrecyclerview.helper.MyItemTouchCallback;

import java.util.Collections;
import java.util.List;

/**
 * A list whose items can be dragged to another place: the item layout, the holder the subclass
 * makes, and the moving of results as an item is dragged over others.
 */
public abstract class BaseDragRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements MyItemTouchCallback.ItemTouchAdapter {

    protected final int mItemLayoutId;
    protected List results;

    public BaseDragRecyclerAdapter(int itemLayoutId, List results) {
        mItemLayoutId = itemLayoutId;
        this.results = results;
    }

    public abstract RecyclerView.ViewHolder getMyViewHolder(View view);

    public abstract void onBindView(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getMyViewHolder(LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return results == null ? 0 : results.size();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Adjacent swaps move the dragged item while every item in between shifts one place.
        // Example: moving from 1 to 4 in A,B,C,D,E swaps (1,2), (2,3) and (3,4), giving A,C,D,E,B.
        // This matches the single move reported to the list.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(results, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(results, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(int position) {
        // The swiped item is removed from results before the list is notified, so both agree on
        // the item count.
        results.remove(position);
        notifyItemRemoved(position);
    }
}
