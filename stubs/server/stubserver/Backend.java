// Stand-in for the app's own backend (stubs/server): its data and its account, home and reference answers.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Everything the stub keeps, in memory: accounts (made on the first SMS login), SMS codes,
 * tokens, pending certifications, uploaded files, and, through Store, whatever else the app
 * posts. Sign-in is a plain stand-in: a code is printed on the console and accepted with the
 * password the user set. Certification waits for a reviewer: review() (tests) or the console
 * command "auth PHONE pass|fail [reason]"; another user's invitation code passes it at once.
 */
public class Backend {

    /** Server codes that CustomCallback / ResultHelper act on. */
    static final int OK = 0;
    static final int UNREGISTER = 901;
    static final int AUTH_FAIL = 401;
    static final int FAIL = 1;

    private final Random mRandom = new Random();
    /** Above the seeds' fixed ids (departments, columns), so that a kept record never shares one. */
    private int mNextId = 1000;
    private int mNextRegId = 10000001;

    /** phone -> the user, in the JSON shape of com.renvitor.base.api.bean.User */
    private final Map<String, JSONObject> mUsers = new LinkedHashMap<>();
    private final Map<String, String> mPasswords = new HashMap<>();
    private final Map<String, String> mSmsCodes = new HashMap<>();
    private final Map<String, Long> mSmsTimes = new HashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    /** phone -> a profile change waiting for review (user/modifyV2), shape of ModifyUser */
    private final Map<String, JSONObject> mPending = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, String> mFileTypes = new HashMap<>();
    final Store mStore = new Store(this);
    final Social mSocial = new Social(this);
    final PhotoRoutes mPhotos = new PhotoRoutes(this);
    final MineRoutes mMine = new MineRoutes(this);
    final InfoRoutes mInfo = new InfoRoutes(this);
    public final MessageRoutes mMessages = new MessageRoutes(this);
    public final ConsultRoutes mConsult = new ConsultRoutes(this);
    private final ClinicRoutes mClinic = new ClinicRoutes(this);
    public final HealthRoutes mHealth = new HealthRoutes(this);
    final CaseHelpRoutes mCaseHelp = new CaseHelpRoutes(this);
    final TopicRoutes mTopics = new TopicRoutes(this);
    private final ContactRoutes mContacts = new ContactRoutes(this);
    private final WifiRoutes mWifi = new WifiRoutes(this);
    /** The IM server (WebSocket and its HTTP api at /im/...). */
    public final ImServer mIm = new ImServer(this);

    static class Reply {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;

        static Reply json(Object o) {
            Reply r = new Reply();
            r.body = BackendStub.toJson(o);
            return r;
        }

        static Reply bytes(String type, byte[] data) {
            Reply r = new Reply();
            r.type = type;
            r.body = data;
            return r;
        }
    }

