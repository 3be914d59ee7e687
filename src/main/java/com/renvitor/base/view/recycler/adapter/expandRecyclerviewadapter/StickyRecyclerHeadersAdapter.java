/*
 * Declares a sticky-header source: a header id for each position, creation and binding of header
 * holders, a hook told whether a header view is sticky, and an item count. CustomRecyclerAdapter
 * returns -1, the value of NONE, for rows without a header.
 */
package com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    public final int NONE = -1;

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH viewholder, int position);

    void stickyView(boolean isSticky, View mStickyView, int headerPosition);

    public int getItemCount();
}
