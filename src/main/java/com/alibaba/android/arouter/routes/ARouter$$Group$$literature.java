/*
 * Registers four /literature/ routes to the literature search and detail activities; two of them
 * declare their extras as a map from extra name to type code, which ARouter keeps on the
 * RouteMeta, and the other two declare none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.literature.module.detail.LiteratureDetailActivity;
import com.syralio.app.literature.module.filter.LiteratureAdvancedSearchActivity;
import com.syralio.app.literature.module.home.LiteratureHomeSearchActivity;
import com.syralio.app.literature.module.list.LiteratureSearchListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "literature", from the @Route paths that start with /literature/.
 */
public class ARouter$$Group$$literature implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/literature/advancedSearch", RouteMeta.build(RouteType.ACTIVITY, LiteratureAdvancedSearchActivity.class, "/literature/advancedsearch", "literature", null, -1, Integer.MIN_VALUE));
    // Detail gives the language type code 3 and both the literature id and the literature type
    // code 8, so the id and the type travel as the same kind of value and the language type as a
    // different one.
    atlas.put("/literature/detail", RouteMeta.build(RouteType.ACTIVITY, LiteratureDetailActivity.class, "/literature/detail", "literature", new HashMap<String, Integer>() {{put("key_literature_language_type", 3); put("key_literature_id", 8); put("key_literature_type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/literature/home", RouteMeta.build(RouteType.ACTIVITY, LiteratureHomeSearchActivity.class, "/literature/home", "literature", null, -1, Integer.MIN_VALUE));
    // Search list declares five extras: language type and search mode share code 3, while keyword,
    // start year and end year share code 8, so the years are passed as the same kind as the
    // keyword. The key's capital L in searchList is kept only in the key.
    atlas.put("/literature/searchList", RouteMeta.build(RouteType.ACTIVITY, LiteratureSearchListActivity.class, "/literature/searchlist", "literature", new HashMap<String, Integer>() {{put("key_literature_language_type", 3); put("key_literature_search_mode", 3); put("key_literature_search_keyword", 8); put("key_literature_start_year", 8); put("key_literature_end_year", 8); }}, -1, Integer.MIN_VALUE));
  }
}
