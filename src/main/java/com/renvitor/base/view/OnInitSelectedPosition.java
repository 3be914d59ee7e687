/*
 * Lets a flow layout ask, per position, whether a tag starts checked.
 */
package com.renvitor.base.view;

/**
 * @说明： 控制flowlayout在流式布局的时候，需要选中哪一个
 */

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
