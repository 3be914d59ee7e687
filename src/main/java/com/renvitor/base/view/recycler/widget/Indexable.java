/*
 * Declares one method that returns an item's index string.
 */
package com.renvitor.base.view.recycler.widget;

public interface Indexable {

    /**
     * 获得索引
     */
    String getIndex();

}
