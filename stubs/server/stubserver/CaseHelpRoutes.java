// Stand-in for the app's own backend (stubs/server): case-help questions, answers, adoption, invitations and rankings.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The case-help calls that the generic Store can't answer by their shape: a new question opens
 * for answers at once (authStatus 30, reward period 3 days, overdue after 7), the asker adopts one
 * answer (the question is then solved, 50), counts and rankings are made from the kept records, and
 * doctors to invite are the stub's other users. Questions, answers and comments themselves are kept
 * by the Store (families "case", "case/answer", "case/comment"). A reward moves the rewarder's
 * seedlings to the answerer (code 87 when too few). What others do to a user's questions and answers goes to the
 * message centre's case-help (12), reward (13) and topic-answer (10) sessions (MessageRoutes).
 */
class CaseHelpRoutes {

    private static final long DAY = 24 * 3600 * 1000L;
    private final Backend mBackend;
    /** question id -> invited regUserIds */
    private final Map<String, List<String>> mInvited = new LinkedHashMap<>();
    /** answer id -> its rewards (RewardBean shape) */
    private final Map<String, List<JSONObject>> mRewards = new LinkedHashMap<>();

    CaseHelpRoutes(Backend backend) {
        mBackend = backend;
    }

    Backend.Reply handle(Req r, String p, JSONObject me) {
        Store store = mBackend.mStore;
        String uid = me == null ? "" : me.getString("regUserId");
        switch (p) {
            case "case/save": {
                if (me == null) {
                    return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
                }
                JSONObject body = r.bodyObject();
                if (isEmpty(body.getString("title")) || isEmpty(body.getString("content"))) {
                    return Backend.fail(Backend.FAIL, "请填写标题和内容");
                }
                JSONObject q = store.add("case", body, me);
                q.put("operDeptName", Backend.deptName(q.getString("operDeptId")));
                q.put("contentSimple", plain(q.getString("content")));
                q.put("h5Url", "http://" + r.host + "/h5/caseHelp?id=" + q.get("id"));
                if (q.getIntValue("authStatus") == 0 || q.getIntValue("checkStatus") == 2) {
                    long now = System.currentTimeMillis();
                    q.put("authStatus", 30);
                    q.put("checkStatus", 1);
                    q.put("gmtPublish", Backend.now());
                    q.put("gmtRewardEnd", time(now + 3 * DAY));
                    q.put("gmtOverdue", time(now + 7 * DAY));
                }
                return Backend.ok(q);
            }
            case "case/answer/save": {
                JSONObject body = r.bodyObject();
                JSONObject q = store.find(String.valueOf(body.get("questionId")));
                if (me == null) {
                    return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
                }
                if (q == null || isEmpty(body.getString("content"))) {
                    return Backend.fail(Backend.FAIL, q == null ? "问题不存在" : "请填写回答");
                }
                if (uid.equals(q.getString("createUserId")) || q.getIntValue("authStatus") >= 50) {
                    return Backend.fail(Backend.FAIL, "该问题不能回答");
                }
                JSONObject a = store.add("case/answer", body, me);
                a.put("contentSimple", plain(a.getString("content")));
                a.put("questionTitle", q.get("title"));
                a.put("questionUserId", q.get("createUserId"));
                a.put("adopt", 0);
                if (q.getIntValue("authStatus") == 30) {
                    q.put("authStatus", 40); // answered: waiting for the asker to adopt one
                }
                message(CASE_HELP, 29, q.getString("createUserId"), me, q, a, a.getString("contentSimple"), "answerDetail?id=" + a.get("id"));
                return Backend.ok(a);
            }
            case "case/comment/save": {
                JSONObject body = r.bodyObject();
                if (me == null) {
                    return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
                }
                List<Object> urls = body.getJSONArray("photoUrls") == null ? new ArrayList<>() : body.getJSONArray("photoUrls");
                if (store.find(String.valueOf(body.get("answerId"))) == null || isEmpty(body.getString("content")) && urls.isEmpty()) {
                    return Backend.fail(Backend.FAIL, "请填写评论");
                }
                JSONObject c = store.add("case/comment", body, me);
                List<JSONObject> photos = new ArrayList<>();
                for (Object url : urls) {
                    JSONObject photo = new JSONObject(true);
                    photo.put("url", url);
                    photo.put("smallUrl", url);
                    photos.add(photo);
                }
                c.put("photoList", photos);
                JSONObject a = store.find(String.valueOf(body.get("answerId")));
                JSONObject q = store.find(a.getString("questionId"));
                // the other party: the answerer, or the asker when the answerer replies (追答)
                String to = uid.equals(a.getString("createUserId")) && q != null ? q.getString("createUserId") : a.getString("createUserId");
                message(CASE_HELP, 35, to, me, q, a, c.getString("content"), "answerDetail?id=" + a.get("id"));
                return Backend.ok(c);
            }
            case "case/comment/list": {
                // an answer's thread oldest first: a 追答 follows the 追问 it answers
                List<JSONObject> out = store.list("case/comment", r, false);
                java.util.Collections.reverse(out);
                return Backend.page(out, r);
            }
            case "case/list/tab": {
                // questions of others still waiting for an adopted answer
                int n = 0;
                for (JSONObject q : all(store, "case", r, false)) {
                    n += !uid.equals(q.getString("createUserId")) && q.getIntValue("adoptAnswerId") == 0 ? 1 : 0;
                }
                JSONObject o = new JSONObject(true);
                o.put("caseForHelpNum", n);
                o.put("normalSeed", 0);
                o.put("overdueSeed", 0);
                return Backend.ok(o);
            }
            case "case/list": {
                // the seek tab (position 2): others' questions, those still open first (as case/list/tab counts them)
                List<JSONObject> out = new ArrayList<>();
                int open = 0;
                for (JSONObject q : store.list("case", r, false)) {
                    if (r.intParam("position", 0) != 2) {
                        out.add(q);
                    } else if (!uid.equals(q.getString("createUserId"))) {
                        out.add(q.getIntValue("adoptAnswerId") == 0 ? open++ : out.size(), q);
                    }
                }
                return Backend.page(out, r);
            }
            case "case/index": {
                // the empty list's prompt: how many doctors have helped, how many questions were asked
                java.util.Set<String> helpers = new java.util.HashSet<>();
                for (JSONObject a : all(store, "case/answer", r, false)) {
                    helpers.add(a.getString("createUserId"));
                }
                JSONObject o = new JSONObject(true);
                o.put("help_from", helpers.size());
                o.put("help_to", all(store, "case", r, false).size());
                return Backend.ok(o);
            }
            case "my/questionPublish": {
                // "my help": the user's topic questions (tableType 1) and case-help questions (2), newest first
                List<JSONObject> out = new ArrayList<>();
                for (String family : new String[]{"topic/question", "case"}) {
                    for (JSONObject q : store.list(family, r, false)) {
                        q.put("tableType", family.equals("case") ? 2 : 1);
                        int at = 0;
                        while (at < out.size() && out.get(at).getIntValue("id") > q.getIntValue("id")) {
                            at++;
                        }
                        out.add(at, q);
                    }
                }
                return Backend.page(out, r);
            }
            case "case/check/myPublish":
                return Backend.ok(me == null ? 0 : all(store, "case", r, true).size());
            case "case/answer/adopt": {
                JSONObject a = store.find(String.valueOf(r.param("answerId")));
                JSONObject q = a == null ? null : store.find(a.getString("questionId"));
                if (q == null) {
                    return Backend.fail(Backend.FAIL, "回答不存在");
                }
                if (!uid.equals(q.getString("createUserId"))) {
                    return Backend.fail(Backend.FAIL, "只有提问者可以采纳");
                }
                if (q.getIntValue("adoptAnswerId") != 0) {
                    return Backend.fail(Backend.FAIL, "已采纳过回答");
                }
                a.put("adopt", 1);
                q.put("adoptAnswerId", a.get("id"));
                q.put("adoptAnswer", a);
                q.put("authStatus", 50);
                q.put("gmtSolved", Backend.now());
                return Backend.ok(null);
            }
            case "ranking/topOneList": {
                // each board's first row of last month's ranking/list (type 1); a board with no record then has none
                JSONObject o = new JSONObject(true);
                String[] boards = {"answerTopOne", "solveTopOne", "caseTopOne"};
                for (int kind = 1; kind <= 3; kind++) {
                    List<JSONObject> rows = ranking(store, r, me, uid, kind, 1);
                    o.put(boards[kind - 1], rows.size() > 1 ? rows.get(0) : null);
                }
                return Backend.ok(o);
            }
            case "ranking/list":
                return Backend.ok(ranking(store, r, me, uid, r.intParam("secondType", 1), r.intParam("type", 2)));
            case "case/invitate/search":
            case "case/invitate/list": {
                List<JSONObject> out = new ArrayList<>();
                String name = r.param("userName");
                for (JSONObject u : mBackend.allUsers()) {
                    if (!u.getString("regUserId").equals(uid) && Social.contains(u.getString("userName"), name)
                            && (!r.has("stationId") || u.getString("stationId").equals(r.param("stationId")))) {
                        out.add(Backend.brief(u));
                    }
                }
                return Backend.page(out, r);
            }
            case "case/invitated/list": {
                List<JSONObject> out = new ArrayList<>();
                for (String id : invited(r.param("caseHelpId"))) {
                    out.add(Backend.brief(mBackend.userById(id)));
                }
                return Backend.page(out, r);
            }
            case "case/invitate/submit": {
                if (mBackend.userById(r.param("regUserId")) == null || store.find(String.valueOf(r.param("caseHelpId"))) == null) {
                    return Backend.fail(Backend.FAIL, "邀请失败");
                }
                List<String> list = invited(r.param("caseHelpId"));
                if (!list.contains(r.param("regUserId"))) {
                    list.add(r.param("regUserId"));
                    JSONObject q = store.find(r.param("caseHelpId"));
                    message(CASE_HELP, 31, mBackend.userById(r.param("regUserId")).getString("regUserId"), me, q, null,
                            q.getString("title"), "questionDetail?id=" + q.get("id"));
                }
                return Backend.ok("ok");
            }
            case "reward/reward": {
                JSONObject a = store.find(String.valueOf(r.param("refId")));
                int seeding = seeding(r.param("seeding"));
                if (me == null) {
                    return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
                }
                if (a == null || seeding <= 0 || uid.equals(a.getString("createUserId"))) {
                    return Backend.fail(Backend.FAIL, "打赏失败");
                }
                if (!mBackend.mMine.spend(uid, seeding)) {
                    return Backend.fail(MineRoutes.HEMIAO_INSUFFICIENT, "种苗不足");
                }
                mBackend.mMine.grant(a.getString("createUserId"), seeding); // the answerer receives them
                JSONObject reward = Backend.brief(me);
                reward.put("rewardUserId", uid);
                reward.put("seeding", seeding);
                rewards(a.getString("id")).add(0, reward);
                message(REWARD, 0, a.getString("createUserId"), me, store.find(a.getString("questionId")), a,
                        "打赏了你" + seeding + "禾苗", "answerDetail?id=" + a.get("id"));
                return Backend.ok("ok");
            }
            case "reward/rewardList":
                return Backend.page(rewards(r.param("refId")), r);
            case "reward/rewardAvatarList": {
                JSONObject a = store.find(String.valueOf(r.param("refId")));
                List<String> avatars = new ArrayList<>();
                Set<String> rewarders = new HashSet<>(); // people, not rewards
                int seeding = 0;
                boolean rewarded = false;
                for (JSONObject reward : rewards(r.param("refId"))) {
                    if (rewarders.add(reward.getString("rewardUserId")) && avatars.size() < 5) {
                        avatars.add(reward.getString("avatar"));
                    }
                    seeding += reward.getIntValue("seeding");
                    rewarded |= uid.equals(reward.getString("rewardUserId"));
                }
                JSONObject o = new JSONObject(true);
                o.put("avatars", avatars);
                o.put("rewardCount", rewarders.size());
                o.put("seedingCount", seeding);
                // 1 the answerer, 2 a doctor who rewarded it, 3 anyone else
                o.put("userType", a != null && uid.equals(a.getString("createUserId")) ? 1 : rewarded ? 2 : 3);
                return Backend.ok(o);
            }
            default:
                if ("GET".equals(r.method) && p.matches("case/answer/\\d+") && store.find(p.substring(12)) != null) {
                    JSONObject a = store.decorate(store.find(p.substring(12)), me);
                    JSONObject q = store.find(a.getString("questionId"));
                    a.put("questionAuthStatus", q == null ? 0 : q.get("authStatus"));
                    a.put("questionAnswerCount", q == null ? 0 : q.get("answerCount"));
                    return Backend.ok(a);
                }
                if (p.matches("case/collect/answer/\\d+")) {
                    return store.handle(r, "case/answer/collect/" + p.substring(20));
                }
                return null;
        }
    }

