// Stand-in for the app's own backend (stubs/server): the message centre's sessions (msgS/...).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message centre's list (msgS/list): one session row (MessageInfo) per kind of notice the
 * caller holds, made from what other users did: new friend requests (type 3), comments (type 4)
 * and likes (type 7), each with its unread count, newest notice and time; reading a session
 * (sessionReadAll, the read-all calls) clears its count. Beside those, the sessions that the
 * platform and other users write to (system messages 8, to-do 5, hot activities 11, department
 * or group notices 1/2, evaluations 14, patient service 15): add() (tests, the console command
 * "msg", ConsultRoutes) appends a message and pushes it to the user's phone; listSessionInfo lists a
 * session, sessionInfoRead and sessionReadAll mark read, saveSessionInfo adds the caller's own (an
 * image bound to it).
 */
public class MessageRoutes {

    private static final int FRIENDS = 3;
    private static final int COMMENTS = 4;
    private static final int LIKES = 7;

    private final Backend mBackend;
    /** regUserId -> type -> the session (MessageInfo shape) with its messages in "infos", oldest first */
    private final Map<String, Map<Integer, JSONObject>> mSessions = new LinkedHashMap<>();
    private int mNextSession = 1000;

    MessageRoutes(Backend backend) {
        mBackend = backend;
    }

    Backend.Reply handle(Req r, String p, JSONObject me) {
        if (!p.startsWith("msgS/")) {
            return null;
        }
        if (me == null) {
            // a guest has no notices: the list and its unread count are empty, not an expired sign-in
            if (p.equals("msgS/list")) {
                return Backend.page(new ArrayList<JSONObject>(), r);
            }
            return p.equals("msgS/countMsgSessionNotRead") ? Backend.ok(0) : Backend.fail(Backend.AUTH_FAIL, "请重新登录");
        }
        String uid = me.getString("regUserId");
        switch (p) {
            case "msgS/list": {
                List<JSONObject> out = new ArrayList<>();
                add(out, FRIENDS, "新的朋友", notices(FRIENDS, uid));
                add(out, COMMENTS, "评论", notices(COMMENTS, uid));
                add(out, LIKES, "赞", notices(LIKES, uid));
                for (JSONObject session : sessions(uid).values()) {
                    out.add(row(session));
                }
                out.sort((a, b) -> b.getString("gmtModifed").compareTo(a.getString("gmtModifed")));
                return Backend.page(out, r);
            }
            case "msgS/sessionReadAll":
            case "msgS/sessionRead":
            case "msgS/friendApplyReadAll": {
                int session = p.startsWith("msgS/session") ? r.intParam("sessionId", 0) : FRIENDS;
                JSONObject own = session(uid, session);
                for (Object m : own == null ? new ArrayList<Object>() : own.getJSONArray("infos")) {
                    ((JSONObject) m).put("isRead", true);
                }
                for (JSONObject n : notices(session, uid)) {
                    n.put(session == FRIENDS ? "msgRead" : "isRead", session == FRIENDS ? 1 : 2);
                }
                return Backend.ok(null);
            }
            case "msgS/countMsgSessionNotRead": {
                int n = 0;
                for (int session : new int[]{FRIENDS, COMMENTS, LIKES}) {
                    n += unread(session, notices(session, uid));
                }
                for (JSONObject session : sessions(uid).values()) {
                    n += unread(session);
                }
                return Backend.ok(n);
            }
            case "msgS/listSessionInfo": {
                JSONObject session = session(uid, r.intParam("sessionId", 0));
                List<JSONObject> out = new ArrayList<>();
                for (Object m : session == null ? new ArrayList<Object>() : session.getJSONArray("infos")) {
                    out.add(0, (JSONObject) m);
                }
                // page 0 (the patient service list's first request) reads as page 1
                return Backend.page(out, r);
            }
            case "msgS/sessionInfoRead":
                for (JSONObject session : sessions(uid).values()) {
                    for (Object m : session.getJSONArray("infos")) {
                        if (((JSONObject) m).getString("id").equals(r.param("sessionInfoId"))) {
                            ((JSONObject) m).put("isRead", true);
                            return Backend.ok(null);
                        }
                    }
                }
                return Backend.fail(Backend.FAIL, "消息不存在");
            case "msgS/saveSessionInfo": {
                JSONObject session = session(uid, r.intParam("sessionId", 0));
                if (session == null) {
                    return Backend.fail(Backend.FAIL, "会话不存在");
                }
                JSONObject m = info(session, me, r.intParam("type", 1), "", "", "");
                m.put("refId", r.param("refId"));
                JSONObject ref = new JSONObject(true);
                ref.put("id", Backend.parseInt(r.param("refId"), 0));
                m.put("refObj", ref);
                m.put("isRead", true);
                return Backend.ok(m.getIntValue("id"));
            }
            case "msgS/listSessionInfoUser": {
                // who of the session's members read it: here the session's owner
                List<JSONObject> out = new ArrayList<>();
                JSONObject session = session(uid, r.intParam("sessionId", 0));
                if (session != null) {
                    JSONObject u = new JSONObject(true);
                    u.put("userName", me.getString("userName"));
                    u.put("userImg", me.getString("avatar"));
                    u.put("userPosition", me.getString("userPosition"));
                    u.put("read", unread(session) == 0);
                    out.add(u);
                }
                return Backend.ok(out);
            }
            case "msgS/listUpcomingTask":
            case "msgS/dynamicActivityList": {
                boolean tasks = p.endsWith("Task");
                JSONObject session = sessions(uid).get(tasks ? TASKS : ACTIVITIES);
                List<JSONObject> out = new ArrayList<>();
                for (Object o : session == null ? new ArrayList<Object>() : session.getJSONArray("infos")) {
                    JSONObject m = (JSONObject) o;
                    JSONObject t = new JSONObject(true);
                    t.put("id", m.get("id"));
                    t.put("title", m.get("msgTitle"));
                    if (tasks) {
                        t.put("content", m.get("msgInfo"));
                        t.put("gmtCreatetime", m.get("gmtCreatetime"));
                        t.put("isRead", m.getBooleanValue("isRead") ? 1 : 0);
                    } else {
                        t.put("refId", m.getIntValue("id"));
                        t.put("type", ACTIVITIES);
                        t.put("image", "");
                        t.put("bizTime", m.get("bizTime"));
                        t.put("activityState", 1);
                        t.put("routingUrl", m.get("routingUrl"));
                        t.put("url", m.get("msgUrl"));
                    }
                    out.add(0, t);
                }
                return Backend.page(out, r);
            }
            default:
                return null;
        }
    }

