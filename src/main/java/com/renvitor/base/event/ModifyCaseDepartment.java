package com.renvitor.base.event;

import com.renvitor.base.api.bean.DepartmentInfo;

/**
 * 修改病例页面，科室变更
 */

public class ModifyCaseDepartment {

    private DepartmentInfo mDepartmentInfo;

    /**
     * The department has no setter, so it is fixed at construction. Null is accepted.
     */
    public ModifyCaseDepartment (DepartmentInfo departmentInfo) {
        mDepartmentInfo = departmentInfo;
    }
    public DepartmentInfo getDepartmentInfo() {
        return mDepartmentInfo;
    }
}
