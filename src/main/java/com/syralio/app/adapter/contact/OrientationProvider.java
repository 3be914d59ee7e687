package com.syralio.app.adapter.contact;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {
    /**
     * Get the orientation of the given RecyclerView
     * @param recyclerView - The RecyclerView to find orientation for
     * @return one of the orientations defined in {@link android.support.v7.widget.LinearLayoutManager}
     */
    int getOrientation(RecyclerView recyclerView);

    /**
     * Checks if the layout is reverse. By default this is false, but LinearLayoutManager allows you
     * to set reverse layout.
     * @param recyclerView - The recyclerView to check whether it is reversed or not
     * @return - true if the layout is reverse, otherwise false
     */
    boolean isReverseLayout(RecyclerView recyclerView);
}
