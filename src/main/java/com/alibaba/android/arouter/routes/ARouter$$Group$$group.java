/*
 * Fills ARouter's route map for the /group/ paths, one put per path, each binding the path string
 * to a RouteMeta that names the activity class to start, its group and its parameter types.
 * ARouter passes the map in, and ARouter$$Root$$group links the name "group" to this class, so the
 * group string in every entry must stay "group".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syralio.app.healthmanage.module.im.IMGroupEditInfoActivity;
import com.syralio.app.healthmanage.module.im.IMGroupMembersActivity;
import com.syralio.app.healthmanage.module.im.IMGroupPicsActivity;
import com.syralio.app.healthmanage.module.im.IMGroupSearchActivity;
import com.syralio.app.healthmanage.module.im.IMGroupShareListActivity;
import com.syralio.app.healthmanage.module.im.grouplist.IMGroupChatListActivity;
import com.syralio.app.healthmanage.module.im.groupsetting.IMGroupChatSetActivity;

import java.util.Map;

/**
 * Routes of group "group", from the @Route paths that start with /group/.
 */
public class ARouter$$Group$$group implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys do not always match class names: /group/GroupMemberListActivity opens
    // IMGroupMembersActivity and /group/IMGroupChatPicsActivity opens IMGroupPicsActivity. Each
    // key keeps its mixed case, while the path stored in the RouteMeta is all lowercase, and a map
    // lookup needs the exact key. None of these entries declares parameter types (null), and all
    // share -1 and Integer.MIN_VALUE.
    atlas.put("/group/GroupMemberListActivity", RouteMeta.build(RouteType.ACTIVITY, IMGroupMembersActivity.class, "/group/groupmemberlistactivity", "group", null, -1, Integer.MIN_VALUE));
    atlas.put("/group/IMGroupChatListActivity", RouteMeta.build(RouteType.ACTIVITY, IMGroupChatListActivity.class, "/group/imgroupchatlistactivity", "group", null, -1, Integer.MIN_VALUE));
    atlas.put("/group/IMGroupChatPicsActivity", RouteMeta.build(RouteType.ACTIVITY, IMGroupPicsActivity.class, "/group/imgroupchatpicsactivity", "group", null, -1, Integer.MIN_VALUE));
    atlas.put("/group/IMGroupChatSearchActivity", RouteMeta.build(RouteType.ACTIVITY, IMGroupSearchActivity.class, "/group/imgroupchatsearchactivity", "group", null, -1, Integer.MIN_VALUE));
    atlas.put("/group/IMGroupChatSetActivity", RouteMeta.build(RouteType.ACTIVITY, IMGroupChatSetActivity.class, "/group/imgroupchatsetactivity", "group", null, -1, Integer.MIN_VALUE));
    atlas.put("/group/IMGroupChatShareListActivity", RouteMeta.build(RouteType.ACTIVITY, IMGroupShareListActivity.class, "/group/imgroupchatsharelistactivity", "group", null, -1, Integer.MIN_VALUE));
    atlas.put("/group/IMGroupEditInfoActivity", RouteMeta.build(RouteType.ACTIVITY, IMGroupEditInfoActivity.class, "/group/imgroupeditinfoactivity", "group", null, -1, Integer.MIN_VALUE));
  }
}
