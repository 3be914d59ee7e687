/*
 * Reorders a RecyclerView's items by dragging and reports the end of each drag. ItemTouchHelper
 * asks getMovementFlags which ways a held item may move and calls onMove each time it passes
 * another item. It calls onSelectedChanged when the drag starts and clearView when it ends. This
 * class passes the positions to the ItemTouchAdapter, which must reorder its own data, dims the
 * held item meanwhile, and then calls the optional OnDragListener.
 */
package com.renvitor.base.view.dragrecyclerview.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag (no swipe) for an ItemTouchAdapter's list: items move in every direction of a grid, and
 * the OnDragListener hears when a drag ends. The drag is started from a long press by the
 * screen, not by the helper.
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    public interface ItemTouchAdapter {
        void onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }

    public interface OnDragListener {
        void onFinishDrag();
    }

    private final ItemTouchAdapter mItemTouchAdapter;
    private OnDragListener mOnDragListener;

    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        mItemTouchAdapter = itemTouchAdapter;
    }

    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
        return this;
    }

    /**
     * Returning false means ItemTouchHelper never starts a drag on its own; each drag has to be
     * started by the caller, for example through the helper's startDrag.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Grids may move items in four directions, any other layout manager only up and down; the
     * swipe flags are 0.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * Passes the held item's and the target's adapter positions; returning true tells the helper
     * the move was made, so it goes on from the target's place.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mItemTouchAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mItemTouchAdapter.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when the state turns idle, hence the check; during a drag the item is
        // drawn at 80% opacity.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            viewHolder.itemView.setAlpha(0.8f);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Runs once the drag has ended and the item has settled: it undoes the dimming and then tells
     * the listener, if one is set.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1f);
        if (mOnDragListener != null) {
            mOnDragListener.onFinishDrag();
        }
    }
}
