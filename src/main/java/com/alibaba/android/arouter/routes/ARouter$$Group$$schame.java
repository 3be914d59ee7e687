/*
 * Registers one route, /schame/Filter, to SchameFilterActivity with no declared extras; the key
 * keeps a capital F while the stored path is /schame/filter, so a lookup by key must keep that
 * capital.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.renvitor.base.activity.SchameFilterActivity;

import java.util.Map;

/**
 * Routes of group "schame", from the @Route paths that start with /schame/.
 */
public class ARouter$$Group$$schame implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/schame/Filter", RouteMeta.build(RouteType.ACTIVITY, SchameFilterActivity.class, "/schame/filter", "schame", null, -1, Integer.MIN_VALUE));
  }
}
