/*
 * Maps two /route/ paths to the doctor and department home activities, each declaring one extra,
 * id, with type code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.activity.DepartmentsHomeActivity;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "route", from the @Route paths that start with /route/.
 */
public class ARouter$$Group$$route implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys use camel case, such as doctorHomePage, while the stored paths are lowercase, so
    // navigation must use the keys as written.
    atlas.put("/route/doctorHomePage", RouteMeta.build(RouteType.ACTIVITY, DoctorHomeActivity.class, "/route/doctorhomepage", "route", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/route/groupHomePage", RouteMeta.build(RouteType.ACTIVITY, DepartmentsHomeActivity.class, "/route/grouphomepage", "route", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
  }
}
