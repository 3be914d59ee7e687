/*
 * Abstract LinearLayout base for list rows: CustomViewHolder wraps one instance, makes itself the
 * view's click listener, calls initView once while it is built, and forwards each bind to the
 * view's onBindViewHolder. Clicks reach a listener set on the holder later, and the position is
 * just a stored value.
 */
package com.syralio.app.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * description:自定义RecyclerView的item view
 */
public abstract class CustomRecyclerItemView extends LinearLayout {
    public CustomRecyclerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initView();

    public abstract void onBindViewHolder(Object object);

    public void onDestroy(){};

    /**
     * Each call builds a new holder, which runs initView again on this same view and sets the
     * click listener again.
     */
    public CustomViewHolder onCreateViewHolder(){
        return new CustomViewHolder(CustomRecyclerItemView.this);
    }

    private int mPosition;
    public void setPosition(int position){
        mPosition = position;
    }
    public int getPosition(){
        return mPosition;
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CustomRecyclerItemView mItemView;
        private View.OnClickListener mOnClickListener;

        /**
         * initView runs here, so any child views it looks up must already exist when the holder is
         * created.
         */
        public CustomViewHolder(CustomRecyclerItemView itemView) {
            super(itemView);
            mItemView = itemView;
            mItemView.setOnClickListener(this);
            mItemView.initView();
        }

        public void onBindViewHolder(Object object){
            mItemView.onBindViewHolder(object);
        }

        public CustomRecyclerItemView getView(){
            return mItemView;
        }

        public void setOnClickListener(View.OnClickListener onClickListener){
            mOnClickListener = onClickListener;
        }

        /**
         * Clicks that arrive before setOnClickListener, or after it has been given null, are
         * dropped.
         */
        @Override
        public void onClick(View v) {
            if(mOnClickListener != null){
                mOnClickListener.onClick(v);
            }
        }
    }


}
