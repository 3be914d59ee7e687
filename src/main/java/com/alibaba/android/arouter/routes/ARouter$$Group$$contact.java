/*
 * Adds seven activity routes of group "contact" to the caller's map. No route declares extras, so
 * every entry passes null for its extras map, which is why only Map and not HashMap is imported.
 * Each entry keeps priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.common.contact.ActivityContactList;
import com.common.contact.ActivitySearchOnlineContact;
import com.common.contact.HospitalAllDoctorActivity;
import com.common.contact.MemberListActivity;
import com.common.contact.ScanAddFriendActivity;
import com.common.select.AlreadySelectListActivity;
import com.zentarel.departments.parents.AllDepartmentsActivity;

import java.util.Map;

/**
 * Holds no state, so repeated calls write the same seven entries and replace any earlier values
 * under those keys.
 */
public class ARouter$$Group$$contact implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Destinations come from the com.common and com.zentarel packages. A key's capitals, as in
        // AlreadySelectPersonal, differ from the lower-case stored path.
        atlas.put("/contact/AlreadySelectPersonal", RouteMeta.build(RouteType.ACTIVITY, AlreadySelectListActivity.class, "/contact/alreadyselectpersonal", "contact", null, -1, -2147483648));
        atlas.put("/contact/deptAllDoctor", RouteMeta.build(RouteType.ACTIVITY, MemberListActivity.class, "/contact/deptalldoctor", "contact", null, -1, -2147483648));
        atlas.put("/contact/friendList", RouteMeta.build(RouteType.ACTIVITY, ActivityContactList.class, "/contact/friendlist", "contact", null, -1, -2147483648));
        // AllDepartmentsActivity is filed under group "contact" here, and the departments group in
        // this document holds no entry for it.
        atlas.put("/contact/hospitalAllDept", RouteMeta.build(RouteType.ACTIVITY, AllDepartmentsActivity.class, "/contact/hospitalalldept", "contact", null, -1, -2147483648));
        atlas.put("/contact/hospitalAllDoctor", RouteMeta.build(RouteType.ACTIVITY, HospitalAllDoctorActivity.class, "/contact/hospitalalldoctor", "contact", null, -1, -2147483648));
        atlas.put("/contact/scanAddFriend", RouteMeta.build(RouteType.ACTIVITY, ScanAddFriendActivity.class, "/contact/scanaddfriend", "contact", null, -1, -2147483648));
        atlas.put("/contact/searchList", RouteMeta.build(RouteType.ACTIVITY, ActivitySearchOnlineContact.class, "/contact/searchlist", "contact", null, -1, -2147483648));
    }
}
