/*
 * Registers the ten /patient/ routes: eight activities, one fragment and one provider. Keys keep
 * their mixed case, such as /patient/diagnoseDetail, while each RouteMeta holds the lowercase
 * path, so lookups must use the key's exact spelling. PatientPortServiceImpl is also registered
 * under its interface name in ARouter$$Providers$$patient, which repeats this path and group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.app.patient.impl.PatientPortServiceImpl;
import com.app.patient.module.diagnosedetail.DiagnoseDetailActivity;
import com.app.patient.module.doctordetail.DoctorDetailActivity;
import com.app.patient.module.im.ImServiceActivity;
import com.app.patient.module.person.SettingPriceActivity;
import com.app.patient.module.person.home.PersonCenterActivity;
import com.app.patient.module.person.withdraw.WithDrawActivity;
import com.app.patient.module.service.PatientServiceEvaluateActivity;
import com.app.patient.module.service.PatientServiceMessageActivity;
import com.app.patient.module.service.list.PatientServiceListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "patient", from the @Route paths that start with /patient/.
 */
public class ARouter$$Group$$patient implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The extra id is not typed alike across routes: code 8 for diagnoseDetail, doctorInfo and im,
    // but code 3 for messageService and in the h5 and message groups, so each caller must pass the
    // kind its route declares.
    atlas.put("/patient/diagnoseDetail", RouteMeta.build(RouteType.ACTIVITY, DiagnoseDetailActivity.class, "/patient/diagnosedetail", "patient", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/patient/doctorInfo", RouteMeta.build(RouteType.ACTIVITY, DoctorDetailActivity.class, "/patient/doctorinfo", "patient", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    // im takes two extras, id with code 8 and order_id with code 3.
    atlas.put("/patient/im", RouteMeta.build(RouteType.ACTIVITY, ImServiceActivity.class, "/patient/im", "patient", new HashMap<String, Integer>() {{put("id", 8); put("order_id", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/patient/messageEvaluate", RouteMeta.build(RouteType.ACTIVITY, PatientServiceEvaluateActivity.class, "/patient/messageevaluate", "patient", null, -1, Integer.MIN_VALUE));
    atlas.put("/patient/messageService", RouteMeta.build(RouteType.ACTIVITY, PatientServiceMessageActivity.class, "/patient/messageservice", "patient", new HashMap<String, Integer>() {{put("id", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/patient/personCenter", RouteMeta.build(RouteType.ACTIVITY, PersonCenterActivity.class, "/patient/personcenter", "patient", null, -1, Integer.MIN_VALUE));
    atlas.put("/patient/port", RouteMeta.build(RouteType.PROVIDER, PatientPortServiceImpl.class, "/patient/port", "patient", null, -1, Integer.MIN_VALUE));
    // serviceList is a FRAGMENT route, so navigating to it returns a fragment instance for the
    // caller to place instead of starting an activity; its one extra, type, uses code 3.
    atlas.put("/patient/serviceList", RouteMeta.build(RouteType.FRAGMENT, PatientServiceListFragment.class, "/patient/servicelist", "patient", new HashMap<String, Integer>() {{put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/patient/setPrice", RouteMeta.build(RouteType.ACTIVITY, SettingPriceActivity.class, "/patient/setprice", "patient", new HashMap<String, Integer>() {{put("info_key", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/patient/withdraw", RouteMeta.build(RouteType.ACTIVITY, WithDrawActivity.class, "/patient/withdraw", "patient", null, -1, Integer.MIN_VALUE));
  }
}
