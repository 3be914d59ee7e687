/*
 * Adds a single activity route, "/clinic/clinicRequired", to the caller's map; its stored path is
 * the lower-cased key, its group is "clinic", and it declares one extra, "info_key", with type
 * code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.module.clinic.required.ClinicRequiredActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$clinic implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/clinic/clinicRequired", RouteMeta.build(RouteType.ACTIVITY, ClinicRequiredActivity.class, "/clinic/clinicrequired", "clinic", new HashMap<String, Integer>() {{put("info_key", 8); }}, -1, -2147483648));
    }
}
