/*
 * Turns taps on drawn headers into OnHeaderClickListener calls. A GestureDetector sees the list's
 * events through onInterceptTouchEvent. On a single tap it asks the decoration which header from
 * its last drawing pass lies under the finger. It then rebuilds that header view and reports it
 * with its position and header id.
 */
package com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells taps on the headers a StickyRecyclerHeadersDecoration draws; it listens to the list it is
 * made for.
 */
public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId, MotionEvent event);
    }

    private final RecyclerView mRecyclerView;
    private final StickyRecyclerHeadersDecoration mDecoration;
    private final GestureDetector mTapDetector;
    private OnHeaderClickListener mOnHeaderClickListener;

    public StickyRecyclerHeadersTouchListener(RecyclerView recyclerView, StickyRecyclerHeadersDecoration decoration) {
        mRecyclerView = recyclerView;
        mDecoration = decoration;
        mTapDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = mDecoration.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
                // Returning false lets taps outside every header, or taps made while no listener
                // is set, go on to the items as usual.
                if (position == -1 || mOnHeaderClickListener == null) {
                    return false;
                }
                View header = mDecoration.getHeaderView(mRecyclerView, position);
                mOnHeaderClickListener.onHeaderClick(header, position, mDecoration.getHeaderId(position), e);
                mRecyclerView.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                return true;
            }
        });
        // The constructor registers the listener with the list itself, so callers need not add it.
        recyclerView.addOnItemTouchListener(this);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Events reach the detector only while a listener is set. True comes back on the tap's
        // final event on a header, which makes the list cancel the touch for its children, so the
        // item beneath does not also get the tap.
        return mOnHeaderClickListener != null && mTapDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
