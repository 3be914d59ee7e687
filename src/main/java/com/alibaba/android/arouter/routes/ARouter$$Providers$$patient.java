/*
 * Lets ARouter find PatientPortServiceImpl by the interface name IPatientPortService, kept here as
 * a string that must follow any rename or move of that interface. The /patient/port path and
 * patient group repeat the provider route in ARouter$$Group$$patient.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.app.patient.impl.PatientPortServiceImpl;

import java.util.Map;

/**
 * The service of group "patient" that ARouter.navigation(Class) finds by the interface it implements.
 */
public class ARouter$$Providers$$patient implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.renvitor.base.arouter.method.IPatientPortService", RouteMeta.build(RouteType.PROVIDER, PatientPortServiceImpl.class, "/patient/port", "patient", null, -1, Integer.MIN_VALUE));
  }
}
