/*
 * A LinearLayout base for recycler rows that builds its own view holder. The holder registers
 * itself as the row's click and long-click listener and calls initView once when it is built. It
 * then passes binds on to the row, and clicks on to any listeners set on the holder. Position and
 * owning recycler view are plain fields that other code must set; nothing here writes them.
 */
package com.syralio.app.activity.select.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.syralio.app.recycler.CustomRecyclerView;

public abstract class CustomRecyclerItemView extends LinearLayout {

	private int mPosition;
	private CustomRecyclerView mRecyclerView;

	public CustomRecyclerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRecyclerItemView(Context context) {
		super(context);
	}

	public void onDestroy() {}

	/**
	 * Override the method with return another custom view holder.
	 */
	public CustomViewHolder onCreateViewHolder() {
		return new CustomViewHolder(this);
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setRecyclerView(CustomRecyclerView recyclerView) {
		mRecyclerView = recyclerView;
	}

	public CustomRecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	/**
	 * Called once when the view holder is created.
	 */
	public abstract void initView();

	/**
	 * Init view with data.
	 * 
	 * @param object	Data.
	 */
	public abstract void onBindViewHolder(Object object);



	public static class CustomViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnLongClickListener {

		private CustomRecyclerItemView mItemView;
		private View.OnClickListener mOnClickListener;
		private View.OnLongClickListener mOnLongClickListener;

		public CustomViewHolder(CustomRecyclerItemView itemView) {
			super(itemView);
			mItemView = itemView;
			mItemView.setOnClickListener(this);
			mItemView.setOnLongClickListener(this);
			// Runs last, after both listeners are attached, so initView sees a row that is already
			// wired for clicks.
			mItemView.initView();
		}

		public void onBindViewHolder(Object object) {
			mItemView.onBindViewHolder(object);
		}

		public CustomRecyclerItemView getView() {
			return mItemView;
		}

		public void setOnClickListener(View.OnClickListener onClickListener) {
			mOnClickListener = onClickListener;
		}

		public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
			mOnLongClickListener = onLongClickListener;
		}

		@Override
		public void onClick(View v) {
			// Clicks that arrive before setOnClickListener is called are dropped.
			if (mOnClickListener != null) {
				mOnClickListener.onClick(v);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (mOnLongClickListener != null) {
				return mOnLongClickListener.onLongClick(v);
			}
			// False tells Android the long press was not consumed, so a normal click may still
			// follow.
			return false;
		}
	}

}
