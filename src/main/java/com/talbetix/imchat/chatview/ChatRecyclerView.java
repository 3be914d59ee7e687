/*
 * Keeps the layout manager a LinearLayoutManager and reports the first and last visible positions
 * to one OnScrollStopListener. Reports happen when scrolling goes idle, and 500 ms after the
 * adapter signals a full change or a range insert. ChatListView uses these reports to send read
 * receipts, so the listener sees the rows on screen after both user scrolling and data loads.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ChatRecyclerView extends RecyclerView {

    private LinearLayoutManager linearLayoutManager;
    private OnScrollStopListener onScrollStopListener;
    private AdapterDataObserver adapterDataObserver;

    public ChatRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        linearLayoutManager = new LinearLayoutManager(context);
        // Goes through the overridden setLayoutManager, which checks the type and stores the
        // manager in the field.
        setLayoutManager(linearLayoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state reports, so a fling produces one report when it ends instead
                // of one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager != null && onScrollStopListener != null) {
                    onScrollStopListener.onScrollStop(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Any other manager, including null, throws, because visible positions are read through
        // LinearLayoutManager.
        if (!(layout instanceof LinearLayoutManager)) {
            throw new RuntimeException("ChatRecyclerView LayoutManager is not LinearLayoutManager");
        }
        super.setLayoutManager(layout);
        linearLayoutManager = (LinearLayoutManager) layout;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null && adapterDataObserver != null) {
            // Detaches the observer from the old adapter first, so changes to it stop triggering
            // reports.
            getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        // The observer is moved to the new adapter on each setAdapter call, so every change
        // triggers the range report once.
        adapterDataObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                setMsgReaded();
                super.onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                setMsgReaded();
                super.onItemRangeInserted(positionStart, itemCount);
            }
        };
        getAdapter().registerAdapterDataObserver(adapterDataObserver);
    }

    public void setOnScrollStopListener(OnScrollStopListener onScrollStopListener) {
        this.onScrollStopListener = onScrollStopListener;
    }

    /**
     * Positions are read when the runnable runs, not when it is posted, so they reflect the layout
     * after the change. Each call posts its own runnable, so several quick changes give several
     * reports.
     */
    public void setMsgReaded() {
        if (linearLayoutManager != null && onScrollStopListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    onScrollStopListener.onScrollStop(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
                }
            }, 500);

        }
    }


    /**
     * Either position can be RecyclerView.NO_POSITION, which is -1, when nothing is laid out.
     */
    public interface OnScrollStopListener {
        void onScrollStop(int firstVisiblePosition, int lastVisiblePosition);
    }
}
