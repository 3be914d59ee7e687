// Stand-in for the app's own backend (stubs/server): health management (service-package patients, their group chats' doctors, tags, untreated warnings).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A patient who buys a service package gets a group session ("g_hm...") with the package's doctor
 * team; the first doctor is the team's manager (roleType 4). The patient side and its devices are
 * outside this app, so a test (or the console) enrols a patient with {@link #enrol} and raises a
 * warning with {@link #warn}, as the patient's purchase and readings would. A doctor sees only the
 * patients, groups and warnings of the groups they are in; only the manager changes another
 * doctor's receive mode. Tags come from the service's own small catalogue.
 */
public class HealthRoutes {

    /** tag id, name */
    private static final Object[][] TAGS = {{1, "高血压"}, {2, "糖尿病"}, {3, "高血脂"}, {4, "重点关注"}};

    private final Backend mBackend;
    /** patient user id -> patient (PatientUserBean fields, plus mobile and tags) */
    private final Map<String, JSONObject> mPatients = new LinkedHashMap<>();
    /** session name -> group (userId, packageName, doctors: userId, roleType, receiveMode) */
    private final Map<String, JSONObject> mGroups = new LinkedHashMap<>();
    private final List<JSONObject> mWarnings = new ArrayList<>();

    HealthRoutes(Backend backend) {
        mBackend = backend;
    }

    /** A patient buys a package served by these doctors (regUserIds, the manager first): the group session's name. */
    public synchronized String enrol(String name, int sex, int age, String company, String mobile, String packageName,
                                     String... doctors) {
        JSONObject pt = null;
        for (JSONObject p : mPatients.values()) {
            if (p.getString("mobile").equals(mobile)) {
                pt = p;
            }
        }
        if (pt == null) {
            pt = new JSONObject(true);
            pt.put("user_id", "hm" + mBackend.nextId());
            pt.put("real_name", name);
            pt.put("sex", sex);
            pt.put("age", age);
            pt.put("birthday", "");
            pt.put("blood_type", 0);
            pt.put("body_height", "");
            pt.put("img_url", "");
            pt.put("is_fillin", 1);
            pt.put("is_pay", 1);
            pt.put("reg_company", company);
            pt.put("reg_from", 1);
            pt.put("mobile", mobile);
            pt.put("tags", new JSONArray());
            mPatients.put(pt.getString("user_id"), pt);
        }
        JSONObject g = new JSONObject(true);
        String session = "g_hm" + mBackend.nextId();
        g.put("userId", pt.getString("user_id"));
        g.put("packageName", packageName);
        JSONArray team = new JSONArray();
        for (String d : doctors) {
            JSONObject m = new JSONObject(true);
            m.put("userId", d);
            m.put("roleType", team.isEmpty() ? 4 : 1);
            m.put("receiveMode", 0);
            team.add(m);
        }
        g.put("doctors", team);
        mGroups.put(session, g);
        mBackend.mIm.healthGroup(session, pt.getString("real_name") + "·" + packageName, java.util.Arrays.asList(doctors),
                pt.getString("user_id"), pt.getString("real_name"));
        return session;
    }

    /** A reading of the patient of a group crosses its limit: an untreated warning for the group's doctors. */
    public synchronized void warn(String session, String data) {
        JSONObject w = new JSONObject(true);
        w.put("id", String.valueOf(mBackend.nextId()));
        w.put("groupId", session);
        w.put("data", data);
        w.put("createTime", Backend.now());
        w.put("status", 0);
        mWarnings.add(0, w);
        JSONObject pt = mPatients.get(mGroups.get(session).getString("userId"));
        for (Object d : mGroups.get(session).getJSONArray("doctors")) { // each doctor's device hears of it
            mBackend.push(((JSONObject) d).getString("userId"), "健康预警", pt.getString("real_name") + ": " + data, "{\"flag\":\"100\"}");
        }
    }

    /** Console: "hmenrol <doctor phones, comma-separated, manager first> <patient> <package>", "hmwarn <session> <reading>". */
    String command(String[] a) {
        if (a[0].equals("hmenrol") && a.length == 4) {
            List<String> doctors = new ArrayList<>();
            for (String phone : a[1].split(",")) {
                JSONObject u = mBackend.userById(phone);
                if (u == null) {
                    return "no such user " + phone;
                }
                doctors.add(u.getString("regUserId"));
            }
            String mobile = String.valueOf(13900000000L + mBackend.nextId());
            return enrol(a[2], 0, 0, "", mobile, a[3], doctors.toArray(new String[0]));
        }
        if (a[0].equals("hmwarn") && a.length >= 3) {
            if (!mGroups.containsKey(a[1])) {
                return "no such group";
            }
            warn(a[1], a.length > 3 ? a[2] + " " + a[3] : a[2]);
            return "ok";
        }
        return null;
    }

    Backend.Reply handle(Req r, String p, JSONObject me) {
        if (!p.startsWith("app/")) {
            return null;
        }
        String uid = me == null ? "" : me.getString("regUserId");
        String[] seg = p.split("/");
        if (p.startsWith("app/user/getUserByGroupId/") || p.startsWith("app/user/getUserDetail/")) {
            JSONObject g = mGroups.get(seg[3]);
            JSONObject pt = mPatients.get(g == null ? seg[3] : g.getString("userId"));
            return pt == null || !mine(pt.getString("user_id"), uid) ? Backend.fail(Backend.FAIL, "患者不存在") : Backend.ok(view(pt));
        }
        if (p.matches("app/doctor/[^/]+/pkg/list")) {
            List<JSONObject> out = new ArrayList<>();
            for (Map.Entry<String, JSONObject> e : mGroups.entrySet()) {
                if (e.getValue().getString("userId").equals(seg[2]) && doctor(e.getValue(), uid) != null) {
                    JSONObject o = new JSONObject(true);
                    o.put("packageName", e.getValue().getString("packageName"));
                    o.put("sessionName", e.getKey());
                    out.add(o);
                }
            }
            return Backend.ok(out);
        }
        if (p.startsWith("app/doctor/alarm/user/list/")) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject w : mWarnings) {
                JSONObject g = mGroups.get(w.getString("groupId"));
                if (w.getIntValue("status") == 0 && doctor(g, uid) != null) {
                    JSONObject pt = mPatients.get(g.getString("userId"));
                    JSONObject o = new JSONObject(true);
                    o.put("id", w.getString("id"));
                    o.put("name", pt.getString("real_name"));
                    o.put("sex", pt.getIntValue("sex"));
                    o.put("age", pt.getString("age"));
                    o.put("headUrl", pt.getString("img_url"));
                    o.put("msisdn", pt.getString("mobile"));
                    o.put("groupId", w.getString("groupId"));
                    o.put("data", w.getString("data"));
                    o.put("createTime", w.getString("createTime"));
                    out.add(o);
                }
            }
            int page = Backend.parseInt(seg[5], 1);
            int size = Backend.parseInt(seg[6], 10);
            return Backend.ok(new ArrayList<>(out.subList(Math.min(out.size(), (page - 1) * size), Math.min(out.size(), page * size))));
        }
        if (p.startsWith("app/doctor/alarm/user/update/")) {
            for (JSONObject w : mWarnings) {
                if (w.getString("id").equals(seg[5]) && doctor(mGroups.get(w.getString("groupId")), uid) != null) {
                    w.put("status", Backend.parseInt(seg[6], 0));
                    w.put("handledBy", uid);
                    return Backend.ok(true);
                }
            }
            return Backend.fail(Backend.FAIL, "预警不存在");
        }
        JSONObject body = r.bodyObject();
        switch (p) {
            case "app/userTag/get/userTagList": {
                JSONObject pt = mPatients.get(r.param("uid"));
                if (pt == null || !mine(pt.getString("user_id"), uid)) {
                    return Backend.fail(Backend.FAIL, "患者不存在");
                }
                List<JSONObject> out = new ArrayList<>();
                for (Object[] t : TAGS) {
                    if (pt.getJSONArray("tags").contains(String.valueOf(t[0]))) {
                        out.add(tag(t, true));
                    }
                }
                return Backend.ok(out);
            }
            case "app/userTag/add/userTagInfo": {
                JSONObject pt = mPatients.get(body.getString("userId"));
                if (pt == null || !mine(pt.getString("user_id"), uid)) {
                    return Backend.fail(Backend.FAIL, "患者不存在");
                }
                JSONArray tags = new JSONArray();
                for (Object id : body.getJSONArray("tagIdList") == null ? new JSONArray() : body.getJSONArray("tagIdList")) {
                    for (Object[] t : TAGS) {
                        if (String.valueOf(t[0]).equals(String.valueOf(id))) {
                            tags.add(String.valueOf(id));
                        }
                    }
                }
                pt.put("tags", tags);
                return Backend.ok("");
            }
            case "app/userTag/get/serviceTagAndCompanyList": {
                List<JSONObject> tags = new ArrayList<>();
                for (Object[] t : TAGS) {
                    tags.add(tag(t, false));
                }
                Set<String> companies = new LinkedHashSet<>();
                for (JSONObject pt : mPatients.values()) {
                    if (mine(pt.getString("user_id"), uid)) {
                        companies.add(pt.getString("reg_company"));
                    }
                }
                List<JSONObject> list = new ArrayList<>();
                for (String c : companies) {
                    JSONObject o = new JSONObject(true);
                    o.put("companyName", c);
                    o.put("isSelect", false);
                    list.add(o);
                }
                JSONObject o = new JSONObject(true);
                o.put("tagList", tags);
                o.put("companyList", list);
                return Backend.ok(o);
            }
            case "app/im/group/doctor/list": {
                JSONObject g = mGroups.get(body.getString("sessionName"));
                if (doctor(g, uid) == null) {
                    return Backend.fail(Backend.FAIL, "不在该群聊中");
                }
                List<JSONObject> out = new ArrayList<>();
                for (Object o : g.getJSONArray("doctors")) {
                    JSONObject m = (JSONObject) o;
                    JSONObject u = mBackend.userById(m.getString("userId"));
                    JSONObject d = new JSONObject(true);
                    d.put("userId", m.getString("userId"));
                    d.put("username", u == null ? "" : u.getString("userName"));
                    d.put("avatarUrl", u == null ? "" : u.getString("avatar"));
                    d.put("dutyName", u == null ? "" : u.getString("userPosition"));
                    d.put("roleType", m.getIntValue("roleType"));
                    d.put("receiveMode", m.getIntValue("receiveMode"));
                    d.put("admin", false);
                    out.add(d);
                }
                return Backend.ok(out);
            }
            case "app/im/changeReceive": {
                JSONObject g = mGroups.get(body.getString("sessionName"));
                JSONObject self = doctor(g, uid);
                JSONObject target = doctor(g, body.getString("userName"));
                if (self == null || target == null) {
                    return Backend.fail(Backend.FAIL, "不在该群聊中");
                }
                if (self != target && self.getIntValue("roleType") != 4) {
                    return Backend.fail(Backend.FAIL, "只有管理医生可以设置其他医生");
                }
                target.put("receiveMode", body.getIntValue("receiveMode"));
                mBackend.mIm.receiveMode(body.getString("sessionName"), body.getString("userName"), body.getIntValue("receiveMode"));
                return Backend.ok(true);
            }
            case "app/doctor/patient/list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject pt : mPatients.values()) {
                    JSONArray tags = pt.getJSONArray("tags");
                    int tag = body.getIntValue("tagId");
                    String company = body.getString("companyName");
                    if (mine(pt.getString("user_id"), uid) && Social.contains(pt.getString("real_name"), body.getString("realName"))
                            && (company == null || company.isEmpty() || company.equals(pt.getString("reg_company")))
                            && (tag <= 0 || tags.contains(String.valueOf(tag)))
                            && (body.get("isLabeled") == null || body.getBooleanValue("isLabeled") != tags.isEmpty())) {
                        JSONObject o = new JSONObject(true);
                        o.put("userId", pt.getString("user_id"));
                        o.put("realName", pt.getString("real_name"));
                        o.put("avatarUrl", pt.getString("img_url"));
                        out.add(o);
                    }
                }
                int page = Math.max(1, body.getIntValue("pageNum"));
                int size = body.getIntValue("pageSize") <= 0 ? out.size() : body.getIntValue("pageSize");
                JSONObject o = new JSONObject(true);
                o.put("total", out.size());
                o.put("list", new ArrayList<>(out.subList(Math.min(out.size(), (page - 1) * size), Math.min(out.size(), page * size))));
                return Backend.ok(o);
            }
            case "app/doctor/isManager":
                for (JSONObject g : mGroups.values()) {
                    JSONObject d = doctor(g, uid);
                    if (d != null && d.getIntValue("roleType") == 4) {
                        return Backend.ok(true);
                    }
                }
                return Backend.ok(false);
            default:
                return null;
        }
    }

    /** The doctor's entry in a group, or null when they are not in it. */
    private static JSONObject doctor(JSONObject g, String uid) {
        if (g == null || uid == null) {
            return null;
        }
        for (Object o : g.getJSONArray("doctors")) {
            if (uid.equals(((JSONObject) o).getString("userId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Whether the doctor serves the patient in any group. */
    private boolean mine(String patient, String uid) {
        for (JSONObject g : mGroups.values()) {
            if (g.getString("userId").equals(patient) && doctor(g, uid) != null) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject view(JSONObject pt) {
        JSONObject o = pt.clone();
        o.remove("tags");
        return o;
    }

    private static JSONObject tag(Object[] t, boolean select) {
        JSONObject o = new JSONObject(true);
        o.put("tagId", t[0]);
        o.put("tagName", t[1]);
        o.put("select", select);
        return o;
    }
}
