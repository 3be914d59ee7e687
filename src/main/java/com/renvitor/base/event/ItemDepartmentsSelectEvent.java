package com.renvitor.base.event;

import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.module.department.adapter.InterestDepartmentsAdapter;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.List;

/**
 * 为您推荐科室点击加号事件
 */

public class ItemDepartmentsSelectEvent {
    /**
     * Bundles the adapter, cell, list and position so a receiver can update the exact tapped item.
     */
    private InterestDepartmentsAdapter adapter;
    private BaseCell cell;
    private List<DepartmentsInfo> list;
    private int postion;

    public InterestDepartmentsAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(InterestDepartmentsAdapter adapter) {
        this.adapter = adapter;
    }

    public List<DepartmentsInfo> getList() {
        return list;
    }

    public void setList(List<DepartmentsInfo> list) {
        this.list = list;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public BaseCell getCell() {
        return cell;
    }

    public void setCell(BaseCell cell) {
        this.cell = cell;
    }

    /**
     * References are stored as given without copying, so later list changes show through. Position
     * is not checked against the list size.
     */
    public ItemDepartmentsSelectEvent(InterestDepartmentsAdapter adapter, BaseCell cell, List<DepartmentsInfo> list, int position){
        this.adapter = adapter;
        this.list = list;
        this.postion = position;
        this.cell = cell;
    }
}