    static JSONObject envelope(int code, String msg, Object result, int total) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("success", code == OK);
        o.put("errorMsg", msg == null ? "" : msg);
        if (total >= 0) {
            o.put("total", total);
        }
        o.put("result", result);
        return o;
    }

    static Reply ok(Object result) {
        int total = result instanceof List ? ((List) result).size() : -1;
        return Reply.json(envelope(OK, null, result, total));
    }

    static Reply fail(int code, String msg) {
        return Reply.json(envelope(code, msg, null, -1));
    }

    /** One page of items (page from 1, limit rows), with the full count in total. */
    static Reply page(List<?> items, Req r) {
        int limit = r.intParam("limit", r.intParam("pageSize", r.intParam("pagesize", 0)));
        int page = r.intParam("page", r.intParam("currentPage", r.intParam("pageno", 1)));
        List<Object> out = new ArrayList<>();
        if (limit <= 0) {
            out.addAll(items);
        } else {
            int from = Math.max(0, (page - 1) * limit);
            for (int i = from; i < items.size() && i < from + limit; i++) {
                out.add(items.get(i));
            }
        }
        return Reply.json(envelope(OK, null, out, items.size()));
    }

    synchronized Reply handle(Req r) {
        String p = r.path;
        if (p.startsWith("im/")) {
            return mIm.http(r, p.substring(3));
        }
        Reply reply = files(r, p);
        if (reply == null) {
            reply = account(r, p);
        }
        if (reply == null) {
            reply = reference(r, p);
        }
        if (reply == null) {
            reply = home(r, p);
        }
        if (reply == null) {
            reply = mMine.handle(r, p, currentUser(r));
        }
        if (reply == null) {
            reply = mConsult.handle(r, p, currentUser(r));
        }
        if (reply == null) {
            reply = paid(r, p);
        }
        if (reply == null) {
            reply = mMessages.handle(r, p, currentUser(r));
        }
        if (reply == null) {
            reply = mSocial.handle(r, p, currentUser(r));
        }
        if (reply == null) {
            reply = mInfo.handle(r, p, currentUser(r));
        }
        reply = reply != null ? reply : mPhotos.handle(r, p, currentUser(r));
        reply = reply != null ? reply : mClinic.handle(r, p, currentUser(r));
        reply = reply != null ? reply : mHealth.handle(r, p, currentUser(r));
        reply = reply != null ? reply : mCaseHelp.handle(r, p, currentUser(r));
        reply = reply != null ? reply : mTopics.handle(r, p, currentUser(r));
        reply = reply != null ? reply : mContacts.handle(r, p, currentUser(r));
        reply = reply != null ? reply : mWifi.handle(r, p);
        if (reply == null) {
            reply = mStore.handle(r, p);
        }
        return reply;
    }

    int nextId() {
        return mNextId++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ------------------------------------------------------------------ users

    /** The signed-in user a request comes from: its token, its uid header; null (anonymous) without one. */
    JSONObject currentUser(Req r) {
        String[] tokens = {r.header("token"), r.param("token")};
        for (String t : tokens) {
            if (t != null && mTokens.containsKey(t)) {
                return mUsers.get(mTokens.get(t));
            }
        }
        String[] ids = {r.header("uid"), r.param("userid")};
        for (String id : ids) {
            JSONObject u = userById(id);
            if (u != null && mTokens.containsValue(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** The phone signed in with this token, else null. */
    String phoneOfToken(String token) {
        return token == null ? null : mTokens.get(token);
    }

    List<JSONObject> allUsers() {
        return new ArrayList<>(mUsers.values());
    }

    JSONObject userById(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JSONObject u : mUsers.values()) {
            if (id.equals(u.getString("regUserId")) || id.equals(u.getString("id"))
                    || id.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** A short public view of a user, as the lists of other beans embed it. */
    static JSONObject brief(JSONObject u) {
        JSONObject o = new JSONObject(true);
        if (u == null) {
            return o;
        }
        String[] keys = {"regUserId", "userName", "name", "avatar", "img_url", "stationName", "hlDeptName",
                "userPosition", "honorName", "authStates"};
        for (String k : keys) {
            o.put(k, u.get(k));
        }
        o.put("uid", u.get("regUserId"));
        return o;
    }

    private JSONObject newUser(String phone, String host) {
        JSONObject u = new JSONObject(true);
        String regId = String.valueOf(mNextRegId++);
        u.put("id", mUsers.size() + 1);
        u.put("regUserId", regId);
        u.put("userId", regId); // the number others find this user by (address_book/listUser uniqueNo)
        u.put("userName", "");
        u.put("name", "");
        u.put("mobile", phone);
        u.put("cellnumber", phone);
        u.put("avatar", "");
        u.put("img_url", "");
        u.put("sex", "");
        u.put("role", "reg");
        u.put("userType", 1);
        u.put("authStates", "unauth");
        u.put("isImprove", 0);
        u.put("isFillInterested", 0);
        u.put("stationId", "");
        u.put("stationName", "");
        u.put("hlDeptId", "");
        u.put("hlDeptName", "");
        u.put("userPosition", "");
        u.put("position", "");
        u.put("honorName", "");
        u.put("authImg", "");
        u.put("reason", "");
        u.put("isSecret", 0);
        u.put("isPushSecret", 0);
        u.put("introduction", "");
        u.put("invitationCode", ""); // the inviter's code this user entered; their own is userId (MineFragment)
        u.put("qrcode", "http://" + host + "/img/qr/" + regId + ".png");
        u.put("shareInviteUrl", "http://" + host + "/h5/invite?uid=" + regId);
        u.put("gmtCreatetime", now());
        mUsers.put(phone, u);
        return u;
    }

    private JSONObject signIn(String phone) {
        JSONObject u = mUsers.get(phone);
        String token = Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE) + Integer.toHexString(u.getIntValue("id"));
        mTokens.put(token, phone);
        JSONObject out = u.clone();
        out.put("token", token);
        return out;
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private boolean codeMatches(String phone, String code) {
        String c = mSmsCodes.get(phone);
        Long t = mSmsTimes.get(phone);
        return c != null && c.equals(code) && t != null && System.currentTimeMillis() - t < 30 * 60 * 1000L;
    }

    // ------------------------------------------------------------------ account

    /** The account calls that need a signed-in user (401 without one, as an expired sign-in). */
    private static final java.util.Set<String> SIGNED_IN_PATHS = new java.util.HashSet<>(java.util.Arrays.asList(
            "auth/logout", "user/modifyPwd2", "user/modifyPwd", "user/imSync", "msg/submitPushId",
            "home/uploadDevice", "user/secret", "user/pushSecret", "user/modify", "auth/improve", "auth/identityNew",
            "auth/identity", "auth/identityInv", "auth/isOpenOCR", "auth/doOCRAuth", "user/modifyV2",
            "user/isModify", "user/addSuggest", "my/applets"));

    private Reply account(Req r, String p) {
        switch (p) {
            case "auth/common/getSMScode":
            case "auth/smscode":
            case "user/mp/smscode":
            case "crmh5/doctor/user/getcode.json": {
                String phone = r.has("cellphone") ? r.param("cellphone") : r.param("cellnumber");
                if (!isPhone(phone)) {
                    return fail(FAIL, "请输入正确的手机号");
                }
                String type = r.param("type");
                // getcode.json's type 1 is a password reset (SmsActivity.SMSTYPE_1)
                boolean reset = p.endsWith(".json") && "1".equals(type);
                if (("2".equals(type) || "3".equals(type) || reset) && !mUsers.containsKey(phone)) {
                    return fail(UNREGISTER, "该手机号未注册");
                }
                String code = String.format("%06d", mRandom.nextInt(1000000));
                mSmsCodes.put(phone, code);
                mSmsTimes.put(phone, System.currentTimeMillis());
                System.out.println("[backend-stub] SMS code for " + phone + ": " + code);
                return ok(60);
            }
            case "auth/qlogin": {
                String phone = r.param("cellphone");
                if (!codeMatches(phone, r.param("smscode"))) {
                    return fail(FAIL, "验证码错误");
                }
                boolean reg = !mUsers.containsKey(phone);
                if (reg) {
                    newUser(phone, r.host);
                }
                JSONObject out = signIn(phone);
                out.put("isReg", reg);
                return ok(out);
            }
            case "auth/login": {
                String phone = r.param("cellphone");
                if (!mUsers.containsKey(phone)) {
                    return fail(UNREGISTER, "该手机号未注册");
                }
                String pwd = mPasswords.get(phone);
                if (pwd == null || !pwd.equals(r.param("password"))) {
                    return fail(FAIL, "账号或密码错误");
                }
                return ok(signIn(phone));
            }
            case "auth/valicode": {
                boolean good = codeMatches(r.param("cellphone"), r.param("smscode"));
                return Reply.json(envelope(OK, good ? null : "验证码错误", good, -1));
            }
            case "user/fogetModifyPwd": {
                String phone = r.param("cellphone");
                if (!mUsers.containsKey(phone)) {
                    return fail(UNREGISTER, "该手机号未注册");
                }
                if (!codeMatches(phone, r.param("smscode")) || !r.has("newpwd")) {
                    return fail(FAIL, "验证码错误");
                }
                mPasswords.put(phone, r.param("newpwd"));
                mSmsCodes.remove(phone);
                return ok(true);
            }
            default:
                break;
        }
        if (!p.startsWith("auth/") && !p.startsWith("user") && !p.equals("home/uploadDevice")
                && !p.equals("msg/submitPushId") && !p.equals("my/applets")) {
            return null;
        }
        JSONObject me = currentUser(r);
        if (p.equals("user") || p.matches("user/[^/]+") && "GET".equals(r.method)
                && !p.equals("user/isModify") && !p.equals("user/getByRegIds")) {
            JSONObject u = p.equals("user") ? me : userById(p.substring(5));
            if (u == null) {
                return p.equals("user") ? fail(AUTH_FAIL, "请重新登录") : fail(FAIL, "用户不存在");
            }
            JSONObject out = u.clone();
            if (u != me) {
                out.remove("invitationCode");
                String mine = me == null ? "" : me.getString("regUserId");
                out.put("isFriend", mSocial.friends(mine).contains(u.getString("regUserId")) ? 1 : 0);
                out.put("attentionType", mMine.attentionType(mine, u.getString("regUserId")));
            }
            return ok(out);
        }
        if (p.equals("user/getByRegIds")) {
            List<JSONObject> out = new ArrayList<>();
            for (String id : String.valueOf(r.param("regUserIds")).split(",")) {
                JSONObject u = userById(id.trim());
                if (u != null) {
                    out.add(brief(u));
                }
            }
            return ok(out);
        }
        if (me == null && p.equals("home/uploadDevice")) {
            // the launcher reports the device before any sign-in: kept as a device with no user
            mStore.add("device", r.bodyObject(), null);
            return ok(1);
        }
        if (me == null) {
            return SIGNED_IN_PATHS.contains(p) ? fail(AUTH_FAIL, "请重新登录") : null;
        }
        String phone = me.getString("mobile");
        switch (p) {
            case "auth/logout":
                mTokens.values().remove(phone);
                return ok(1);
            case "user/modifyPwd2":
                if (!codeMatches(phone, r.param("smscode"))) {
                    return fail(FAIL, "验证码错误");
                }
                mPasswords.put(phone, r.param("newpwd"));
                mSmsCodes.remove(phone);
                return ok(null);
            case "user/modifyPwd":
                if (mPasswords.containsKey(phone) && !mPasswords.get(phone).equals(r.param("oldpwd"))) {
                    return fail(FAIL, "原密码错误");
                }
                mPasswords.put(phone, r.param("newpwd"));
                return ok(null);
            case "user/imSync":
                return ok(null);
            case "msg/submitPushId":
                for (JSONObject u : mUsers.values()) {
                    if (u.getString("pushId") != null && u.getString("pushId").equals(r.param("pushId"))) {
                        u.remove("pushId"); // the phone's push id belongs to the doctor who submitted it last
                    }
                }
                me.put("pushId", r.param("pushId")); // the device the push service reaches this user on
                return ok(null);
            case "home/uploadDevice":
                me.put("device", r.bodyObject());
                return ok(1);
            case "user/secret":
                me.put("isSecret", r.intParam("isSecret", 0));
                return ok(null);
            case "user/pushSecret":
                me.put("isPushSecret", r.intParam("pushSecret", 0));
                return ok(null);
            case "user/modify": {
                JSONObject b = r.bodyObject();
                if (b.containsKey("avatar")) {
                    me.put("avatar", imageUrl(r, b.getString("avatar")));
                    me.put("img_url", me.getString("avatar"));
                }
                if (b.containsKey("sex")) {
                    me.put("sex", b.getString("sex"));
                }
                if (b.containsKey("userPosition")) {
                    me.put("userPosition", b.getString("userPosition"));
                    me.put("position", b.getString("userPosition"));
                }
                if (b.containsKey("deptId")) {
                    setDept(me, b.getString("deptId"));
                }
                if (b.containsKey("introduction")) {
                    me.put("introduction", b.getString("introduction"));
                }
                return ok(me.clone());
            }
            case "auth/improve":
                setProfile(me, r);
                me.put("isImprove", 1);
                return ok(me.clone());
            case "auth/identityNew":
            case "auth/identity": {
                setProfile(me, r);
                me.put("authImg", imageUrl(r, r.param("authImg")));
                me.put("authStates", "authing");
                me.put("reason", "");
                me.put("authTime", now());
                JSONObject inviter = byInvitation(r.param("invitationCode"), me);
                if (r.has("invitationCode") && !r.param("invitationCode").isEmpty()) {
                    me.put("invitationCode", r.param("invitationCode"));
                }
                if (inviter != null) {
                    me.put("authStates", "authed");
                    me.put("role", "old");
                }
                System.out.println("[backend-stub] certification of " + phone + " is " + me.getString("authStates")
                        + " (console: auth " + phone + " pass|fail REASON)");
                return ok(null);
            }
            case "auth/identityInv":
                if (byInvitation(r.param("invitationCode"), me) == null) {
                    return fail(FAIL, "邀请码无效");
                }
                boolean submitted = "authing".equals(me.getString("authStates"));
                me.put("authStates", "authed");
                me.put("role", "old");
                me.put("reason", "");
                me.put("invitationCode", r.param("invitationCode"));
                certified(phone, true, submitted);
                return ok(null);
            case "auth/isOpenOCR":
                return ok(false);
            case "auth/doOCRAuth":
                me.put("ocrWords", r.param("words"));
                return ok(null);
            case "user/modifyV2": {
                JSONObject m = new JSONObject(true);
                m.put("states", "authing");
                m.put("userName", r.param("userName"));
                m.put("stationId", r.param("stationId"));
                m.put("stationName", stationName(r.param("stationId")));
                m.put("hlDeptId", r.param("hlDeptId"));
                m.put("hlDeptName", deptName(r.param("hlDeptId")));
                m.put("userPosition", r.param("userPosition"));
                m.put("authImg", r.has("authImg") ? imageUrl(r, r.param("authImg")) : me.getString("authImg"));
                mPending.put(phone, m);
                return ok(null);
            }
            case "user/isModify": {
                JSONObject m = mPending.get(phone);
                if (m == null) {
                    m = new JSONObject(true);
                    m.put("states", me.getString("authStates"));
                }
                return ok(m);
            }
            case "user/addSuggest":
                mStore.add("user/suggest", r.bodyObject(), me);
                return ok(null);
            case "my/applets":
                return ok(me.getString("qrcode"));
            default:
                return null;
        }
    }

    /** An uploaded file's path (/upload/..) as the full address the stub serves it at. */
    static String imageUrl(Req r, String url) {
        if (url == null || !url.startsWith("/")) {
            return url;
        }
        return "http://" + r.host + "/img" + url;
    }

    private JSONObject byInvitation(String code, JSONObject me) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        for (JSONObject u : mUsers.values()) {
            if (u != me && code.trim().equalsIgnoreCase(u.getString("userId"))) {
                return u;
            }
        }
        return null;
    }

    private void setProfile(JSONObject me, Req r) {
        if (r.has("userName")) {
            me.put("userName", r.param("userName"));
            me.put("name", r.param("userName"));
        }
        if (r.has("stationId")) {
            me.put("stationId", r.param("stationId"));
            me.put("stationName", stationName(r.param("stationId")));
        }
        if (r.has("hlDeptId")) {
            setDept(me, r.param("hlDeptId"));
            if (r.has("hlDeptName")) {
                me.put("hlDeptName", r.param("hlDeptName"));
            }
        }
        if (r.has("userPosition")) {
            me.put("userPosition", r.param("userPosition"));
            me.put("position", r.param("userPosition"));
            me.put("honorName", r.param("userPosition"));
        }
    }

    private void setDept(JSONObject me, String deptId) {
        me.put("hlDeptId", deptId);
        me.put("hlDeptName", deptName(deptId));
        JSONArray list = new JSONArray();
        JSONObject d = new JSONObject(true);
        d.put("deptId", parseInt(deptId, 0));
        d.put("deptName", deptName(deptId));
        list.add(d);
        me.put("deptList", list);
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    // ------------------------------------------------------------------ reviewer (tests, console)

    /** The operators publish an opening-screen ad (a picture of their own) that opens a web page. */
    synchronized String publishAd(String url) {
        JSONObject body = new JSONObject(true);
        body.put("position_id", "melritix_open_doctor2");
        body.put("ad_type", "0"); // the app's own ad: a picture
        body.put("pic", "/img/qr/ad" + mNextId + ".png");
        body.put("type", "0"); // BannerType.WAP: opens url
        body.put("type_2", "");
        body.put("url_native_id", "");
        body.put("url", url);
        return mStore.add("ad", body, null).getString("id");
    }

    /** The operators open or close the case competition (the app's activity switch). */
    public synchronized void openMatch(boolean open) {
        mPhotos.mMatchOpen = open;
    }

    /** The reviewer's decision on a submitted certification or profile change. */
    public synchronized boolean review(String phone, boolean pass, String reason) {
        JSONObject u = mUsers.get(phone);
        if (u == null) {
            return false;
        }
        JSONObject m = mPending.remove(phone);
        if (m != null && pass) {
            for (String k : new String[]{"userName", "stationId", "stationName", "hlDeptId", "hlDeptName",
                    "userPosition", "authImg"}) {
                if (m.get(k) != null) {
                    u.put(k, m.get(k));
                }
            }
            u.put("name", u.get("userName"));
            u.put("position", u.get("userPosition"));
        }
        boolean submitted = m != null || "authing".equals(u.getString("authStates"));
        if (m == null || pass) {
            u.put("authStates", pass ? "authed" : "authfatal");
            u.put("role", pass ? "old" : "reg");
        }
        u.put("reason", pass ? "" : (reason == null || reason.isEmpty() ? "资料不清晰" : reason));
        certified(phone, pass, submitted);
        return true;
    }

    /** The certification's result: a system message on what was submitted (AuthingActivity says so), and the push (flag 4/5). */
    private void certified(String phone, boolean pass, boolean submitted) {
        String title = pass ? "认证审核通过" : "认证被驳回";
        String text = pass ? "您的认证资料已审核通过" : "认证未通过: " + mUsers.get(phone).getString("reason");
        if (submitted) {
            mMessages.append(phone, 8, "系统消息", title + "|" + text, "");
        }
        push(phone, title, text, "{\"flag\":\"" + (pass ? 4 : 5) + "\"}");
    }

    /** Pushes a notification message (content: the JSON the app's push receiver reads) to the device the user signed in on; false without one. */
    public boolean push(String phone, String title, String description, String content) {
        JSONObject u = mUsers.get(phone) != null ? mUsers.get(phone) : userById(phone);
        return u != null && com.xiaomi.mipush.sdk.PushChannel.send(u.getString("pushId"), title, description, content);
    }

    /**
     * Registers a user as a first SMS sign-in would (e.g. an inviter for a test), with a password
     * when one is given (plain text; kept as the app sends it, lower-case hex MD5). Returns the
     * user's own invitation code (userId, as the My tab shows it).
     */
    public synchronized String addUser(String phone, String password) {
        JSONObject u = mUsers.get(phone);
        if (u == null) {
            u = newUser(phone, "test.local.medsvc.example:9696");
        }
        if (password != null) {
            mPasswords.put(phone, md5(password));
        }
        return u.getString("userId");
    }

    /** The operators name a user made on the console, as a certification would: others see and find the name. */
    synchronized void nameUser(String phone, String name) {
        JSONObject u = mUsers.get(phone);
        if (u != null && name != null && !name.trim().isEmpty()) {
            u.put("userName", name.trim());
            u.put("name", name.trim());
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code issued to a phone (what the console printed). */
    public synchronized String lastSmsCode(String phone) {
        return mSmsCodes.get(phone);
    }

    /** The stored user of a phone as JSON, or null. */
    public synchronized String userJson(String phone) {
        JSONObject u = mUsers.get(phone);
        return u == null ? null : u.toJSONString();
    }

    public synchronized String command(String line) {
        String[] a = line.split("\\s+", 4);
        if (a[0].equals("auth") && a.length >= 3) {
            return review(a[1], a[2].startsWith("p"), a.length > 3 ? a[3] : null) ? "ok" : "no such user";
        }
        if (a[0].equals("adduser") && a.length >= 2) {
            String code = addUser(a[1], a.length > 3 ? a[3] : null);
            nameUser(a[1], a.length > 2 ? a[2] : null);
            return "invitation code " + code;
        }
        if (a[0].equals("seedlings") && a.length >= 3 && mUsers.containsKey(a[1])) {
            // the operators grant a user seedlings (added to the balance)
            return "balance " + mMine.grant(mUsers.get(a[1]).getString("regUserId"), parseInt(a[2], 0));
        }
        if (a[0].equals("ad") && a.length >= 2) {
            return "id " + publishAd(a[1]);
        }
        if (a[0].equals("match") && a.length >= 2) {
            openMatch(a[1].equals("open"));
            return a[1].equals("open") ? "competition open" : "competition closed";
        }
        if (a[0].equals("sms") && a.length >= 2) {
            return String.valueOf(mSmsCodes.get(a[1]));
        }
        if (a[0].equals("users")) {
            StringBuilder sb = new StringBuilder();
            for (JSONObject u : mUsers.values()) {
                sb.append(u.getString("mobile")).append(' ').append(u.getString("regUserId")).append(' ')
                        .append(u.getString("userName")).append(' ').append(u.getString("authStates"))
                        .append(" invite=").append(u.getString("userId")).append('\n');
            }
            return sb.toString().trim();
        }
        if (a[0].equals("groups")) {
            return mContacts.list();
        }
        if (a[0].equals("wifi")) {
            return mWifi.list();
        }
        if (a[0].equals("push") && a.length == 4) {
            return push(a[1], a[2], a[2], a[3]) ? "ok" : "no device for " + a[1];
        }
        if (a[0].equals("ship") && a.length >= 2) {
            return mMine.ship(a[1]) ? "ok" : "no such order";
        }
        String consult = mConsult.command(a);
        consult = consult != null ? consult : mMessages.command(a);
        consult = consult != null ? consult : mHealth.command(a);
        consult = consult != null ? consult : mIm.command(a);
        consult = consult != null ? consult : mTopics.command(a);
        consult = consult != null ? consult : mClinic.command(a);
        consult = consult != null ? consult : mSocial.command(a);
        consult = consult != null ? consult : operators(a);
        if (consult != null) {
            return consult;
        }
        String published = mInfo.command(line);
        if (published != null) {
            return published;
        }
        return "commands: info|video COLUMN TITLE [PRICE] | activity ROUTE|URL | popup ROUTE|URL | paper TITLE|LINE.. | book NAME|AUTHOR|CHAPTER.. | ad URL | users | groups | adduser PHONE [NAME] [PASSWORD] | seedlings PHONE N | match open|close | sms PHONE | auth PHONE pass|fail [REASON] | question ID pass|fail [REASON] | ship ORDER | wifi | service DOCTOR | consult DOCTOR PATIENT TEXT | finish ORDER | evaluate ORDER SCORE TEXT | msg PHONE TYPE NAME|[TITLE|]TEXT[|LINK] | hmenrol DOCTORS PATIENT PACKAGE | hmwarn SESSION READING | chat DOCTOR|GROUP PATIENT TEXT | room NAME PHONE [PHONE..] | notice HOSPITAL TITLE|TEXT | patient DOCTOR NAME|MOBILE[|SEX|AGE|DIAGNOSIS] | analysis PHONE | mall old [URL]|new | push PHONE TITLE JSON | quit | banner DEPARTMENT IMAGE|LINK | admin DEPARTMENT PHONE | official PHONE";
    }

    // ------------------------------------------------------------------ files

    private Reply files(Req r, String p) {
        if ("file/upload".equals(p)) {
            if (r.files.isEmpty()) {
                return fail(FAIL, "没有文件");
            }
            Req.Upload f = r.files.get(0);
            String name = f.name == null ? "" : f.name;
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot) : ".jpg";
            String key = "f" + nextId() + ext;
            mFiles.put(key, f.data);
            mFileTypes.put(key, f.type == null ? "application/octet-stream" : f.type);
            JSONObject o = new JSONObject(true);
            o.put("url", "/upload/" + key);
            o.put("size", (long) f.data.length);
            return ok(o);
        }
        if ("GET".equals(r.method) && r.fullPath.contains("/upload/")) {
            String key = r.fullPath.substring(r.fullPath.lastIndexOf('/') + 1);
            byte[] data = mFiles.get(key);
            if (data != null) {
                return Reply.bytes(mFileTypes.get(key), data);
            }
            Reply nf = Reply.bytes("text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            nf.status = 404;
            return nf;
        }
        if ("photo/save".equals(p)) {
            // an activity photo form (PhotoFormResult), kept apart from the shared cases in "photo"
            JSONObject rec = mStore.add("photo/form", r.bodyObject(), currentUser(r));
            JSONObject o = new JSONObject(true);
            o.put("id", rec.get("id"));
            o.put("h5Url", "http://" + r.host + "/h5/photo?id=" + rec.get("id"));
            return ok(o);
        }
        if ("GET".equals(r.method) && r.fullPath.startsWith("/img/qr/")) {
            return Reply.bytes("image/png", qrPicture(qrText(r.fullPath)));
        }
        return null;
    }

    /** What a QR picture names, as the app's scanners read it: a user's card (both scanners' keys), a department group, else its path. */
    private String qrText(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        JSONObject o = new JSONObject(true);
        JSONObject u = userById(name);
        if (u != null) {
            o.put("type", "doctor");
            o.put("regUserId", u.getString("regUserId"));
            o.put("mobile", u.getString("mobile"));
            o.put("hospUserId", u.getString("regUserId"));
        } else if (name.startsWith("group")) {
            o.put("type", "group");
            o.put("groupId", name.substring(5));
        }
        return o.isEmpty() ? path : o.toJSONString();
    }

    /** A user's or group's QR code, drawn by zxing. */
    private static byte[] qrPicture(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ImageIO.write(img, "png", out);
        } catch (WriterException | IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ reference data

    private Reply reference(Req r, String p) {
        switch (p) {
            case "address_book/listArea":
                return ok(Seed.areas(r.param("pcode")));
            case "address_book/listStation":
            case "address_book/listImportStation":
                return ok(Seed.stations(r.param("ccode"), null));
            case "station/getStationByStationName":
                return ok(Seed.stations(null, r.param("stationName")));
            case "address_book/listMelritixDept":
                return ok(Seed.departments(r.param("deptId"), r.param("deptName")));
            case "address_book/hl_dept": {
                JSONObject o = new JSONObject(true);
                o.put("id", parseInt(r.param("id"), 0));
                o.put("deptName", deptName(r.param("id")));
                return ok(o);
            }
            case "home/interested": {
                JSONObject me = currentUser(r);
                return ok(Seed.interestTree(r.param("deptName"), me == null ? null : me.getString("interestDeptIds")));
            }
            case "home/interested/save": {
                JSONObject me = currentUser(r);
                if (me == null) {
                    return fail(AUTH_FAIL, "请重新登录");
                }
                me.put("interestDeptIds", r.param("deptIds"));
                me.put("isFillInterested", 1);
                List<String> ids = new ArrayList<>();
                for (String s : String.valueOf(r.param("deptIds")).split(",")) {
                    if (!s.trim().isEmpty()) {
                        ids.add(s.trim());
                    }
                }
                return ok(ids);
            }
            case "photo/getDefaultDept": {
                JSONObject me = currentUser(r);
                JSONObject d = me == null ? null : Seed.department(parseInt(me.getString("hlDeptId"), 0));
                return ok(d);
            }
            case "photo/label/random": {
                // my labels (source 2), then the others' labels of a name I have not, as recommendations (source 1)
                List<JSONObject> out = new ArrayList<>();
                java.util.Set<String> names = new java.util.HashSet<>();
                for (JSONObject l : mStore.list("photo/label", r, true)) {
                    names.add(l.getString("label"));
                    l.put("source", 2);
                    out.add(l);
                }
                for (JSONObject l : mStore.search("photo/label", null)) {
                    if (names.add(l.getString("label"))) {
                        JSONObject o = l.clone();
                        o.put("source", 1);
                        out.add(o);
                    }
                }
                return ok(out);
            }
            default:
                if (p.startsWith("address_book/hl_dept/")) {
                    return ok(Seed.department(parseInt(p.substring(21), 0)));
                }
                return null;
        }
    }

    static String deptName(String id) {
        JSONObject d = Seed.department(parseInt(id == null ? "" : id, 0));
        return d == null ? "" : d.getString("deptName");
    }

    static String stationName(String id) {
        for (JSONObject s : Seed.stations(null, null)) {
            if (s.getString("stationId").equals(id)) {
                return s.getString("stationName");
            }
        }
        return "HY01935".equals(id) ? "其他" : "";
    }

    // ------------------------------------------------------------------ paid things: all unpaid

    /** Nobody has money or entitlements here: what costs them answers as the code expects a refusal; downloads cost seedlings, the data analysis needs the operators' grant. */
    private Reply paid(Req r, String p) {
        switch (p) {
            case "seeding/balance":
                return ok("0");
            case "platform/journal/downLoad":
                return download(r);
            case "platform/getDownloadCount": {
                JSONObject o = new JSONObject(true);
                o.put("isFree", 0);
                o.put("message", "下载一篇需消耗" + DOWNLOAD_PRICE + "种苗, 确定下载吗?");
                return ok(o);
            }
            case "info/buy":
                return ok(false);
            default:
                if (p.startsWith("app/doctor/hasAnalysisAccess")) {
                    return analysisAccess(r, p.substring(p.lastIndexOf('/') + 1));
                }
                return null;
        }
    }

    /** What a guideline or paper sent by e-mail costs (the app asks for a balance of 100 first). */
    static final int DOWNLOAD_PRICE = 100;
    /** Phones the operators granted the data analysis (cashier desk): console "analysis PHONE". */
    private final java.util.Set<String> mAnalysis = new java.util.HashSet<>();
    /** The operators' mall setting (home/system): the old mall, at this path when one is set. */
    private boolean mMallOld;
    private String mMallPath = "";

    /** A download goes to the e-mail given, paid from the user's seedlings; too few answer 87. */
    private Reply download(Req r) {
        JSONObject me = currentUser(r);
        if (me == null) {
            return fail(AUTH_FAIL, "请重新登录");
        }
        if (!mMine.spend(me.getString("regUserId"), DOWNLOAD_PRICE)) {
            return fail(MineRoutes.HEMIAO_INSUFFICIENT, "种苗不足, 下载需" + DOWNLOAD_PRICE + "种苗");
        }
        mStore.add("journal/download", r.bodyObject(), me);
        System.out.println("[backend-stub] e-mail to " + r.param("email") + ": " + r.param("title"));
        return ok(true);
    }

    private Reply analysisAccess(Req r, String phone) {
        if (!mAnalysis.contains(phone)) {
            return fail(20166, "没有数据分析权限");
        }
        JSONObject o = new JSONObject(true);
        o.put("hasAccess", true);
        o.put("phone", phone);
        o.put("skipUrl", "http://" + r.host + "/h5/analysis?phone=" + phone);
        return ok(o);
    }

    /** The operators' settings: "analysis PHONE" grants the data analysis, "mall old [URL]|new" picks the mall. */
    private String operators(String[] a) {
        if (a[0].equals("analysis") && a.length >= 2) {
            mAnalysis.add(a[1]); // by phone, as the app asks; the doctor may sign up later
            return "ok";
        }
        if (a[0].equals("official") && a.length >= 2) {
            // the operators make an account official (userType 11: its home page is an official account's)
            JSONObject u = userById(a[1]);
            if (u == null) {
                return "no such user";
            }
            u.put("userType", 11);
            return "ok";
        }
        if (a[0].equals("banner") && a.length >= 3) {
            // the operators publish a banner on a department's home page (position 12, refType 1)
            JSONObject d = Seed.department(parseInt(a[1], 0));
            for (JSONObject each : Seed.allDepartments()) {
                d = d == null && each.getString("deptName").equals(a[1]) ? each : d;
            }
            String[] parts = (a.length > 3 ? a[2] + " " + a[3] : a[2]).split("\\|", 2);
            if (d == null || parts.length < 2) {
                return d == null ? "no such department" : "usage: banner DEPARTMENT IMAGE|LINK";
            }
            JSONObject body = new JSONObject(true);
            body.put("appType", "2");
            body.put("position", "12");
            body.put("refType", "1");
            body.put("refId", d.getString("id"));
            body.put("imgUrl", parts[0]);
            body.put("url", parts[1]);
            body.put("title", d.getString("deptName"));
            body.put("showType", 0);
            return "id " + mStore.add("banner", body, null).getString("id");
        }
        if (a[0].equals("mall") && a.length >= 2) {
            mMallOld = a[1].equals("old");
            mMallPath = mMallOld && a.length > 2 ? a[2] : "";
            return "ok";
        }
        return null;
    }

    // ------------------------------------------------------------------ home tab

    private Reply home(Req r, String p) {
        switch (p) {
            case "home/system": {
                JSONObject o = new JSONObject(true);
                o.put("doctor_domain", "http://" + r.host + "/");
                o.put("img_domain", "http://" + r.host + "/img");
                o.put("domain_doctor_share", "http://" + r.host + "/share/");
                o.put("small_routine_btn_close", false);
                o.put("doctor_mall_path", mMallPath);
                o.put("photo_seeding_reward", "0");
                o.put("insurance_btn_close", true);
                o.put("doctor_mall_is_old", mMallOld);
                return ok(o);
            }
            case "home/time":
                return ok(now());
            case "home/column":
                return ok(Seed.columns(r.param("id")));
            case "home/homePopupData":
            case "api/operation/importActivity/getWithdrawalsPage":
                return ok(null);
            case "home/popup":
                return ok(mInfo.popups(r.host));
            case "banner/homepage": {
                // the banners the operators published at this position (a department's home: that department's, refId)
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject b : mStore.search("banner", null)) {
                    if (b.getString("position").equals(r.param("position")) && b.getString("refId").equals(String.valueOf(r.param("refId")))) {
                        JSONObject o = b.clone();
                        o.put("imgUrl", b.getString("imgUrl").startsWith("/") ? "http://" + r.host + b.getString("imgUrl") : b.getString("imgUrl"));
                        out.add(o);
                    }
                }
                return page(out, r);
            }
            case "V2.0/ad/adsbypositionid.html": {
                // the ads the operators published at this position (AdResponse), newest first
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject ad : mStore.search("ad", null)) {
                    if (ad.getString("position_id").equals(r.param("position_id"))) {
                        JSONObject o = ad.clone();
                        o.put("pic", "http://" + r.host + ad.getString("pic"));
                        out.add(o);
                    }
                }
                return ok(out);
            }
            default:
                return null;
        }
    }
}
