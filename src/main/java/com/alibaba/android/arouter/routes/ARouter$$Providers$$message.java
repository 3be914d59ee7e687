/*
 * Registers MessageProtServiceImpl under the full name of its interface, written as a plain
 * string, so renaming or moving that interface without editing the string breaks the match. The
 * path /message/port and group message repeat the route in ARouter$$Group$$message.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.syralio.app.module.message.MessageProtServiceImpl;

import java.util.Map;

/**
 * The service of group "message" that ARouter.navigation(Class) finds by the interface it implements.
 */
public class ARouter$$Providers$$message implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.renvitor.base.arouter.method.IMessagePortService", RouteMeta.build(RouteType.PROVIDER, MessageProtServiceImpl.class, "/message/port", "message", null, -1, Integer.MIN_VALUE));
  }
}
