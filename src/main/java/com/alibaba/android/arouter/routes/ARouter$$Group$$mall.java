/*
 * Registers the mall group's three activity routes by adding route metadata, keyed by path, to a
 * map the caller supplies. Nothing is navigated here, and a repeated call overwrites existing
 * entries under the same keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melritix.app.module.mall.goods.MallGoodsDetailActivity;
import com.melritix.app.module.mall.home.MallHomeActivity;
import com.melritix.app.module.mall.home.novice.MallNoviceActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$mall implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mall/home", RouteMeta.build(RouteType.ACTIVITY, MallHomeActivity.class, "/mall/home", "mall", null, -1, Integer.MIN_VALUE));
    atlas.put("/mall/novice", RouteMeta.build(RouteType.ACTIVITY, MallNoviceActivity.class, "/mall/novice", "mall", null, -1, Integer.MIN_VALUE));
    // Unlike the other two routes, goods detail also declares one parameter, id, in a
    // name-to-integer map.
    atlas.put("/mall/goodsDetail", RouteMeta.build(RouteType.ACTIVITY, MallGoodsDetailActivity.class, "/mall/goodsdetail", "mall", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
  }
}
