// Stand-in for the app's IM server (stubs/server): the IM kit's WebSocket and its HTTP api.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM server the kit (com.ixrelor.imkit) talks to, on this machine's loopback.
 * <ul>
 * <li>WebSocket (RFC 6455, text frames; a small server on a ServerSocket, the JDK has none): a
 * client sends {@code Login} with its IM token as content and gets {@code LoginIn} (a bad token gets
 * {@code LoginOut}); every message it sends is kept, answered with a {@code Rev} receipt carrying its
 * clientMsgId and the real msgId after a network's round trip ({@link #RECEIPT_DELAY_MS}: the kit's chat
 * lists its own message on the main thread's next turn and drops a receipt that comes sooner), and
 * delivered to the other party (a user, or each member of a
 * group {@code g_N} or room {@code r_N}) when connected; pings are answered with pongs.</li>
 * <li>HTTP (form POSTs at {@link #httpAddress()}/api/PATH, through Backend): sign-in with an app
 * user's id, sessions and unread counts, history, images, recall, bookmarks, news to many sessions,
 * groups, and rooms an operator creates ({@link #room}); files are uploaded to {@link #uploadAddress()}
 * and served at /im/launchr/...</li>
 * </ul>
 * Replies carry code 2000 (4000 when the IM token is unknown), as the kit's POJOs expect. The
 * settings the kit reads (IMUtil's "im" preferences) are given by {@link #prefsXml()}.
 */
public class ImServer {

    private static final int OK = 2000;
    private static final int LOGIN_INVALID = 4000;

    private final Backend mBackend;
    private final Random mRandom = new Random();
    private ServerSocket mServer;
    private long mMaxMsgId = System.currentTimeMillis();
    private int mNextGroup = 1;
    /** The last clientMsgId given a shared copy (message/news) */
    private long mLastNewsId;
    /** token -> IM user name (the app user's regUserId) */
    private final Map<String, String> mTokens = new HashMap<>();
    /** every message, oldest first, in the kit's MessageItem JSON shape (cmd 0, userName = sender) */
    private final List<JSONObject> mMessages = new ArrayList<>();
    /** user -> session name -> {count, stick, score, receiveMode, tag} */
    private final Map<String, Map<String, JSONObject>> mSessions = new HashMap<>();
    /** user -> sessions removed since */
    private final Map<String, List<String>> mRemoved = new HashMap<>();
    /** g_N (health management) or r_N (discussion group) -> {userName, nickName, avatar, type, members:[user]} */
    private final Map<String, JSONObject> mGroups = new LinkedHashMap<>();
    /** user -> bookmarked msgIds */
    private final Map<String, List<Long>> mMarks = new HashMap<>();
    /** IM user -> name, for members who are no app user (health-management patients) */
    private final Map<String, String> mNames = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    /** a mini-program patient's IM name (p...) -> their name, as the backend tells it */
    private final Map<String, String> mPatients = new HashMap<>();
    private final List<Conn> mConns = new CopyOnWriteArrayList<>();
    private static final long RECEIPT_DELAY_MS = 300;
    private final Timer mReceipts = new Timer("im-receipts", true);

    ImServer(Backend backend) {
        mBackend = backend;
    }

    /** Opens the WebSocket port (any free one) on 127.0.0.1. */
    synchronized void open() throws IOException {
        if (mServer != null) {
            return;
        }
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        mServer = server;
        Thread t = new Thread("im-ws-accept") {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Conn c = new Conn(server.accept());
                        new Thread(c, "im-ws").start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    synchronized void close() {
        try {
            if (mServer != null) {
                mServer.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Conn c : mConns) {
            c.close();
        }
        mServer = null;
    }

    public String wsAddress() {
        return "ws://127.0.0.1:" + mServer.getLocalPort() + "/ws";
    }

    public String httpAddress() {
        return "http://127.0.0.1:" + BackendStub.port() + "/im";
    }

    public String uploadAddress() {
        return httpAddress() + "/launchr/upload";
    }

    /** The entries of the kit's "im" preferences file that point it at this server. */
    public String prefsXml() {
        return "<string name=\"key_im_ws_ip\">" + wsAddress() + "</string>"
                + "<string name=\"key_im_http_ip\">" + httpAddress() + "</string>"
                + "<string name=\"key_up_load_path\">" + uploadAddress() + "</string>"
                + "<string name=\"key_down_load_path\">" + httpAddress() + "/launchr</string>"
                + "<string name=\"key_app_name\">com.syralio.app</string>";
    }

    // ------------------------------------------------------------------ HTTP api

    private static Backend.Reply reply(int code, String message, Map<String, Object> fields) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message == null ? "" : message);
        if (fields != null) {
            o.putAll(fields);
        }
        return Backend.Reply.json(o);
    }

    private static Map<String, Object> with(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    /** One IM HTTP call; p is the path after /im/ (api/..., launchr/...). */
    synchronized Backend.Reply http(Req r, String p) {
        if (p.startsWith("launchr/")) {
            return file(r, p.substring(8));
        }
        String api = p.startsWith("api/") ? p.substring(4) : p;
        if (api.equals("login")) {
            JSONObject u = mBackend.userById(r.param("loginName"));
            if (u == null) {
                return reply(1001, "用户不存在", null);
            }
            // earlier tokens stay valid (the app may sign in to IM twice at once, each answer kept as it comes)
            String token = Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE);
            mTokens.put(token, u.getString("regUserId"));
            return reply(OK, null, with("userToken", token));
        }
        String me = mTokens.get(r.param("token"));
        if (me == null || !me.equals(r.param("userName"))) {
            return reply(LOGIN_INVALID, "登录失效", null);
        }
        String session = r.param("sessionName");
        switch (api) {
            case "logout":
                mTokens.values().removeIf(me::equals);
                return reply(OK, null, null);
            case "session/unread": {
                long after = parseLong(r.param("maxScore"), 0);
                List<JSONObject> out = new ArrayList<>();
                for (Map.Entry<String, JSONObject> e : sessions(me).entrySet()) {
                    JSONObject s = e.getValue();
                    if (s.getLongValue("score") > after || after <= 0) {
                        JSONObject o = new JSONObject(true);
                        o.put("sessionName", e.getKey());
                        o.put("count", s.getIntValue("count"));
                        o.put("score", s.getLongValue("score"));
                        o.put("tag", s.getString("tag"));
                        o.put("lastMsg", last(me, e.getKey()));
                        out.add(o);
                    }
                }
                out.sort((a, b) -> Long.compare(b.getLongValue("score"), a.getLongValue("score")));
                Map<String, Object> m = with("msgId", mMaxMsgId);
                m.put("sessions", out.size() > 99 ? out.subList(0, 99) : out);
                m.put("removesessions", removed(me));
                return reply(OK, null, m);
            }
            case "session/read":
                session(me, session).put("count", 0);
                return reply(OK, null, null);
            case "session/readList":
                for (Object name : JSON.parseArray(String.valueOf(r.param("sessionNames")))) {
                    session(me, String.valueOf(name)).put("count", 0);
                }
                return reply(OK, null, null);
            case "session/readTag":
                for (JSONObject s : sessions(me).values()) {
                    if (r.param("tag") != null && r.param("tag").equals(s.getString("tag"))) {
                        s.put("count", 0);
                    }
                }
                return reply(OK, null, null);
            case "session/remove":
                sessions(me).remove(session);
                removed(me).add(session);
                return reply(OK, null, null);
            case "session/stick":
                session(me, session).put("stick", parseLong(r.param("stick"), 0));
                return reply(OK, null, null);
            case "group/receiveMode":
                session(me, session).put("receiveMode", parseLong(r.param("receiveMode"), 0));
                return reply(OK, null, null);
            case "message/history":
            case "message/latest":
                return reply(OK, null, with("msg", history(me, api, r)));
            case "message/images":
                return reply(OK, null, with("data", images(me, r)));
            case "message/resend": {
                JSONObject m = find(parseLong(r.param("msgId"), -1));
                if (m == null || !me.equals(m.getString("fromLoginName"))) {
                    return reply(1002, "消息不存在", null);
                }
                // a recall: the message becomes an Alert line; the notice carries it as the kit's ResendEntity
                m.put("type", "Alert");
                m.put("content", r.param("content"));
                JSONObject was = new JSONObject(true);
                was.put("msgId", m.getLongValue("msgId"));
                was.put("clientMsgId", m.getLongValue("clientMsgId"));
                was.put("type", "Alert");
                was.put("content", r.param("content"));
                JSONObject notice = m.clone();
                notice.put("type", "ReSend");
                notice.put("content", was.toJSONString());
                deliver(notice, true);
                return reply(OK, null, null);
            }
            case "message/mark":
            case "message/unmark": {
                long id = parseLong(r.param("msgId"), -1);
                List<Long> marks = marks(me);
                marks.remove(id);
                if (api.equals("message/mark")) {
                    marks.add(id);
                }
                // the marker's connections learn it as the kit's Mark / CancelMark command
                JSONObject what = new JSONObject(true);
                what.put("name", api.equals("message/mark") ? "Mark" : "CancelMark");
                what.put("data", String.valueOf(id));
                JSONObject cmd = new JSONObject(true);
                cmd.put("type", "Cmd");
                cmd.put("msgId", mMaxMsgId);
                cmd.put("fromLoginName", me);
                cmd.put("toLoginName", r.param("oppositeName"));
                cmd.put("content", what.toJSONString());
                for (Conn c : mConns) {
                    if (me.equals(c.mUser)) {
                        c.send(cmd.toJSONString());
                    }
                }
                return reply(OK, null, null);
            }
            case "message/news": {
                JSONArray to = JSON.parseArray(String.valueOf(r.param("receivers")));
                for (Object name : to) {
                    JSONObject m = new JSONObject(true);
                    m.put("fromLoginName", me);
                    m.put("toLoginName", String.valueOf(name));
                    m.put("type", "News");
                    m.put("content", r.param("content"));
                    // each copy its own id: the kit keeps one message per sender and id
                    mLastNewsId = Math.max(mLastNewsId + 1, System.currentTimeMillis());
                    m.put("clientMsgId", mLastNewsId);
                    keep(m);
                    deliver(m, true);
                }
                return reply(OK, null, null);
            }
            case "info":
                return reply(OK, null, with("data", info(me, session)));
            case "group/members":
                return reply(OK, null, with("data", info(me, session)));
            case "group/create": {
                JSONObject g = new JSONObject(true);
                String name = "r_" + mNextGroup++; // a discussion group, as the chat screen treats an r_ session
                g.put("userName", name);
                g.put("type", "group");
                g.put("avatar", "");
                List<String> members = new ArrayList<>();
                members.add(me);
                addAll(members, r.param("users"));
                g.put("members", members);
                g.put("nickName", names(members));
                g.put("modified", System.currentTimeMillis());
                mGroups.put(name, g);
                system(g, me, "创建了群聊");
                return reply(OK, null, with("data", info(me, name)));
            }
            default:
                break;
        }
        JSONObject g = mGroups.get(session);
        if (!api.startsWith("group/") || g == null) {
            return reply(1003, "未知接口 " + api, null);
        }
        @SuppressWarnings("unchecked")
        List<String> members = (List<String>) g.get("members");
        if (!members.contains(me)) {
            return reply(1004, "不在群聊中", null);
        }
        String what; // the Alert's words for what happened
        switch (api) {
            case "group/addUser": {
                List<String> was = new ArrayList<>(members);
                addAll(members, r.param("users"));
                List<String> joined = new ArrayList<>(members);
                joined.removeAll(was);
                what = "邀请" + names(joined) + "加入了群聊";
                break;
            }
            case "group/delUser": {
                List<String> gone = new ArrayList<>();
                for (Object u : JSON.parseArray(String.valueOf(r.param("users")))) {
                    if (members.remove(String.valueOf(u))) {
                        gone.add(String.valueOf(u));
                    }
                    sessions(String.valueOf(u)).remove(session); // the group leaves the one who quit (or was removed) as session/remove does
                    removed(String.valueOf(u)).add(session);
                }
                what = gone.equals(java.util.Collections.singletonList(me)) ? "退出了群聊" : "将" + names(gone) + "移出了群聊";
                break;
            }
            case "group/updateName":
                g.put("nickName", r.param("nickName"));
                what = "修改群名为“" + r.param("nickName") + "”";
                break;
            case "group/updateAvatar":
                g.put("avatar", r.param("avatar"));
                what = "修改了群头像";
                break;
            default:
                return reply(1003, "未知接口 " + api, null);
        }
        g.put("modified", System.currentTimeMillis());
        system(g, me, what);
        return reply(OK, null, with("data", info(me, session)));
    }

    /**
     * The operator's side: a room ("r_N", a discussion group) with the users of
     * these phones; each member gets its session. Console: "room NAME PHONE [PHONE..]".
     */
    public String room(String nickName, List<String> phones) {
        List<String> members = new ArrayList<>();
        for (String phone : phones) {
            String u = mBackend.userJson(phone);
            if (u != null && !members.contains(JSON.parseObject(u).getString("regUserId"))) {
                members.add(JSON.parseObject(u).getString("regUserId"));
            }
        }
        return members.isEmpty() ? null : newRoom(nickName, members);
    }

    private synchronized String newRoom(String nickName, List<String> members) {
        return newGroup("r_" + mNextGroup++, nickName, members, "聊天室已创建");
    }

    /** A group session of these members; each gets it with the system line. */
    private String newGroup(String name, String nickName, List<String> members, String created) {
        JSONObject g = new JSONObject(true);
        g.put("userName", name);
        g.put("type", "group");
        g.put("avatar", "");
        g.put("members", members);
        g.put("nickName", nickName);
        g.put("modified", System.currentTimeMillis());
        mGroups.put(name, g);
        system(g, name, created);
        return name;
    }

    /**
     * A health-management group (HealthRoutes' "g_hm..." session, made when a patient buys a package):
     * its doctors and the patient, who is no app user and is named by the patient's user id, as the
     * health-management pages look the patient up; each member gets its session.
     */
    synchronized void healthGroup(String name, String nickName, List<String> doctors, String patient, String patientName) {
        List<String> members = new ArrayList<>(doctors);
        members.add(patient);
        mNames.put(patient, patientName);
        newGroup(name, nickName, members, "健康管理群已创建");
    }

    String command(String[] a) {
        if (a[0].equals("chat") && a.length == 4) {
            return chat(a[1], a[2], a[3]) ? "ok" : "no such chat";
        }
        if (!a[0].equals("room") || a.length < 3) {
            return null;
        }
        String name = room(a[1], java.util.Arrays.asList((a[2] + (a.length > 3 ? " " + a[3] : "")).split("\\s+")));
        return name == null ? "no such user" : "room " + name;
    }

    /** The backend's health management sets a member's receive mode (2: the doctor's session ended), as the group's members carry it. */
    synchronized void receiveMode(String group, String user, int mode) {
        JSONObject g = mGroups.get(group);
        if (g != null) {
            if (g.getJSONObject("receiveModes") == null) {
                g.put("receiveModes", new JSONObject());
            }
            g.getJSONObject("receiveModes").put(user, mode);
        }
    }

    /**
     * A patient (no app user) writes a text to the doctor (a phone or id) or into the health-management
     * group, kept and delivered as a member's message. Console: "chat DOCTOR|GROUP PATIENT TEXT", PATIENT as
     * `patient` printed it (p...), the mobile `consult` took, or the name `hmenrol` took.
     */
    synchronized boolean chat(String to, String patient, String text) {
        JSONObject g = mGroups.get(to);
        JSONObject doctor = mBackend.userById(to);
        String from = null;
        if (g != null) {
            for (Object u : (List<?>) g.get("members")) {
                from = patient.equals(mNames.get(String.valueOf(u))) ? String.valueOf(u) : from;
            }
        } else if (doctor != null) {
            from = mPatients.containsKey(patient) ? patient : mPatients.containsKey("wifip" + patient) ? "wifip" + patient : null;
            to = doctor.getString("regUserId");
        }
        if (from == null) {
            return false;
        }
        JSONObject m = new JSONObject(true);
        m.put("fromLoginName", from);
        m.put("toLoginName", to);
        m.put("type", "Text");
        m.put("content", text);
        m.put("nickName", g != null ? mNames.get(from) : mPatients.get(from));
        m.put("clientMsgId", System.currentTimeMillis());
        keep(m);
        deliver(m, false);
        return true;
    }

    /** The backend tells of a mini-program patient: their IM name and their name. */
    synchronized void patient(String name, String nickName) {
        mPatients.put(name, nickName == null ? name : nickName);
    }

    private void addAll(List<String> members, String json) {
        for (Object u : JSON.parseArray(json == null ? "[]" : json)) {
            if (!members.contains(String.valueOf(u)) && mBackend.userById(String.valueOf(u)) != null) {
                members.add(String.valueOf(u));
            }
        }
    }

    private String names(List<String> users) {
        StringBuilder sb = new StringBuilder();
        for (String u : users) {
            JSONObject user = mBackend.userById(u);
            sb.append(sb.length() == 0 ? "" : "、").append(user == null ? u : user.getString("userName"));
        }
        return sb.toString();
    }

    /** A change of a group, told to its members as an Alert (a plain notice line) in the group session. */
    private void system(JSONObject g, String who, String what) {
        JSONObject m = new JSONObject(true);
        m.put("fromLoginName", who);
        m.put("toLoginName", g.getString("userName"));
        m.put("type", "Alert");
        JSONObject doctor = mBackend.userById(who); // the doctor who made the change, else the operator (no name)
        m.put("content", (doctor == null ? "" : doctor.getString("userName")) + what);
        m.put("modified", g.getLongValue("modified")); // newer than a member's kept info: the kit asks for the group's new info
        m.put("clientMsgId", System.currentTimeMillis());
        keep(m);
        deliver(m, true);
    }

    /** GroupInfo of a group (with its members) or of a user. */
    private JSONObject info(String me, String name) {
        JSONObject o = new JSONObject(true);
        JSONObject g = mGroups.get(name);
        JSONObject s = name == null ? null : sessions(me).get(name);
        o.put("userName", name);
        o.put("sessionName", name);
        o.put("stick", s == null ? 0 : s.getIntValue("stick"));
        o.put("receiveMode", s == null ? 0 : s.getIntValue("receiveMode"));
        if (g != null) {
            o.put("nickName", g.getString("nickName"));
            o.put("avatar", g.getString("avatar"));
            o.put("type", "group");
            o.put("modified", g.getLongValue("modified"));
            o.put("maxMember", 500);
            JSONArray list = new JSONArray();
            for (Object u : (List<?>) g.get("members")) {
                JSONObject user = mBackend.userById(String.valueOf(u));
                JSONObject m = new JSONObject(true);
                m.put("userName", u);
                m.put("groupUserName", name);
                m.put("nickName", user == null ? mNames.getOrDefault(String.valueOf(u), String.valueOf(u)) : user.getString("userName"));
                m.put("avatar", user == null ? "" : user.getString("avatar"));
                m.put("type", "user");
                m.put("receiveMode", g.getJSONObject("receiveModes") == null ? 0 : g.getJSONObject("receiveModes").getIntValue(String.valueOf(u)));
                list.add(m);
            }
            o.put("memberList", list);
        } else {
            JSONObject user = mBackend.userById(name);
            o.put("nickName", user == null ? (mPatients.containsKey(name) ? mPatients.get(name) : name) : user.getString("userName"));
            o.put("avatar", user == null ? "" : user.getString("avatar"));
            o.put("type", "user");
            o.put("modified", 0);
        }
        return o;
    }

    private List<JSONObject> history(String me, String api, Req r) {
        String opposite = r.has("oppositeName") ? r.param("oppositeName") : r.param("sessionName");
        int count = (int) parseLong(r.param("count"), 20);
        long end = parseLong(r.param("endMsgId"), -1);
        long start = parseLong(r.param("startMsgId"), -1);
        List<JSONObject> out = new ArrayList<>();
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            JSONObject m = mMessages.get(i);
            if (!opposite.equals(opposite(m, me)) || !isNormal(m)) {
                continue;
            }
            long id = m.getLongValue("msgId");
            boolean take;
            if (api.equals("message/latest")) {
                take = id >= start;
            } else {
                take = end < 0 || id <= end;
            }
            if (take) {
                out.add(view(m, me));
            }
        }
        if (api.equals("message/latest")) {
            java.util.Collections.reverse(out);
        }
        return out.size() > count && count > 0 ? out.subList(0, count) : out;
    }

    /**
     * The pictures of a chat, newest first, as IMChatImgResponse's data: {fileUrl, thumbnail,
     * createTimestamp}; msgId is the last page's createTimestamp - 1 (-1 for the first page).
     */
    private List<JSONObject> images(String me, Req r) {
        String opposite = r.param("sessionName");
        int count = (int) parseLong(r.param("count"), 20);
        long before = parseLong(r.param("msgId"), -1);
        List<JSONObject> out = new ArrayList<>();
        for (int i = mMessages.size() - 1; i >= 0 && out.size() < count; i--) {
            JSONObject m = mMessages.get(i);
            long at = m.getLongValue("createDate");
            if (!"Image".equals(m.getString("type")) || !opposite.equals(opposite(m, me)) || before >= 0 && at > before) {
                continue;
            }
            JSONObject content = JSON.parseObject(m.getString("content"));
            JSONObject o = new JSONObject(true);
            o.put("fileUrl", content.getString("fileUrl"));
            o.put("thumbnail", content.getString("thumbnail"));
            o.put("createTimestamp", at);
            out.add(o);
        }
        return out;
    }

    private static boolean isNormal(JSONObject m) {
        return !"Rev".equals(m.getString("type"));
    }

    private Backend.Reply file(Req r, String name) {
        if (name.equals("upload") && "POST".equals(r.method)) {
            byte[] body = r.raw;
            if (body == null || body.length < 4) {
                return reply(1005, "没有文件", null);
            }
            int len = (body[0] & 0xff) | (body[1] & 0xff) << 8 | (body[2] & 0xff) << 16 | (body[3] & 0xff) << 24;
            if (len < 0 || len > body.length - 4) {
                return reply(1005, "文件头错误", null);
            }
            JSONObject head = JSON.parseObject(new String(body, 4, len, StandardCharsets.UTF_8));
            if (!head.getString("userName").equals(mTokens.get(head.getString("userToken")))) {
                return reply(LOGIN_INVALID, "登录失效", null);
            }
            byte[] data = new byte[body.length - 4 - len];
            System.arraycopy(body, 4 + len, data, 0, data.length);
            String fileName = head.getString("fileName");
            String url = "/files/" + mBackend.nextId() + "_" + (fileName == null ? "file" : fileName);
            mFiles.put(url, data);
            Map<String, Object> m = with("fileUrl", url);
            m.put("thumbnail", url);
            m.put("fileSize", data.length);
            m.put("fileName", fileName);
            return reply(OK, null, m);
        }
        byte[] data = mFiles.get("/" + name);
        if (data == null) {
            Backend.Reply notFound = Backend.Reply.bytes("text/plain", new byte[0]);
            notFound.status = 404;
            return notFound;
        }
        return Backend.Reply.bytes(name.endsWith(".amr") ? "audio/amr" : "application/octet-stream", data);
    }

    // ------------------------------------------------------------------ messages

    private Map<String, JSONObject> sessions(String user) {
        Map<String, JSONObject> m = mSessions.get(user);
        if (m == null) {
            m = new LinkedHashMap<>();
            mSessions.put(user, m);
        }
        return m;
    }

    private List<String> removed(String user) {
        List<String> l = mRemoved.get(user);
        if (l == null) {
            l = new ArrayList<>();
            mRemoved.put(user, l);
        }
        return l;
    }

    private List<Long> marks(String user) {
        List<Long> l = mMarks.get(user);
        if (l == null) {
            l = new ArrayList<>();
            mMarks.put(user, l);
        }
        return l;
    }

    private JSONObject session(String user, String name) {
        JSONObject s = sessions(user).get(name);
        if (s == null) {
            s = new JSONObject(true);
            s.put("count", 0);
            s.put("stick", 0);
            s.put("score", 0L);
            s.put("receiveMode", 0);
            sessions(user).put(name, s);
            removed(user).remove(name);
        }
        return s;
    }

    private JSONObject find(long msgId) {
        for (JSONObject m : mMessages) {
            if (m.getLongValue("msgId") == msgId) {
                return m;
            }
        }
        return null;
    }

    private JSONObject last(String me, String opposite) {
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (opposite.equals(opposite(mMessages.get(i), me))) {
                return view(mMessages.get(i), me);
            }
        }
        return null;
    }

    /** The session a message belongs to, seen by user me: the group, else the other user. */
    private static String opposite(JSONObject m, String me) {
        String to = m.getString("toLoginName");
        String from = m.getString("fromLoginName");
        if (to != null && (to.startsWith("g_") || to.startsWith("r_"))) {
            return to;
        }
        return me.equals(from) ? to : me.equals(to) ? from : null;
    }

    /**
     * A message as user me receives it: cmd 1 when it came to me from another user; a group's message
     * from another member comes from the group to me (the kit's chats and sessions are keyed so), its
     * sender named in its info.
     */
    private JSONObject view(JSONObject m, String me) {
        JSONObject o = m.clone();
        String to = m.getString("toLoginName");
        if (mGroups.containsKey(to) && !me.equals(m.getString("fromLoginName"))) {
            JSONObject sender = mBackend.userById(m.getString("fromLoginName"));
            if (sender != null && o.getString("nickName") == null) {
                o.put("nickName", sender.getString("userName"));
            }
            o.put("fromLoginName", to);
            o.put("toLoginName", me);
            to = me;
        }
        o.put("cmd", me.equals(to) && !me.equals(o.getString("fromLoginName")) ? 1 : 0);
        o.put("userName", me);
        o.put("bookMark", marks(me).contains(m.getLongValue("msgId")) ? 1 : 0);
        return o;
    }

    /** Stores a message with a new msgId and updates the sessions of everyone it concerns. */
    private synchronized void keep(JSONObject m) {
        m.put("msgId", ++mMaxMsgId);
        if (m.getLongValue("createDate") == 0) {
            m.put("createDate", System.currentTimeMillis());
        }
        m.put("sent", 1);
        mMessages.add(m);
        for (String user : receivers(m, true)) {
            String name = opposite(m, user);
            if (name == null) {
                continue;
            }
            JSONObject s = session(user, name);
            s.put("score", m.getLongValue("msgId"));
            if (!user.equals(m.getString("fromLoginName"))) {
                s.put("count", s.getIntValue("count") + 1);
            }
        }
    }

    private List<String> receivers(JSONObject m, boolean withSender) {
        List<String> out = new ArrayList<>();
        String to = m.getString("toLoginName");
        String from = m.getString("fromLoginName");
        JSONObject g = to == null ? null : mGroups.get(to);
        if (g != null) {
            for (Object u : (List<?>) g.get("members")) {
                out.add(String.valueOf(u));
            }
        } else if (to != null) {
            out.add(to);
        }
        out.remove(from);
        if (g != null && g.getJSONObject("receiveModes") != null) {
            out.removeIf(u -> g.getJSONObject("receiveModes").getIntValue(u) == 2); // asleep in the group: 不接收消息
        }
        // a group's sender who has left it (group/delUser) is told nothing more of it
        if (withSender && from != null && (g == null || ((List<?>) g.get("members")).contains(from))) {
            out.add(from);
        }
        return out;
    }

    /** Sends a kept message to the connected receivers (and the sender's other connections). */
    private void deliver(JSONObject m, boolean toSender) {
        for (String user : receivers(m, toSender)) {
            for (Conn c : mConns) {
                if (user.equals(c.mUser)) {
                    c.send(view(m, user).toJSONString());
                }
            }
        }
    }

    synchronized void onText(Conn c, String text) {
        JSONObject in;
        try {
            in = JSON.parseObject(text);
        } catch (RuntimeException e) {
            return;
        }
        String type = String.valueOf(in.getString("type"));
        if (type.equals("Login")) {
            String user = mTokens.get(in.getString("content"));
            JSONObject out = new JSONObject(true);
            out.put("msgId", mMaxMsgId);
            out.put("clientMsgId", in.getLongValue("clientMsgId"));
            out.put("type", user != null && user.equals(in.getString("userName")) ? "LoginIn" : "LoginOut");
            c.mUser = "LoginIn".equals(out.getString("type")) ? user : null;
            c.send(out.toJSONString());
            return;
        }
        if (c.mUser == null) {
            JSONObject out = new JSONObject(true);
            out.put("type", "LoginOut");
            out.put("msgId", mMaxMsgId);
            c.send(out.toJSONString());
            return;
        }
        if (mGroups.containsKey(in.getString("toLoginName"))
                && !((List<?>) mGroups.get(in.getString("toLoginName")).get("members")).contains(c.mUser)) {
            return; // no receipt: the sender is not in the group any more
        }
        JSONObject m = new JSONObject(true);
        m.putAll(in);
        m.remove("id");
        m.put("fromLoginName", c.mUser);
        m.put("cmd", 0);
        keep(m);
        JSONObject rev = new JSONObject(true);
        rev.put("type", "Rev");
        rev.put("msgId", m.getLongValue("msgId"));
        rev.put("clientMsgId", m.getLongValue("clientMsgId"));
        rev.put("fromLoginName", c.mUser);
        rev.put("toLoginName", m.getString("toLoginName"));
        rev.put("userName", c.mUser);
        final String receipt = rev.toJSONString();
        mReceipts.schedule(new TimerTask() {
            @Override
            public void run() {
                c.send(receipt);
            }
        }, RECEIPT_DELAY_MS);
        deliver(m, false);
    }

    private static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    // ------------------------------------------------------------------ WebSocket (RFC 6455)

    /** One client connection: the opening handshake, then text, ping and close frames. */
    class Conn implements Runnable {
        private final Socket mSocket;
        volatile String mUser;

        Conn(Socket socket) {
            mSocket = socket;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(mSocket.getInputStream());
                String key = null;
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    int i = line.indexOf(':');
                    if (i > 0 && line.substring(0, i).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                        key = line.substring(i + 1).trim();
                    }
                }
                if (key == null) {
                    mSocket.close();
                    return;
                }
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
                write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                mConns.add(this);
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                while (true) {
                    int b0 = in.readUnsignedByte();
                    int b1 = in.readUnsignedByte();
                    int op = b0 & 0x0f;
                    long len = b1 & 0x7f;
                    if (len == 126) {
                        len = in.readUnsignedShort();
                    } else if (len == 127) {
                        len = in.readLong();
                    }
                    byte[] mask = new byte[4];
                    if ((b1 & 0x80) != 0) {
                        in.readFully(mask);
                    }
                    byte[] data = new byte[(int) len];
                    in.readFully(data);
                    for (int i = 0; i < data.length; i++) {
                        data[i] ^= mask[i % 4];
                    }
                    if (op == 8) {
                        frame(8, data);
                        break;
                    } else if (op == 9) {
                        frame(10, data);
                    } else if (op == 1 || op == 0) {
                        message.write(data);
                        if ((b0 & 0x80) != 0) {
                            onText(this, new String(message.toByteArray(), StandardCharsets.UTF_8));
                            message.reset();
                        }
                    }
                }
            } catch (Exception e) {
                // the client went away
            } finally {
                close();
            }
        }

        void send(String text) {
            try {
                frame(1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                close();
            }
        }

        private void frame(int op, byte[] data) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0x80 | op);
            if (data.length < 126) {
                out.write(data.length);
            } else if (data.length < 65536) {
                out.write(126);
                out.write(data.length >>> 8);
                out.write(data.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write(i > 3 ? 0 : (data.length >>> (8 * i)) & 0xff);
                }
            }
            out.write(data);
            write(out.toByteArray());
        }

        private void write(byte[] bytes) throws IOException {
            synchronized (this) {
                OutputStream out = mSocket.getOutputStream();
                out.write(bytes);
                out.flush();
            }
        }

        void close() {
            mConns.remove(this);
            try {
                mSocket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b < 0 && line.size() == 0 ? null : line.toString("ISO-8859-1");
    }
}
