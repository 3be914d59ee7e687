/*
 * A GridView that binds a List to item views inflated from one layout resource and measures itself
 * tall enough to show every row. Call initAdapter(layout) before setAdapter(list), because getView
 * inflates mItemLayout. The first non-null list creates the inner adapter and attaches it. Later
 * lists reuse that adapter and only trigger a refresh.
 */
package com.syralio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.List;

public class BaseGridView extends GridView {

	private BaseGridView.BaseListAdapter mListAdapter;
	private List mList;
	private int mItemLayout;
	private Context mContext;

	public BaseGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置高度上限足以显示所有项目
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void initAdapter(int itemLayout) {
		this.mItemLayout = itemLayout;
	}

	/**
	 * Overloads GridView.setAdapter(ListAdapter). A null list is ignored, so the old data stays
	 * bound.
	 */
	public void setAdapter(List<?> list) {
		if (null == list)
			return;

		mList = list;

		if (mListAdapter == null) {
			mListAdapter = new BaseGridView.BaseListAdapter(mContext);
			setAdapter(mListAdapter);
		}

		mListAdapter.notifyDataSetChanged();

	}

	public List<?> getAdapterList() {
		return mList;
	}

	/**
	 * Reads the outer mList on every call, so it always reflects the list last passed to
	 * setAdapter.
	 */
	public class BaseListAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;

		public BaseListAdapter(Context context) {
			this.mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			BaseItemView itemView;
			Object info;

			info = mList.get(position);

			// The root view of the item layout must be a BaseItemView, or the cast below fails.
			if (convertView == null) {
				view = mInflater.inflate(mItemLayout, null);
			} else {
				view = convertView;
			}

			itemView = (BaseItemView) view;
			// Parent, total and position are set before bindInfoToView so the binding can use
			// them. For example, with a list of 4 items and position 3, the item sees total 4 and
			// position 3.
			itemView.setParentView(BaseGridView.this);
			itemView.setTotal(mList.size());
			itemView.setPosition(position);
			itemView.bindInfoToView(info);

			return view;
		}

		public long getItemId(int position) {
			return position;
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}
	}
}
