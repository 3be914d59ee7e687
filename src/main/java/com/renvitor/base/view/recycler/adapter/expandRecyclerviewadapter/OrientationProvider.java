/*
 * Declares queries for a RecyclerView's layout orientation and whether that layout runs reversed.
 */
package com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {
	int getOrientation(RecyclerView recyclerView);

	boolean isReverseLayout(RecyclerView recyclerView);
}
