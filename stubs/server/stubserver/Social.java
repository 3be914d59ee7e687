// Stand-in for the app's own backend (stubs/server): department groups, friends and search, made from what users did.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Department groups (the top-level departments, followed by users), friend requests and friends
 * between the stub's users, and home/search over users and the records the Store keeps.
 */
class Social {

    private final Backend mBackend;
    /** group id -> followers (regUserId) */
    private final Map<Integer, Set<String>> mFollowers = new HashMap<>();
    final List<JSONObject> mApplies = new ArrayList<>();
    /** group id -> its admins (regUserId), named by the operators */
    private final Map<Integer, Set<String>> mAdmins = new HashMap<>();
    /** regUserId/group id -> the id mark of the user's last visit (group/click): later cases there make its red dot */
    private final Map<String, Integer> mClicked = new HashMap<>();
    /** regUserId -> friends' regUserIds */
    private final Map<String, Set<String>> mFriends = new HashMap<>();

    Social(Backend backend) {
        mBackend = backend;
    }

    Backend.Reply handle(Req r, String p, JSONObject me) {
        String uid = me == null ? "" : me.getString("regUserId");
        if (p.equals("group/recommend/list")) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : Seed.departments("0", null)) {
                out.add(group(d, uid));
            }
            return Backend.page(out, r);
        }
        if (p.equals("group/my/list")) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : Seed.departments("0", null)) {
                if (followers(d.getIntValue("id")).contains(uid)) {
                    out.add(group(d, uid));
                }
            }
            return Backend.page(out, r);
        }
        if (p.matches("group/\\d+")) {
            JSONObject d = Seed.department(Backend.parseInt(p.substring(6), 0));
            return d == null ? Backend.fail(Backend.FAIL, "科室不存在") : Backend.ok(group(d, uid));
        }
        if (p.equals("group/user/save") || p.equals("group/user/remove") || p.matches("my/dept/\\d+")) {
            if (me == null) {
                return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
            }
            int id = p.startsWith("my/") ? Backend.parseInt(p.substring(8), 0) : r.intParam("groupId", 0);
            boolean on = p.startsWith("my/") ? !"DELETE".equals(r.method) : p.endsWith("save");
            if (on) {
                followers(id).add(uid);
            } else {
                followers(id).remove(uid);
            }
            if (p.startsWith("my/")) {
                // the departments I follow are my interest departments (home/interested)
                String ids = ("," + me.getString("interestDeptIds") + ",").replace("," + id + ",", ",") + (on ? id + "," : "");
                me.put("interestDeptIds", ids.replace(",null,", ",").replaceAll("^,+|,+$", "").replaceAll(",{2,}", ","));
            }
            return Backend.ok(p.startsWith("my/") ? (Object) "ok" : (Object) 1);
        }
        if (p.equals("group/user/list")) {
            List<JSONObject> out = new ArrayList<>();
            int group = r.intParam("groupId", 0);
            for (String id : r.intParam("isAdmin", 0) == 0 ? followers(group) : admins(group)) {
                out.add(Backend.brief(mBackend.userById(id)));
            }
            return Backend.page(out, r);
        }
        if (p.equals("group/click")) {
            mClicked.put(uid + "/" + r.param("groupId"), mBackend.nextId());
            return Backend.ok(null);
        }
        if (p.equals("group/point")) {
            // a red dot on one of the groups I follow
            boolean point = false;
            for (JSONObject d : Seed.departments("0", null)) {
                point = point || followers(d.getIntValue("id")).contains(uid) && group(d, uid).getBooleanValue("existPoint");
            }
            return Backend.ok(point);
        }
        if (p.endsWith("tools25/searchPerson")) {
            // the old api: a user by number, phone or exact name, as UserDTO reads it; none gives a null result
            for (JSONObject u : mBackend.allUsers()) {
                String id = r.param("searchId");
                if (u == mBackend.userById(id) || id != null && id.equals(u.getString("userName"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("userid", u.getString("regUserId"));
                    o.put("name", u.getString("userName"));
                    o.put("mobile", u.getString("mobile"));
                    o.put("avatar", u.getString("avatar"));
                    o.put("station_name", u.getString("stationName"));
                    o.put("department_names", u.getString("hlDeptName"));
                    return Backend.ok(o);
                }
            }
            return Backend.ok(null);
        }
        boolean invite = p.endsWith("tools25/inviteFriend");
        if (invite || p.equals("address_book/friend") && "POST".equals(r.method)) {
            // the old api names the invited user; the sender is the signed-in one
            JSONObject target = mBackend.userById(r.param(invite ? "invited" : "friendId"));
            if (me == null) {
                return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
            }
            if (target == null || target == me) {
                return Backend.fail(Backend.FAIL, "用户不存在");
            }
            if (friends(uid).contains(target.getString("regUserId"))) {
                return Backend.fail(Backend.FAIL, "你们已经是好友");
            }
            JSONObject a = new JSONObject(true);
            a.put("id", mBackend.nextId());
            a.put("status", 0);
            a.put("targetId", target.getString("regUserId"));
            a.put("sourceId", uid);
            a.put("sourceUserName", me.getString("userName"));
            a.put("sourceUserAvatar", me.getString("avatar"));
            a.put("sourceUserPosition", me.getString("userPosition"));
            a.put("sourceDeptName", me.getString("hlDeptName"));
            a.put("sourceStationName", me.getString("stationName"));
            a.put("applyInfo", r.param("applyInfo"));
            a.put("applyInfoLast", r.param("applyInfo"));
            a.put("gmtCreate", Backend.now());
            mApplies.add(0, a);
            return Backend.ok(null);
        }
        if (p.equals("address_book/listFriendApply")) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : mApplies) {
                if (a.getString("targetId").equals(uid)
                        && (!r.has("status") || r.param("status").isEmpty() || r.param("status").equals(a.getString("status")))) {
                    out.add(a);
                }
            }
            return Backend.page(out, r);
        }
        if (p.equals("address_book/accept")) {
            for (JSONObject a : mApplies) {
                if (a.getString("id").equals(r.param("friendApplyId")) && a.getString("targetId").equals(uid)) {
                    a.put("status", 1);
                    friends(uid).add(a.getString("sourceId"));
                    friends(a.getString("sourceId")).add(uid);
                    return Backend.ok(null);
                }
            }
            return Backend.fail(Backend.FAIL, "申请不存在");
        }
        if (p.equals("address_book/unfriend")) {
            String other = r.param("friendId");
            friends(uid).remove(other);
            friends(other).remove(uid);
            return Backend.ok("ok");
        }
        if (p.equals("address_book/listFriend")) {
            List<JSONObject> out = new ArrayList<>();
            for (String id : friends(uid)) {
                JSONObject u = mBackend.userById(id);
                if (u != null && contains(u.getString("userName"), r.param("name"))) {
                    out.add(friend(u, uid));
                }
            }
            return Backend.page(out, r);
        }
        if (p.equals("home/search")) {
            return Backend.ok(search(r.param("keyWord"), me));
        }
        return null;
    }

    private JSONObject search(String word, JSONObject me) {
        String uid = me == null ? "" : me.getString("regUserId");
        String station = me == null ? null : me.getString("stationId");
        JSONObject o = new JSONObject(true);
        JSONArray users = new JSONArray();
        JSONArray contacts = new JSONArray();
        for (JSONObject u : mBackend.allUsers()) {
            String name = u.getString("userName");
            if (name != null && !name.isEmpty() && !u.getString("regUserId").equals(uid)) {
                JSONObject h = Backend.brief(u);
                h.put("stationId", u.get("stationId"));
                h.put("role", u.get("role"));
                h.put("userType", u.get("userType"));
                boolean friend = friends(uid).contains(u.getString("regUserId"));
                h.put("isFriend", friend ? 1 : 0);
                h.put("isShowAddFriendView", friend ? 1 : 0);
                if (contains(name, word)) {
                    users.add(h);
                }
                // the address book: friends and the doctors of my hospital, by name or department
                boolean colleague = station != null && !station.isEmpty() && station.equals(u.getString("stationId"));
                if ((friend || colleague) && (contains(name, word) || contains(u.getString("hlDeptName"), word))) {
                    contacts.add(h);
                }
            }
        }
        o.put("hospUsers", users);
        o.put("doctorCount", users.size());
        o.put("contactUsers", contacts);
        o.put("contactCount", contacts.size());
        JSONArray groups = new JSONArray();
        for (JSONObject g : mBackend.mStore.search("photo", word)) {
            groups.add(mBackend.mPhotos.view(g, me)); // a case with its live counts
        }
        o.put("photoGroups", groups);
        o.put("photoGroupCount", o.getJSONArray("photoGroups").size());
        o.put("questions", mBackend.mStore.search("topic/question", word));
        o.put("questionCount", o.getJSONArray("questions").size());
        o.put("caseHelps", mBackend.mStore.search("case", word));
        o.put("caseHelpCount", o.getJSONArray("caseHelps").size());
        o.put("hospInfos", mBackend.mInfo.search(word));
        o.put("hospInfoCount", o.getJSONArray("hospInfos").size());
        o.put("topicLabels", mBackend.mTopics.search(word));
        return o;
    }

    static boolean contains(String text, String word) {
        return word == null || word.trim().isEmpty() || text != null && text.contains(word.trim());
    }

    private JSONObject group(JSONObject d, String uid) {
        int id = d.getIntValue("id");
        JSONObject g = new JSONObject(true);
        g.put("id", id);
        g.put("groupName", d.getString("deptName"));
        g.put("groupContent", d.getString("deptName") + "医生的交流社区");
        g.put("groupImg", "");
        g.put("groupBackImg", "");
        g.put("popularValue", followers(id).size());
        g.put("labelIds", String.valueOf(id));
        Integer clicked = mClicked.get(uid + "/" + id);
        g.put("existPoint", !uid.isEmpty() && mBackend.mPhotos.sharedSince(clicked == null ? 0 : clicked, uid, String.valueOf(id)));
        g.put("groupUser", followers(id).contains(uid));
        JSONArray admins = new JSONArray();
        for (String a : admins(id)) {
            JSONObject u = mBackend.userById(a);
            JSONObject o = new JSONObject(true);
            o.put("regUserId", u.getString("regUserId"));
            o.put("userName", u.getString("userName"));
            o.put("avatar", u.getString("avatar"));
            o.put("stationName", u.getString("stationName"));
            o.put("hlDeptName", u.getString("hlDeptName"));
            o.put("userType", u.getIntValue("userType"));
            admins.add(o);
        }
        g.put("adminUsers", admins);
        // the home page's sections: cases, videos and Q&A of the department's label
        g.put("viewPhoto", "ON");
        g.put("viewVideo", "ON");
        g.put("viewTopic", "ON");
        return g;
    }

    private JSONObject friend(JSONObject u, String uid) {
        JSONObject f = new JSONObject(true);
        f.put("id", u.getIntValue("id"));
        f.put("myselfId", uid);
        f.put("friendId", u.getString("regUserId"));
        f.put("friendUserName", u.getString("userName"));
        f.put("friendUserAvatar", u.getString("avatar"));
        f.put("friendMobile", u.getString("mobile"));
        f.put("friendStationId", u.getString("stationId"));
        f.put("friendStationName", u.getString("stationName"));
        f.put("friendDeptId", u.getString("hlDeptId"));
        f.put("friendDeptName", u.getString("hlDeptName"));
        f.put("friendUserType", u.getIntValue("userType"));
        f.put("gmtCreate", u.getString("gmtCreatetime"));
        return f;
    }

    /** The operators name a department group's admin, its leader: "admin DEPARTMENT PHONE" (the department by id or name). */
    String command(String[] a) {
        if (!a[0].equals("admin") || a.length < 3) {
            return null;
        }
        JSONObject u = mBackend.userById(a[2]);
        for (JSONObject d : Seed.departments("0", null)) {
            if ((d.getString("id").equals(a[1]) || d.getString("deptName").equals(a[1])) && u != null) {
                admins(d.getIntValue("id")).add(u.getString("regUserId"));
                u.put("isLeaderInDepts", leads(u.getString("regUserId")));
                return "ok";
            }
        }
        return u == null ? "no such user" : "no such department";
    }

    /** The departments a group's admin leads, as AuthManager.hasDeptAuth reads them: the group's and those under it, authType 1. */
    private String leads(String uid) {
        JSONArray out = new JSONArray();
        for (JSONObject d : Seed.allDepartments()) {
            if (admins(d.getIntValue("parentId") == 0 ? d.getIntValue("id") : d.getIntValue("parentId")).contains(uid)) {
                JSONObject o = new JSONObject(true);
                o.put("hlDeptId", d.getString("id"));
                o.put("authType", "1");
                out.add(o);
            }
        }
        return out.toJSONString();
    }

    private Set<String> admins(int group) {
        Set<String> s = mAdmins.get(group);
        if (s == null) {
            s = new LinkedHashSet<>();
            mAdmins.put(group, s);
        }
        return s;
    }

    private Set<String> followers(int group) {
        Set<String> s = mFollowers.get(group);
        if (s == null) {
            s = new LinkedHashSet<>();
            mFollowers.put(group, s);
        }
        return s;
    }

    Set<String> friends(String uid) {
        Set<String> s = mFriends.get(uid);
        if (s == null) {
            s = new LinkedHashSet<>();
            mFriends.put(uid, s);
        }
        return s;
    }
}
