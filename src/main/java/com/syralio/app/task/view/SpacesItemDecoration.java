/*
 * Gives every RecyclerView item the same left and right offset plus a top offset, with no bottom
 * offset.
 */
package com.syralio.app.task.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 两边隔开的列表
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceLeftRight;
    private int spaceTop;

    /**
     * The arguments are top first, then sides; for example, (10, 20) gives 20 px on each side and
     * 10 px above each item.
     */
    public SpacesItemDecoration(int spaceTop, int spaceLeftRight) {
        this.spaceLeftRight = spaceLeftRight;
        this.spaceTop = spaceTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = spaceLeftRight;
        outRect.right = spaceLeftRight;
        outRect.top = spaceTop;
    }
}
