/*
 * A ListView that remembers the scroll listener last set, so other code can read it back through
 * getOnScrollListener.
 */
package com.syralio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BaseListView extends ListView {
	private OnScrollListener mOnScrollListener;
	
	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		super.setOnScrollListener(l);
		
		mOnScrollListener = l;
	}
	
	public OnScrollListener getOnScrollListener() {
		return mOnScrollListener;
	}
}
