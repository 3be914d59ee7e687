/*
 * Adds three activity routes of group "doctorimage" to the caller's map, and of these only
 * "/doctorimage/photoGroup" declares extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.doctorimage.module.edit.ImageEditActivity;
import com.syralio.app.doctorimage.module.full.DoctorImageFullActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$doctorimage implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/doctorimage/edit", RouteMeta.build(RouteType.ACTIVITY, ImageEditActivity.class, "/doctorimage/edit", "doctorimage", null, -1, -2147483648));
        atlas.put("/doctorimage/full", RouteMeta.build(RouteType.ACTIVITY, DoctorImageFullActivity.class, "/doctorimage/full", "doctorimage", null, -1, -2147483648));
        // "id_key" and "id" are both declared with code 3 as two separate names in one map, so a
        // map lookup treats them as unrelated keys.
        atlas.put("/doctorimage/photoGroup", RouteMeta.build(RouteType.ACTIVITY, DoctorImageDetailActivity.class, "/doctorimage/photogroup", "doctorimage", new HashMap<String, Integer>() {{put("id_key", 3); put("id", 3); }}, -1, -2147483648));
    }
}
