/*
 * Lets an adapter return the Indexable item at a given position.
 */
package com.renvitor.base.view.recycler.widget;

public interface IndexAdapter {

    /**
     * 获得指定索引的Item对象
     */
    Indexable getItem(int position);

}
