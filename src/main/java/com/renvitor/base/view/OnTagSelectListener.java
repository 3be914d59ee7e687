/*
 * Passes selected positions; callers resolve them through the layout's adapter.
 */
package com.renvitor.base.view;

import java.util.List;

/**
 * @说明： 标签选择事件
 */

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
