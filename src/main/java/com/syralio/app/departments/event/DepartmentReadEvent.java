/*
 * Describes a change in one department's read state, and records whether it concerns the
 * recommended list. updateList applies the change to rows that are already loaded by setting the
 * matching group's existPoint to the opposite of isRead.
 */
package com.syralio.app.departments.event;

import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;

import java.util.List;

public class DepartmentReadEvent {

    private int id;
    private boolean isRead;
    private boolean isRecommend;

    public DepartmentReadEvent(int id, boolean isRead, boolean isRecommend) {
        this.id = id;
        this.isRead = isRead;
        this.isRecommend = isRecommend;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    /**
     * A null or empty list is left alone. For example, an event built with id 5 and isRead true
     * sets existPoint to false on the group whose id is 5.
     */
    public void updateList(List<RecyclerInfo> infos) {
        if (!ListUtil.isEmpty(infos)) {
            for (RecyclerInfo info : infos) {
                // Every row's object is cast to DepartmentGroupInfo, so any other type throws
                // ClassCastException, and a null object throws NullPointerException at getId.
                DepartmentGroupInfo departmentGroupInfo = (DepartmentGroupInfo) info.getObject();
                if (departmentGroupInfo.getId() == id) {
                    departmentGroupInfo.setExistPoint(!isRead);
                    // The loop stops at the first match, so only one row changes even if the id
                    // appears more than once.
                    break;
                }
            }
        }
    }
}
