/*
 * Shortcut that gets the guide service from ApiManager and enqueues a paged drug-list request. The
 * result arrives later in the given callback, not as a return value.
 */
package com.syralio.app.common.module.guide.helper;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.common.module.guide.api.bean.DrugDetailInfo;
import com.syralio.app.common.module.guide.api.service.GuideService;

import java.util.List;

public class Helper {
    public static void getDrugListHelper(String deptId, String name, int page, int limit, CustomCallback<BaseDTO<List<DrugDetailInfo>>> customDataCallback) {
        // deptId and name may be combined, so the request can list a department's drugs and filter
        // them by name in the same call.
        ApiManager.getInitialize(GuideService.class).getDrugListNew(deptId,name,page,limit).enqueue(customDataCallback);
    }
}
