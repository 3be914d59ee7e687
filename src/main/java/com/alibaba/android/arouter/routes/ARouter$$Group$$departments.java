/*
 * Adds three activity routes of group "departments" to the caller's map, and none of them declares
 * extras. Every key ends in "Activity", yet "/departments/MyDepartmentsActivity" leads to
 * AttentDepartmentsActivity, so callers must use the route key rather than derive it from a class
 * name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.departments.module.AttentDepartmentsActivity;
import com.syralio.app.departments.module.RecommendDepartmentsActivity;
import com.syralio.app.departments.module.detail.DepartmentDetailActivity;

import java.util.Map;

/**
 * Holds no fields, so calling loadInto again on the same map only rewrites these three entries.
 */
public class ARouter$$Group$$departments implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/departments/DepartmentDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DepartmentDetailActivity.class, "/departments/departmentdetailactivity", "departments", null, -1, -2147483648));
        atlas.put("/departments/MyDepartmentsActivity", RouteMeta.build(RouteType.ACTIVITY, AttentDepartmentsActivity.class, "/departments/mydepartmentsactivity", "departments", null, -1, -2147483648));
        atlas.put("/departments/RecommendDepartmentsActivity", RouteMeta.build(RouteType.ACTIVITY, RecommendDepartmentsActivity.class, "/departments/recommenddepartmentsactivity", "departments", null, -1, -2147483648));
    }
}
