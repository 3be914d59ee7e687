// Stand-in for the app's own backend (stubs/server): the hospital directory and its department groups.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvitor.base.util.CharacterParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The address book over the stub's users: a hospital's doctors (by station, department and name),
 * and its department groups. Each department that a user of a hospital works in has one group,
 * made when it is first seen; users join and quit it, and a member may rename it. It also keeps the
 * notices of IM group chats and the requests to enlarge a full one, and the SMS invitations sent to
 * the phone's contacts.
 */
class ContactRoutes {

    private final Backend mBackend;
    /** group id -> {id, name, stationId, hlDeptId} */
    private final Map<Integer, JSONObject> mGroups = new LinkedHashMap<>();
    /** group id -> members (regUserId) */
    private final Map<Integer, Set<String>> mMembers = new LinkedHashMap<>();
    /** IM group session -> its notice {sessionId, content, userId, time}, and the expansion requests {sessionId, name, userId, time} */
    private final Map<String, JSONObject> mBulletins = new LinkedHashMap<>();
    private final List<JSONObject> mExpansions = new ArrayList<>();

    ContactRoutes(Backend backend) {
        mBackend = backend;
    }

    Backend.Reply handle(Req r, String p, JSONObject me) {
        String uid = me == null ? "" : me.getString("regUserId");
        if (p.equals("address_book/listUser")) {
            List<JSONObject> out = new ArrayList<>();
            String dept = empty(r.param("hlDeptId")) ? r.param("deptId") : r.param("hlDeptId");
            for (JSONObject u : mBackend.allUsers()) {
                if (same(r.param("stationId"), u.getString("stationId")) && same(dept, u.getString("hlDeptId"))
                        && same(r.param("uniqueNo"), u.getString("regUserId"))
                        && (Social.contains(u.getString("userName"), r.param("shortName"))
                        || Social.contains(u.getString("mobile"), r.param("shortName")))) {
                    out.add(user(u, uid));
                }
            }
            return Backend.page(out, r);
        }
        if (p.equals("address_book/search")) {
            departmentGroups();
            JSONObject o = new JSONObject(true);
            JSONArray groups = new JSONArray();
            for (JSONObject g : mGroups.values()) {
                if (same(r.param("stationId"), g.getString("stationId")) && Social.contains(g.getString("name"), r.param("name"))) {
                    groups.add(group(g.getIntValue("id"), uid, r));
                }
            }
            JSONArray users = new JSONArray();
            for (JSONObject u : mBackend.allUsers()) {
                if (same(r.param("stationId"), u.getString("stationId")) && !empty(u.getString("userName"))
                        && Social.contains(u.getString("userName"), r.param("name"))) {
                    users.add(member(u));
                }
            }
            o.put("groups", groups);
            o.put("users", users);
            return Backend.ok(o);
        }
        if (p.matches("address_book/group/\\d+")) {
            departmentGroups();
            int id = Backend.parseInt(p.substring(19), 0);
            return mGroups.containsKey(id) ? Backend.ok(group(id, uid, r)) : Backend.fail(Backend.FAIL, "群组不存在");
        }
        if (p.equals("address_book/listGroupUser")) {
            departmentGroups();
            List<JSONObject> out = new ArrayList<>();
            for (String id : members(r.intParam("groupId", 0))) {
                out.add(member(mBackend.userById(id)));
            }
            return Backend.ok(out);
        }
        if (p.equals("address_book/invitePhone")) {
            if (me == null) {
                return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
            }
            JSONObject invite = mBackend.mStore.add("address_book/invitePhone", r.bodyObject(), me);
            System.out.println("[backend-stub] " + uid + " invites " + invite.getString("name") + " " + invite.getString("mobile") + " by SMS");
            return Backend.ok(null);
        }
        if (p.equals("address_book/getGroupBulletin")) {
            return Backend.ok(mBulletins.get(r.param("sessionId")));
        }
        if (p.equals("address_book/saveGroupBulletin") || p.equals("address_book/saveGroupBulletinExpansion")) {
            if (me == null) {
                return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
            }
            if (empty(r.param("sessionId"))) {
                return Backend.fail(Backend.FAIL, "群聊不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("sessionId", r.param("sessionId"));
            o.put(p.endsWith("Expansion") ? "name" : "content", p.endsWith("Expansion") ? r.param("name") : r.param("content"));
            o.put("userId", uid);
            o.put("time", Backend.now());
            if (p.endsWith("Expansion")) {
                mExpansions.add(o);
                System.out.println("[backend-stub] " + uid + " asks for a larger group " + r.param("sessionId") + " (" + r.param("name") + ")");
            } else {
                mBulletins.put(r.param("sessionId"), o);
            }
            return Backend.ok(1);
        }
        if (p.equals("address_book/addGroupUser") || p.equals("address_book/quitGroup") || p.equals("address_book/updateGroupName")) {
            departmentGroups();
            int id = r.intParam("groupId", 0);
            if (me == null) {
                return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
            }
            if (!mGroups.containsKey(id)) {
                return Backend.fail(Backend.FAIL, "群组不存在");
            }
            if (p.endsWith("quitGroup")) {
                return members(id).remove(uid) ? Backend.ok(1) : Backend.fail(Backend.FAIL, "不在群组中");
            }
            if (p.endsWith("updateGroupName")) {
                if (!members(id).contains(uid) || empty(r.param("groupName"))) {
                    return Backend.fail(Backend.FAIL, "无权修改群名称");
                }
                mGroups.get(id).put("name", r.param("groupName").trim());
                return Backend.ok(1);
            }
            int added = 0;
            for (String s : String.valueOf(r.param("groupUserIds")).split(",")) {
                if (mBackend.userById(s.trim()) != null && members(id).add(mBackend.userById(s.trim()).getString("regUserId"))) {
                    added++;
                }
            }
            return Backend.ok(added);
        }
        return null;
    }

    /** The console's list of department groups: id, name, how many members, and the address of the group's QR card. */
    String list() {
        departmentGroups();
        StringBuilder sb = new StringBuilder();
        for (JSONObject g : mGroups.values()) {
            sb.append(g.get("id")).append(' ').append(g.get("name")).append(" members=").append(members(g.getIntValue("id")).size())
                    .append(" http://test.local.medsvc.example:9696/img/qr/group").append(g.get("id")).append(".png\n");
        }
        return sb.toString().trim();
    }

    /** One group for each hospital department that a user works in. */
    private void departmentGroups() {
        for (JSONObject u : mBackend.allUsers()) {
            String station = u.getString("stationId");
            String dept = u.getString("hlDeptId");
            if (empty(station) || empty(dept)) {
                continue;
            }
            boolean known = false;
            for (JSONObject g : mGroups.values()) {
                known |= station.equals(g.getString("stationId")) && dept.equals(g.getString("hlDeptId"));
            }
            if (!known) {
                JSONObject g = new JSONObject(true);
                g.put("id", mBackend.nextId());
                g.put("name", u.getString("stationName") + u.getString("hlDeptName"));
                g.put("stationId", station);
                g.put("hlDeptId", dept);
                mGroups.put(g.getIntValue("id"), g);
            }
        }
    }

    private JSONObject group(int id, String uid, Req r) {
        JSONObject g = mGroups.get(id);
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("name", g.get("name"));
        o.put("sessionId", id);
        o.put("total", members(id).size());
        o.put("isIn", members(id).contains(uid) ? 1 : 0);
        o.put("qrcode", "http://" + r.host + "/img/qr/group" + id + ".png");
        JSONArray users = new JSONArray();
        for (String m : members(id)) {
            users.add(member(mBackend.userById(m)));
        }
        o.put("groupUsers", users);
        return o;
    }

    private JSONObject user(JSONObject u, String uid) {
        JSONObject o = Backend.brief(u);
        for (String k : new String[]{"id", "mobile", "stationId", "hlDeptId", "role", "userType", "authImg", "gmtCreatetime"}) {
            o.put(k, u.get(k));
        }
        o.put("userId", u.get("regUserId"));
        o.put("department", u.get("hlDeptName"));
        String name = empty(u.getString("userName")) ? u.getString("mobile") : u.getString("userName");
        String letters = CharacterParser.getInstance().getSelling(name);
        String first = letters == null || letters.isEmpty() ? "#" : letters.substring(0, 1).toUpperCase();
        o.put("firstLetter", first.matches("[A-Z]") ? first : "#");
        boolean friend = mBackend.mSocial.friends(uid).contains(u.getString("regUserId"));
        o.put("isFriend", friend ? 1 : 0);
        return o;
    }

    private static JSONObject member(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("regUserId", u.get("regUserId"));
        o.put("userName", u.get("userName"));
        o.put("avatar", u.get("avatar"));
        o.put("mobile", u.get("mobile"));
        return o;
    }

    private Set<String> members(int id) {
        Set<String> s = mMembers.get(id);
        if (s == null) {
            s = new LinkedHashSet<>();
            mMembers.put(id, s);
        }
        return s;
    }

    /** An empty filter matches everything. */
    private static boolean same(String filter, String value) {
        return empty(filter) || filter.trim().equals(value);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
