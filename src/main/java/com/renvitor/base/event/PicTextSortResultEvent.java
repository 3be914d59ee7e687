package com.renvitor.base.event;

import com.renvitor.base.module.pictexteditor.bean.PicTextSortItemBean;

import java.util.List;

/**
 * 图文编辑排序完成，通知列表页更新排序
 */

public class PicTextSortResultEvent {
    private List<PicTextSortItemBean> itemBeans;

    /**
     * The same list reference is stored and returned, and its order is the new sort.
     */
    public PicTextSortResultEvent(List<PicTextSortItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    public List<PicTextSortItemBean> getItemBeans() {
        return itemBeans;
    }
}
