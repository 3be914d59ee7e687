/*
 * Registers the /message/ routes: three activity screens plus /message/port, a provider route to
 * MessageProtServiceImpl that ARouter$$Providers$$message also registers under its interface name,
 * so the two entries must change together.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.module.message.MessageProtServiceImpl;
import com.syralio.app.module.message.caseHelp.CaseHelpMessageActivity;
import com.syralio.app.module.message.hotactivity.MessageHotActivitiesActivity;
import com.syralio.app.module.message.reward.MessageRewardActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "message", from the @Route paths that start with /message/.
 */
public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // caseHelp and reward declare the same two extras, id with code 3 and bool_key with code 0;
    // hotActivity declares none.
    atlas.put("/message/caseHelp", RouteMeta.build(RouteType.ACTIVITY, CaseHelpMessageActivity.class, "/message/casehelp", "message", new HashMap<String, Integer>() {{put("id", 3); put("bool_key", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/message/hotActivity", RouteMeta.build(RouteType.ACTIVITY, MessageHotActivitiesActivity.class, "/message/hotactivity", "message", null, -1, Integer.MIN_VALUE));
    // A PROVIDER route is fetched by this path as a service object instead of being started as a
    // screen.
    atlas.put("/message/port", RouteMeta.build(RouteType.PROVIDER, MessageProtServiceImpl.class, "/message/port", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/reward", RouteMeta.build(RouteType.ACTIVITY, MessageRewardActivity.class, "/message/reward", "message", new HashMap<String, Integer>() {{put("id", 3); put("bool_key", 0); }}, -1, Integer.MIN_VALUE));
  }
}
