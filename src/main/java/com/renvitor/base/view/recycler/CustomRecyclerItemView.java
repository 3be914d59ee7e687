/*
 * Base for RecyclerView item views that serve as their own layout: onCreateViewHolder wraps the
 * view in a CustomViewHolder, whose constructor hooks up click handling and calls initView, and
 * binding is forwarded to the subclass's onBindViewHolder. The view also keeps a position and an
 * owning CustomRecyclerView, both set from outside, and the holder relays clicks to listeners
 * assigned later.
 */
package com.renvitor.base.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 负责Item Layout View 的创建与刷新
 */

public abstract class CustomRecyclerItemView extends LinearLayout {
    private CustomViewHolder mCustomViewHolder;
    private int mPosition;

    private CustomRecyclerView mRecyclerView;

    public CustomRecyclerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerItemView(Context context) {
        super(context);
    }

    /**
     * 创建 Holder
     */
    public CustomViewHolder onCreateViewHolder() {
        // Each call builds a new holder, which runs initView again, and replaces the stored one,
        // so getViewHolder returns the latest.
        mCustomViewHolder = new CustomViewHolder(this);
        return mCustomViewHolder;
    }

    /**
     * 创建 itemView
     */
    abstract public void initView();

    /**
     * 刷新 itemView
     */
    abstract public void onBindViewHolder(Object bean);

    /**
     * 释放资源
     */
    public void onDestroy() {
    }

    /**
     * Holds only the value a caller last set; nothing here changes it when items move.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public CustomViewHolder getViewHolder() {
        return mCustomViewHolder;
    }

    public void setRecyclerView(CustomRecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public CustomRecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    public static class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private CustomRecyclerItemView mItemView;
        private View.OnClickListener mOnClickListener;
        private View.OnLongClickListener mOnLongClickListener;

        public CustomViewHolder(CustomRecyclerItemView itemView) {
            super(itemView);
            this.mItemView = itemView;
            // The holder registers itself as both listeners, so listeners set after construction
            // still receive clicks.
            this.mItemView.setOnClickListener(this);
            this.mItemView.setOnLongClickListener(this);
            // initView runs inside this constructor, so a subclass's child views exist before the
            // first onBindViewHolder.
            mItemView.initView();
        }

        public void onBindViewHolder(Object bean) {
            mItemView.onBindViewHolder(bean);
        }

        public CustomRecyclerItemView getView() {
            return mItemView;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.mOnClickListener = listener;
        }

        public void setOnLongClickListener(View.OnLongClickListener listener) {
            this.mOnLongClickListener = listener;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // With no listener set, a click does nothing beyond the analytics call.
            if (null != mOnClickListener) {
                mOnClickListener.onClick(v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (null != mOnLongClickListener) {
                mOnLongClickListener.onLongClick(v);
            }
            // Returns true even when no listener is set and ignores the listener's result, so the
            // long click is always consumed.
            return true;
        }
    }
}
