/*
 * Adds ten activity routes of group "common" to the caller's map. Each entry holds a lower-cased
 * copy of its key as the path, the group name, an optional map of extra names to type codes,
 * priority -1 and extra Integer.MIN_VALUE. The keys "/common/readingpart/books" and
 * "/common/readingpart/detail" have three segments, yet their group is still "common", the first
 * segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.common.module.articles.JournalArticlesActivity;
import com.syralio.app.common.module.duiba.DuiBaActivity;
import com.syralio.app.common.module.guide.pharmacy.PharmacyActivity;
import com.syralio.app.common.module.guide.pharmacy.PharmacyGuideListActivity;
import com.syralio.app.common.module.guide.pharmacy.detail.PharmacyDetailActivity;
import com.syralio.app.common.module.guide.search.DoctorToolsSearchActivity;
import com.syralio.app.common.module.home.interestdepartments.SelectInterestDepartmentsActivity;
import com.syralio.app.common.module.information.InformationDetailActivity;
import com.syralio.app.common.module.readingpart.catalogue.ReadingPartyDetailActivity;
import com.syralio.app.common.module.readingpart.list.ReadingPartyBookListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // "/common/DoctorToolsSearch" differs from "/app/DoctorToolSearch" by one letter and by
        // its group. The two reach different activity classes: this one declares "title_key" and
        // "info_key", while the app route declares no extras.
        atlas.put("/common/DoctorToolsSearch", RouteMeta.build(RouteType.ACTIVITY, DoctorToolsSearchActivity.class, "/common/doctortoolssearch", "common", new HashMap<String, Integer>() {{put("title_key", 8); put("info_key", 8); }}, -1, -2147483648));
        // Here "id" carries code 8, while "/common/pharmacyGuideList" and
        // "/common/readingpart/detail" give "id" code 3, so codes are set per route and not per
        // name.
        atlas.put("/common/PharmacyDetail", RouteMeta.build(RouteType.ACTIVITY, PharmacyDetailActivity.class, "/common/pharmacydetail", "common", new HashMap<String, Integer>() {{put("title_key", 8); put("id", 8); }}, -1, -2147483648));
        atlas.put("/common/journalArticles", RouteMeta.build(RouteType.ACTIVITY, JournalArticlesActivity.class, "/common/journalarticles", "common", null, -1, -2147483648));
        atlas.put("/common/duiba", RouteMeta.build(RouteType.ACTIVITY, DuiBaActivity.class, "/common/duiba", "common", null, -1, -2147483648));
        atlas.put("/common/info", RouteMeta.build(RouteType.ACTIVITY, InformationDetailActivity.class, "/common/info", "common", new HashMap<String, Integer>() {{put("id_key", 3); }}, -1, -2147483648));
        atlas.put("/common/pharmacyGuide", RouteMeta.build(RouteType.ACTIVITY, PharmacyActivity.class, "/common/pharmacyguide", "common", null, -1, -2147483648));
        // Three extras with three different codes, 8, 0 and 3, share one anonymous map.
        atlas.put("/common/pharmacyGuideList", RouteMeta.build(RouteType.ACTIVITY, PharmacyGuideListActivity.class, "/common/pharmacyguidelist", "common", new HashMap<String, Integer>() {{put("title_key", 8); put("bool_key", 0); put("id", 3); }}, -1, -2147483648));
        atlas.put("/common/readingpart/books", RouteMeta.build(RouteType.ACTIVITY, ReadingPartyBookListActivity.class, "/common/readingpart/books", "common", null, -1, -2147483648));
        atlas.put("/common/readingpart/detail", RouteMeta.build(RouteType.ACTIVITY, ReadingPartyDetailActivity.class, "/common/readingpart/detail", "common", new HashMap<String, Integer>() {{put("id", 3); }}, -1, -2147483648));
        // "from_key" uses code 10, the same code that "case_help_select_departs" uses in the
        // caseHelp group.
        atlas.put("/common/selectInterestDepartments", RouteMeta.build(RouteType.ACTIVITY, SelectInterestDepartmentsActivity.class, "/common/selectinterestdepartments", "common", new HashMap<String, Integer>() {{put("from_key", 10); }}, -1, -2147483648));
    }
}
