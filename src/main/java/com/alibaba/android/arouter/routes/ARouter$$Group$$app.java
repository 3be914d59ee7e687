/*
 * Adds the routes of router group "app" to a map that the caller passes in, with one entry per
 * path. Each entry comes from RouteMeta.build, which takes an activity class, a lower-cased copy
 * of the key as the stored path, the group name, an optional map from extra names to integer type
 * codes, a priority of -1 and an extra value of Integer.MIN_VALUE. The caller owns the map and the
 * method keeps nothing between calls. Map.put replaces any value already stored under a key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.activity.MessageActivity;
import com.syralio.app.activity.LcznDetailActivity;
import com.syralio.app.activity.ActivitySettingActivity;
import com.syralio.app.activity.CaseAnalyzeAllActivity;
import com.syralio.app.activity.DoctorToolSearchActivity;
import com.syralio.app.activity.JlgjActivity;
import com.syralio.app.activity.LcznActivity;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.activity.PersonInfoActivity;
import com.syralio.app.activity.SeedlingsWebActivity;
import com.syralio.app.activity.VideoWebActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.activity.my.attention.AttentionActivity;
import com.syralio.app.activity.my.fans.FansActivity;
import com.syralio.app.activity.my.seedlings.MySeedlingsActivity;
import com.syralio.app.fragment.maininformation.InformationListActivity;
import com.syralio.app.module.my.MyReleaseActivity;
import com.syralio.app.module.school.VideoSchoolListActivity;
import com.syralio.app.module.school.video.VideoSchoolDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so one instance can fill any number of maps, and it writes the same nineteen
 * entries on every call.
 */
public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The key keeps its capital A while the stored path is lower-cased. A String-keyed map
        // lookup is case-sensitive, so "/app/attention" used as a key finds nothing here.
        atlas.put("/app/Attention", RouteMeta.build(RouteType.ACTIVITY, AttentionActivity.class, "/app/attention", "app", null, -1, -2147483648));
        atlas.put("/app/DoctorToolSearch", RouteMeta.build(RouteType.ACTIVITY, DoctorToolSearchActivity.class, "/app/doctortoolsearch", "app", null, -1, -2147483648));
        atlas.put("/app/FansActivity", RouteMeta.build(RouteType.ACTIVITY, FansActivity.class, "/app/fansactivity", "app", null, -1, -2147483648));
        // Routes with no declared extras pass null rather than an empty map. Routes with extras
        // build a one-off anonymous HashMap subclass by double-brace initialization, holding here
        // the single name "info_key" and its code.
        atlas.put("/app/doctorPicAllList", RouteMeta.build(RouteType.ACTIVITY, CaseAnalyzeAllActivity.class, "/app/doctorpicalllist", "app", new HashMap<String, Integer>() {{put("info_key", 8); }}, -1, -2147483648));
        atlas.put("/app/hotActivity", RouteMeta.build(RouteType.ACTIVITY, InformationListActivity.class, "/app/hotactivity", "app", null, -1, -2147483648));
        // The two extras "code" and "title" share code 8. The order of the puts inside the braces
        // has no effect, since a HashMap keeps no order.
        atlas.put("/app/lcznDetail", RouteMeta.build(RouteType.ACTIVITY, LcznDetailActivity.class, "/app/lczndetail", "app", new HashMap<String, Integer>() {{put("code", 8); put("title", 8); }}, -1, -2147483648));
        atlas.put("/app/message", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/app/message", "app", null, -1, -2147483648));
        atlas.put("/app/lczn", RouteMeta.build(RouteType.ACTIVITY, LcznActivity.class, "/app/lczn", "app", null, -1, -2147483648));
        // "childTab" and "tab" both carry code 3, unlike the 8 used for "title" above, so each
        // destination declares its own code per extra name.
        atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainTabPagerActivity.class, "/app/main", "app", new HashMap<String, Integer>() {{put("childTab", 3); put("tab", 3); }}, -1, -2147483648));
        atlas.put("/app/medicalComputing", RouteMeta.build(RouteType.ACTIVITY, JlgjActivity.class, "/app/medicalcomputing", "app", null, -1, -2147483648));
        atlas.put("/app/myRelease", RouteMeta.build(RouteType.ACTIVITY, MyReleaseActivity.class, "/app/myrelease", "app", new HashMap<String, Integer>() {{put("type", 3); }}, -1, -2147483648));
        atlas.put("/app/mySeedlings", RouteMeta.build(RouteType.ACTIVITY, MySeedlingsActivity.class, "/app/myseedlings", "app", null, -1, -2147483648));
        atlas.put("/app/mySeedlingsDetail", RouteMeta.build(RouteType.ACTIVITY, SeedlingsWebActivity.class, "/app/myseedlingsdetail", "app", null, -1, -2147483648));
        atlas.put("/app/personalInfo", RouteMeta.build(RouteType.ACTIVITY, PersonInfoActivity.class, "/app/personalinfo", "app", null, -1, -2147483648));
        atlas.put("/app/settingActivity", RouteMeta.build(RouteType.ACTIVITY, ActivitySettingActivity.class, "/app/settingactivity", "app", null, -1, -2147483648));
        // "/app/videoCharge" and "/app/videoFree" declare the same extra "id_key" with the same
        // code but reach different activity classes, so a caller picks the destination only by
        // path.
        atlas.put("/app/videoCharge", RouteMeta.build(RouteType.ACTIVITY, VideoSchoolDetailActivity.class, "/app/videocharge", "app", new HashMap<String, Integer>() {{put("id_key", 3); }}, -1, -2147483648));
        atlas.put("/app/videoFree", RouteMeta.build(RouteType.ACTIVITY, VideoWebActivity.class, "/app/videofree", "app", new HashMap<String, Integer>() {{put("id_key", 3); }}, -1, -2147483648));
        atlas.put("/app/webBridge", RouteMeta.build(RouteType.ACTIVITY, WebBridgeActivity.class, "/app/webbridge", "app", new HashMap<String, Integer>() {{put("url_key", 8); }}, -1, -2147483648));
        // Every key in this group is unique, so no put replaces an earlier one. This key is
        // already lower-case, so key and stored path match exactly.
        atlas.put("/app/world", RouteMeta.build(RouteType.ACTIVITY, VideoSchoolListActivity.class, "/app/world", "app", null, -1, -2147483648));
    }
}
