/*
 * Contract an adapter implements to supply sticky headers: getHeaderId gives each position a
 * header id, onCreateHeaderViewHolder builds a header holder, and onBindHeaderViewHolder fills it
 * for a position.
 */
package com.syralio.app.adapter.contact;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    public long getHeaderId(int position);

    public VH onCreateHeaderViewHolder(ViewGroup parent);

    public void onBindHeaderViewHolder(VH viewHolder, int position);

    public int getItemCount();
}
