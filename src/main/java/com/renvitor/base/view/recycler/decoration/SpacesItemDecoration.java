package com.renvitor.base.view.recycler.decoration;

/**
 * The same space above, left and right of every item, for the staggered grid; the spacing itself
 * is com.syralio.app.task.view.SpacesItemDecoration's.
 */
public class SpacesItemDecoration extends com.syralio.app.task.view.SpacesItemDecoration {

    public SpacesItemDecoration(int space) {
        super(space, space);
    }
}