    private static final int TASKS = 5;
    private static final int ACTIVITIES = 11;
    /** The push of a new message or notice: a flag that the app opens the message centre for (PushJumpHandler). */
    static final String PUSH = "{\"flag\":\"33\"}";

    /**
     * A message from the platform or another user in the user's session of that type (made on the
     * first message; its name is the session's title), pushed to the user's phone; a link is a
     * server route (routingUrl) or a web page (msgUrl). Returns the message's id, or -1 for an
     * unknown user.
     */
    public int add(String user, int type, String sessionName, String text, String link) {
        int id = append(user, type, sessionName, text, link);
        if (id >= 0) {
            String[] t = text.split("\\|", 2);
            mBackend.push(user, t.length > 1 ? t[0] : sessionName, t[t.length - 1], PUSH);
        }
        return id;
    }

    /** A message as add() makes it, left to its sender to push. */
    int append(String user, int type, String sessionName, String text, String link) {
        synchronized (mBackend) {
            JSONObject u = mBackend.userById(user);
            if (u == null) {
                return -1;
            }
            Map<Integer, JSONObject> byType = sessions(u.getString("regUserId"));
            JSONObject session = byType.get(type);
            if (session == null) {
                session = new JSONObject(true);
                int id = mNextSession++;
                session.put("id", id);
                session.put("sessionId", id);
                session.put("type", type);
                session.put("refName", sessionName);
                session.put("refId", String.valueOf(id));
                session.put("infos", new com.alibaba.fastjson.JSONArray());
                byType.put(type, session);
            }
            String[] t = text.split("\\|", 2);
            boolean web = link != null && link.startsWith("http");
            JSONObject m = info(session, null, type == 1 || type == 2 ? 1 : 0, t.length > 1 ? t[0] : sessionName,
                    t[t.length - 1], link == null || web ? "" : link);
            m.put("msgUrl", web ? link : "");
            return m.getIntValue("id");
        }
    }

    /** A message that add() made, for its sender to set more of its fields (type, refObj, exts). */
    JSONObject find(String user, int id) {
        for (JSONObject session : sessions(mBackend.userById(user).getString("regUserId")).values()) {
            for (Object m : session.getJSONArray("infos")) {
                if (((JSONObject) m).getIntValue("id") == id) {
                    return (JSONObject) m;
                }
            }
        }
        return null;
    }

    String command(String[] a) {
        // msg PHONE TYPE SESSION-NAME|[TITLE|]TEXT[|LINK]
        if (!a[0].equals("msg") || a.length < 4) {
            return null;
        }
        String[] f = a[3].split("\\|");
        String text = f.length > 2 ? f[1] + "|" + f[2] : f[f.length > 1 ? 1 : 0];
        return "message " + add(a[1], Integer.parseInt(a[2]), f[0], text, f.length > 3 ? f[3] : "");
    }