    static final int TOPIC_ANSWER = 10;
    static final int CASE_HELP = 12;
    static final int REWARD = 13;

    /** Tells a user (not the sender) in a message-centre session what another did to their question or answer. */
    void message(int session, int type, String to, JSONObject from, JSONObject question, JSONObject answer, String info, String route) {
        if (to == null || from == null || to.equals(from.getString("regUserId"))) {
            return;
        }
        String name = session == CASE_HELP ? "病例求助" : session == REWARD ? "打赏" : "问答";
        String title = question == null ? "" : question.getString("title");
        int id = mBackend.mMessages.add(to, session, name, title + "|" + info,
                session == TOPIC_ANSWER ? "" : "melritix://com.syralio.app/caseHelp/" + route);
        JSONObject m = mBackend.mMessages.find(to, id);
        m.put("type", type);
        m.put("regUserId", from.getString("regUserId"));
        m.put("userName", from.getString("userName"));
        m.put("userImg", from.getString("avatar"));
        m.put("refId", String.valueOf((answer != null ? answer : question).get("id")));
        JSONObject ref = new JSONObject(true);
        ref.put(session == TOPIC_ANSWER ? "question" : "caseHelp", question);
        ref.put(session == TOPIC_ANSWER ? "answer" : "caseHelpAnswer", answer);
        m.put("refObj", ref);
        JSONObject exts = new JSONObject(true);
        exts.put("avatar", from.getString("avatar"));
        exts.put("userName", from.getString("userName"));
        exts.put("redirectPage", answer != null ? 3 : 1); // the topic messages open an answer (3) or a question (1)
        exts.put("redirectRefId", m.getString("refId"));
        m.put("exts", exts.toJSONString());
    }

