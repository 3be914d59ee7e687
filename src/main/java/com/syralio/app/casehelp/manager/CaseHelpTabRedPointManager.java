/*
 * Scans a list of CaseHelpBean for any entry whose redPoint equals 1 and posts a
 * CaseHelpTabRedPointEvent carrying the result. An empty list posts false, so an event is posted
 * on every call.
 */
package com.syralio.app.casehelp.manager;

import com.renvitor.base.event.CaseHelpTabRedPointEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

import java.util.List;

public class CaseHelpTabRedPointManager {

    public static void handle(List<CaseHelpBean> caseHelpBeanList) {
        boolean status = false;

        if (ListUtil.isNotEmpty(caseHelpBeanList)) {
            for (CaseHelpBean caseHelpBean : caseHelpBeanList) {
                if (caseHelpBean.getRedPoint() == 1) {
                    status = true;
                    // One flagged entry is enough, so the scan stops at the first match.
                    break;
                }
            }
        }

        EventBusManager.postEvent(new CaseHelpTabRedPointEvent(status));
    }

}
