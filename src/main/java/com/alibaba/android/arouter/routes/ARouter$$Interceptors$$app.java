/*
 * Gives ARouter the interceptor classes to create, keyed by priority number rather than by name;
 * since it is a map, each number holds just one class, so a new interceptor needs a number not
 * already used here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.renvitor.base.arouter.CheckInterceptor;
import com.renvitor.base.arouter.LoginInterceptor;

import java.util.Map;

/**
 * The route interceptors by priority: login (5) before the certification check (6).
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(5, LoginInterceptor.class);
    interceptors.put(6, CheckInterceptor.class);
  }
}
