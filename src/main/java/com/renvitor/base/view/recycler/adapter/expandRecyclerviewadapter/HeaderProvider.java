/*
 * Declares how to get the header view for a RecyclerView position, plus an invalidate hook.
 */
package com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderProvider {
	View getHeader(RecyclerView parent, int position);
	void invalidate();
}
