/*
 * Checks whether any department in a loaded list still has existPoint set, and posts a
 * MainTabCollegeRedPointEvent with the result. An event is posted on every call, with false for a
 * null or empty list, so subscribers can clear the point as well as set it.
 */
package com.syralio.app.departments.manager;

import com.renvitor.base.event.MainTabCollegeRedPointEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;

import java.util.List;

public class MainTabCollegeRedDotHelper {

    public void flushRedDot(List<RecyclerInfo> infos) {
        MainTabCollegeRedPointEvent event = new MainTabCollegeRedPointEvent();
        boolean hasRedPoint = false;
        if (!ListUtil.isEmpty(infos)) {
            for (RecyclerInfo info : infos) {
                // Each row must hold a DepartmentGroupInfo; null objects are skipped, and the loop
                // stops at the first group with existPoint set.
                DepartmentGroupInfo userInfo = (DepartmentGroupInfo) info.getObject();
                if (userInfo != null && userInfo.isExistPoint()) {
                    hasRedPoint = true;
                    break;
                }
            }
        }
        event.setHasRedPoint(hasRedPoint);
        EventBusManager.postEvent(event);
    }

}
