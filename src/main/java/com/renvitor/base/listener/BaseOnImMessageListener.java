/*
 * Narrows the IM filter listener to the filter values 101 and 103, leaving message handling to
 * subclasses.
 */
package com.renvitor.base.listener;

import com.ixrelor.imkit.listener.BaseOnImMessageFilterListener;

/**
 *<pre>
 * 描述: IM消息接收监听器
 *</pre>
 */
public abstract class BaseOnImMessageListener extends BaseOnImMessageFilterListener {

    @Override
    public Integer[] getFilters() {

        return new Integer[]{101, 103};
    }
}