    private List<JSONObject> rewards(String answerId) {
        List<JSONObject> list = mRewards.get(String.valueOf(answerId));
        if (list == null) {
            list = new ArrayList<>();
            mRewards.put(String.valueOf(answerId), list);
        }
        return list;
    }

    /** The seedlings of a reward, as the app sends them: DES (its key) in Base64, URL-encoded. */
    private static int seeding(String sent) {
        try {
            String v = sent.contains("%") ? URLDecoder.decode(sent, "ISO8859-1") : sent;
            byte[] key = Arrays.copyOf("YOUR_DES_KEY".getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            return Integer.parseInt(new String(cipher.doFinal(Base64.getDecoder().decode(v)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return 0;
        }
    }

    private List<String> invited(String caseId) {
        List<String> list = mInvited.get(String.valueOf(caseId));
        if (list == null) {
            list = new ArrayList<>();
            mInvited.put(String.valueOf(caseId), list);
        }
        return list;
    }

    /** ranking/list's rows (board kind, month by type); ranking/topOneList's leaders are their first rows. */
    private List<JSONObject> ranking(Store store, Req r, JSONObject me, String uid, final int kind, int type) {
        // secondType 1 most answers, 2 quickest adopted answer (seconds from the question's publishing), 3 most
        // questions; type 2 (实时榜) this month's records, 1 last month's; the caller's own standing last (the head row)
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.add(java.util.Calendar.MONTH, type == 1 ? -1 : 0);
        String period = new SimpleDateFormat("yyyy-MM").format(month.getTime());
        final Map<String, Integer> score = new LinkedHashMap<>();
        for (JSONObject rec : all(store, kind == 3 ? "case" : "case/answer", r, false)) {
            String id = rec.getString("createUserId");
            JSONObject q = kind == 2 ? store.find(rec.getString("questionId")) : null;
            if (id == null || !rec.getString("gmtCreate").startsWith(period) || kind == 2 && (rec.getIntValue("adopt") != 1 || q == null)) {
                continue;
            }
            int s = kind != 2 ? 1 : (int) ((millis(rec.getString("gmtCreate")) - millis(q.getString("gmtPublish"))) / 1000);
            score.put(id, !score.containsKey(id) ? s : kind == 2 ? Math.min(s, score.get(id)) : score.get(id) + 1);
        }
        List<String> ids = new ArrayList<>(score.keySet());
        java.util.Collections.sort(ids, (a, b) -> kind == 2 ? score.get(a) - score.get(b) : score.get(b) - score.get(a));
        List<JSONObject> out = new ArrayList<>();
        JSONObject head = Backend.brief(me);
        head.put("ranking", -1);
        for (String id : ids) {
            JSONObject o = Backend.brief(mBackend.userById(id));
            o.put("ranking", out.size() + 1);
            o.put(kind == 1 ? "answerCount" : kind == 2 ? "solveTimeStamp" : "caseCount", score.get(id));
            out.add(o);
            head = id.equals(uid) ? o.clone() : head;
        }
        out.add(head);
        return out;
    }

    /** A family's records as the caller sees them, not filtered by the caller's query (paging, labels). */
    private static List<JSONObject> all(Store store, String family, Req r, boolean mine) {
        Map<String, String> query = new LinkedHashMap<>(r.params);
        r.params.clear();
        try {
            return store.list(family, r, mine);
        } finally {
            r.params.putAll(query);
        }
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The text of an editor's HTML, as a list shows it (the editor writes other characters as &#NNNN;). */
    static String plain(String html) {
        String text = html == null ? "" : html.replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("&#(x?)([0-9]+|(?<=x)[0-9a-fA-F]+);").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int c = Integer.parseInt(m.group(2), m.group(1).isEmpty() ? 10 : 16);
            m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(new String(Character.toChars(c))));
        }
        m.appendTail(sb);
        return sb.toString().replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
