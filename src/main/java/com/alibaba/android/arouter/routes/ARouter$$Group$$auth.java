/*
 * Fills the caller's map with seven activity routes of group "auth". Each is keyed by a mixed-case
 * path whose lower-cased copy is also stored inside the RouteMeta. Only "/auth/submit" declares an
 * extra; every other entry passes null for its extras map, and all share priority -1 and an extra
 * value of Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.common.module.auth.AuthBasicInfoActivity;
import com.syralio.app.common.module.auth.AuthFailActivity;
import com.syralio.app.common.module.auth.AuthInviteCodeActivity;
import com.syralio.app.common.module.auth.AuthSubmitActivity;
import com.syralio.app.common.module.auth.AuthUpdateActivity;
import com.syralio.app.common.module.auth.AuthingActivity;
import com.syralio.app.common.module.auth.UnAuthModifyActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$auth implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The puts follow the keys alphabetically. A Map lookup does not depend on insertion
        // order, so reordering these lines changes nothing unless two keys collide.
        atlas.put("/auth/authing", RouteMeta.build(RouteType.ACTIVITY, AuthingActivity.class, "/auth/authing", "auth", null, -1, -2147483648));
        atlas.put("/auth/basicInfo", RouteMeta.build(RouteType.ACTIVITY, AuthBasicInfoActivity.class, "/auth/basicinfo", "auth", null, -1, -2147483648));
        atlas.put("/auth/fail", RouteMeta.build(RouteType.ACTIVITY, AuthFailActivity.class, "/auth/fail", "auth", null, -1, -2147483648));
        atlas.put("/auth/inviteCode", RouteMeta.build(RouteType.ACTIVITY, AuthInviteCodeActivity.class, "/auth/invitecode", "auth", null, -1, -2147483648));
        // The one declared extra here, "bool_key", has code 0, and it is the only extra in this
        // group.
        atlas.put("/auth/submit", RouteMeta.build(RouteType.ACTIVITY, AuthSubmitActivity.class, "/auth/submit", "auth", new HashMap<String, Integer>() {{put("bool_key", 0); }}, -1, -2147483648));
        atlas.put("/auth/unAuthModify", RouteMeta.build(RouteType.ACTIVITY, UnAuthModifyActivity.class, "/auth/unauthmodify", "auth", null, -1, -2147483648));
        atlas.put("/auth/update", RouteMeta.build(RouteType.ACTIVITY, AuthUpdateActivity.class, "/auth/update", "auth", null, -1, -2147483648));
    }
}