    private Map<Integer, JSONObject> sessions(String uid) {
        if (!mSessions.containsKey(uid)) {
            mSessions.put(uid, new LinkedHashMap<Integer, JSONObject>());
        }
        return mSessions.get(uid);
    }

    private JSONObject session(String uid, int sessionId) {
        for (JSONObject session : sessions(uid).values()) {
            if (session.getIntValue("sessionId") == sessionId) {
                return session;
            }
        }
        return null;
    }

    /** A message (MessageSessionInfo) appended to a session, from a user or (null) the platform. */
    private JSONObject info(JSONObject session, JSONObject from, int type, String title, String text, String routing) {
        JSONObject m = new JSONObject(true);
        String now = Backend.now();
        m.put("id", mBackend.nextId());
        m.put("sessionId", session.get("sessionId"));
        m.put("type", type);
        m.put("regUserId", from == null ? "" : from.getString("regUserId"));
        m.put("userName", from == null ? session.getString("refName") : from.getString("userName"));
        m.put("userImg", from == null ? "" : from.getString("avatar"));
        m.put("msgTitle", title);
        m.put("msgInfo", text);
        m.put("msgImg", "");
        m.put("msgUrl", "");
        m.put("routingUrl", routing);
        m.put("refId", "");
        m.put("bizTime", now.substring(5, 16));
        m.put("gmtCreatetime", now);
        m.put("gmtModifed", now);
        m.put("isRead", false);
        session.getJSONArray("infos").add(m);
        return m;
    }

    private static int unread(JSONObject session) {
        int n = 0;
        for (Object m : session.getJSONArray("infos")) {
            n += ((JSONObject) m).getBooleanValue("isRead") ? 0 : 1;
        }
        return n;
    }

    /** A session as a row of the message centre (MessageInfo). */
    private static JSONObject row(JSONObject session) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : session.entrySet()) {
            if (!e.getKey().equals("infos")) {
                o.put(e.getKey(), e.getValue());
            }
        }
        List<Object> infos = session.getJSONArray("infos");
        JSONObject newest = (JSONObject) infos.get(infos.size() - 1);
        int unread = unread(session);
        o.put("latestMsg", newest.getString("msgInfo"));
        o.put("countUnReadMsg", String.valueOf(unread));
        o.put("isRead", unread == 0 ? 1 : 0);
        o.put("gmtModifed", newest.getString("gmtModifed"));
        o.put("bizTime", newest.getString("bizTime"));
        o.put("routingUrl", "");
        o.put("sessionUrl", "");
        o.put("sessionImg", "");
        return o;
    }

    private List<JSONObject> notices(int session, String uid) {
        if (session == COMMENTS || session == LIKES) {
            return mBackend.mStore.notices(session == COMMENTS ? "discuss" : "goodUp", uid);
        }
        List<JSONObject> out = new ArrayList<>();
        if (session == FRIENDS) {
            for (JSONObject a : mBackend.mSocial.mApplies) {
                if (uid.equals(a.getString("targetId"))) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    private static int unread(int session, List<JSONObject> notices) {
        int n = 0;
        for (JSONObject a : notices) {
            if (session == FRIENDS ? a.getIntValue("msgRead") == 0 && a.getIntValue("status") == 0
                    : a.getIntValue("isRead") == 0) {
                n++;
            }
        }
        return n;
    }

    private static void add(List<JSONObject> out, int session, String name, List<JSONObject> notices) {
        if (notices.isEmpty()) {
            return;
        }
        JSONObject newest = notices.get(0);
        int unread = unread(session, notices);
        String time = session == FRIENDS ? newest.getString("gmtCreate") : newest.getString("createTimeText");
        JSONObject o = new JSONObject(true);
        o.put("id", session);
        o.put("type", session);
        o.put("sessionId", session);
        o.put("refName", name);
        o.put("latestMsg", session == FRIENDS
                ? newest.getString("sourceUserName") + ": " + newest.getString("applyInfoLast")
                : newest.getString("sourceUserName") + ": " + newest.getString("content"));
        o.put("countUnReadMsg", String.valueOf(unread));
        o.put("isRead", unread == 0 ? 1 : 0);
        o.put("gmtModifed", time);
        o.put("bizTime", time == null || time.length() < 16 ? time : time.substring(5, 16));
        o.put("routingUrl", "");
        o.put("sessionUrl", "");
        o.put("sessionImg", "");
        out.add(o);
    }
}
