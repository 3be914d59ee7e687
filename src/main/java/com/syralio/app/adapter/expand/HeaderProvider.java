package com.syralio.app.adapter.expand;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderProvider {
    /**
     * Returns the header view for the item at the specified position. The
     * view must be up to date with the content (e.g the title).
     *
     * @see #invalidate()
     */
    public abstract View getHeader(RecyclerView parent, int position);

    /**
     * Invalidates all cached header views so that {@link #getHeader(RecyclerView, int)} is called for all items.
     *
     * @see #getHeader(RecyclerView, int)
     */
    public void invalidate();

}
