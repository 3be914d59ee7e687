// Stand-in for the app's own backend (stubs/server): topic questions, their labels and answers.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The topic calls that the generic Store can't answer by their shape. The labels are one list:
 * the departments (under their own ids, as a department's labelIds names them) and the labels
 * the askers make: a question's label without an id is created under its name. A label's home
 * answers its follower count and the caller's mark (attentionType "1"); following is the Store's
 * mark topic/topic/attention, and "my attention topics" lists the caller's (attentionType 0
 * there, as that list reads it). Question lists filter by label and by asker (hostUserId), answer
 * lists by question (0: any) and by answerer; a new answer tells the asker in the message
 * centre's topic-answer session. A question passes review at once (authStatus 1); the console's
 * "question ID pass|fail [REASON]" returns it to its asker (2, with the reason) or passes it, and
 * a question not passed is listed to its asker alone. Details, marks and removals are the Store's.
 */
class TopicRoutes {

    private final Backend mBackend;
    /** The labels: departments first, then the askers' in the order they were made. */
    private final List<JSONObject> mLabels = new ArrayList<>();

    TopicRoutes(Backend backend) {
        mBackend = backend;
        for (JSONObject d : Seed.allDepartments()) {
            JSONObject l = new JSONObject(true);
            l.put("id", d.get("id"));
            l.put("labelName", d.get("deptName"));
            l.put("content", d.get("deptName") + "话题");
            mLabels.add(l);
        }
    }

    /** The console: "question ID pass|fail [REASON]", an operator's review of a topic question. */
    String command(String[] a) {
        if (!a[0].equals("question") || a.length < 3) {
            return null;
        }
        JSONObject q = mBackend.mStore.find(a[1]);
        if (q == null || !q.containsKey("questionLabels")) {
            return "no such question";
        }
        q.put("authStatus", a[2].startsWith("p") ? 1 : 2);
        q.put("authContent", a[2].startsWith("p") ? "" : a.length > 3 ? a[3] : "");
        return "ok";
    }

    /** Home search: the labels whose name holds the word. */
    JSONArray search(String word) {
        JSONArray found = new JSONArray();
        for (JSONObject l : mLabels) {
            if (Social.contains(l.getString("labelName"), word)) {
                found.add(l);
            }
        }
        return found;
    }

    Backend.Reply handle(Req r, String p, JSONObject me) {
        Store store = mBackend.mStore;
        switch (p) {
            case "topic/question/save": {
                JSONObject body = r.bodyObject();
                if (me == null) {
                    return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
                }
                if (isEmpty(body.getString("title"))) {
                    return Backend.fail(Backend.FAIL, "请填写问题");
                }
                JSONArray labels = new JSONArray();
                for (Object o : body.getJSONArray("labels") == null ? new JSONArray() : body.getJSONArray("labels")) {
                    labels.add(label((JSONObject) o));
                }
                body.remove("labels");
                body.put("topicLabels", labels);
                body.put("questionLabels", labels);
                body.put("authStatus", 1);
                if (isEmpty(body.getString("questionId"))) {
                    body.remove("questionId");
                }
                return Backend.ok(store.add("topic/question", body, me));
            }
            case "topic/topic/list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject l : mLabels) {
                    if (Social.contains(l.getString("labelName"), r.param("labelName"))) {
                        JSONObject o = new JSONObject(true);
                        o.put("id", l.get("id"));
                        o.put("labelName", l.get("labelName"));
                        out.add(o);
                    }
                }
                return Backend.page(out, r);
            }
            case "topic/topic/attention/list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject l : mLabels) {
                    if (me != null && store.marked("topic/topic/attention", l.getString("id"), me)) {
                        JSONObject o = new JSONObject(true);
                        o.put("id", l.get("id"));
                        o.put("labelName", l.get("labelName"));
                        o.put("attentionType", 0);
                        out.add(o);
                    }
                }
                return Backend.page(out, r);
            }
            case "topic/question/list": {
                List<JSONObject> out = new ArrayList<>();
                String labels = "," + (r.has("labelIds") ? r.param("labelIds") : "") + ",";
                String uid = me == null ? "" : me.getString("regUserId");
                for (JSONObject q : all(store, "topic/question", r)) {
                    boolean shown = q.getIntValue("authStatus") == 1 || uid.equals(q.getString("createUserId"));
                    if (shown && owned(q, r) && (labels.equals(",,") || hasLabel(q, labels))) {
                        q.put("answers", answers(store, q.getString("id"), r, 1));
                        out.add(q);
                    }
                }
                return Backend.page(out, r);
            }
            case "topic/answer/list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject a : all(store, "topic/answer", r)) {
                    String q = r.param("questionId");
                    if (owned(a, r) && (isEmpty(q) || "0".equals(q) || q.equals(a.getString("questionId")))) {
                        out.add(a);
                    }
                }
                if (r.intParam("turn", 1) == 2) {
                    // 按热度: most liked first (1, 按时间: newest first)
                    out.sort((x, y) -> Integer.compare(store.markCount("topic/answer/like", y.getString("id")),
                            store.markCount("topic/answer/like", x.getString("id"))));
                }
                return Backend.page(out, r);
            }
            case "topic/question/attention/list": {
                // the questions a doctor follows (关注问题), newest first: 收藏 → 关注的问题
                List<JSONObject> out = new ArrayList<>();
                JSONObject who = isEmpty(r.param("targetUserId")) ? me : mBackend.userById(r.param("targetUserId"));
                for (JSONObject q : all(store, "topic/question", r)) {
                    if (who != null && store.marked("topic/question/attention", q.getString("id"), who)) {
                        out.add(q);
                    }
                }
                return Backend.page(out, r);
            }
            case "topic/answer/comment": {
                // type 2: the hot comments alone, shown above the full list (type 1); each with its likes (likeTotal)
                // and its replies (replyList), the answers to it (commentId) or to one of its replies
                List<JSONObject> all = store.list("topic/answer/comment", r, false);
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject c : all) {
                    if (c.getLongValue("commentId") == 0) {
                        c.put("replyList", InfoRoutes.replies(all, c.getString("id")));
                        out.add(c);
                    }
                }
                out = r.intParam("type", 1) == 2 ? store.hot(out, "topic/answer/comment/like") : out;
                for (JSONObject c : out) {
                    c.put("likeTotal", store.markCount("topic/answer/comment/like", c.getString("id")));
                }
                return Backend.page(out, r);
            }
            case "topic/answer/save": {
                JSONObject body = r.bodyObject();
                JSONObject q = store.find(String.valueOf(body.get("questionId")));
                if (me == null) {
                    return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
                }
                if (q == null || isEmpty(body.getString("content"))) {
                    return Backend.fail(Backend.FAIL, q == null ? "问题不存在" : "请填写回答");
                }
                JSONObject a = store.add("topic/answer", body, me);
                a.put("questionTitle", q.get("title"));
                a.put("question", q);
                mBackend.mCaseHelp.message(CaseHelpRoutes.TOPIC_ANSWER, 0, q.getString("createUserId"), me, q, a,
                        plain(a.getString("content")), "");
                return Backend.ok(a);
            }
            default:
                if ("GET".equals(r.method) && p.matches("topic/answer/\\d+") && store.find(p.substring(13)) != null) {
                    // the question's answers counted as it is read, as CaseHelpRoutes does
                    JSONObject a = store.decorate(store.find(p.substring(13)), me);
                    JSONObject q = store.find(a.getString("questionId"));
                    a.put("questionAnswerCount", q == null ? 0 : q.get("answerCount"));
                    return Backend.ok(a);
                }
                if (p.matches("topic/topic/\\d+")) {
                    JSONObject l = label(p.substring(12));
                    if (l == null) {
                        return Backend.fail(Backend.FAIL, "话题不存在");
                    }
                    JSONObject o = l.clone();
                    o.put("attentionCount", store.markCount("topic/topic/attention", l.getString("id")));
                    o.put("attentionType", me != null && store.marked("topic/topic/attention", l.getString("id"), me) ? "1" : "0");
                    return Backend.ok(o);
                }
                return null;
        }
    }

    private JSONObject label(String id) {
        for (JSONObject l : mLabels) {
            if (l.getString("id").equals(id)) {
                return l;
            }
        }
        return null;
    }

    /** A question's label: the kept one with its id or name, else a new one under that name. */
    private JSONObject label(JSONObject l) {
        JSONObject kept = isEmpty(l.getString("id")) ? null : label(l.getString("id"));
        for (JSONObject other : mLabels) {
            kept = kept == null && other.getString("labelName").equals(l.getString("labelName")) ? other : kept;
        }
        if (kept == null) {
            kept = new JSONObject(true);
            kept.put("id", mBackend.nextId());
            kept.put("labelName", l.getString("labelName"));
            kept.put("content", "");
            mLabels.add(kept);
        }
        JSONObject out = new JSONObject(true);
        out.put("id", kept.getString("id"));
        out.put("labelName", kept.getString("labelName"));
        return out;
    }

    private static boolean hasLabel(JSONObject q, String labels) {
        for (Object l : q.getJSONArray("topicLabels")) {
            if (labels.contains("," + ((JSONObject) l).getString("id") + ",")) {
                return true;
            }
        }
        return false;
    }

    private static boolean owned(JSONObject rec, Req r) {
        String host = r.param("hostUserId");
        return isEmpty(host) || host.equals(rec.getString("createUserId"));
    }

    private List<JSONObject> answers(Store store, String questionId, Req r, int max) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : all(store, "topic/answer", r)) {
            if (out.size() < max && questionId.equals(a.getString("questionId"))) {
                out.add(a);
            }
        }
        return out;
    }

    /** A family's records, newest first, as the caller sees them, whatever the query asks. */
    private static List<JSONObject> all(Store store, String family, Req r) {
        Map<String, String> query = new LinkedHashMap<>(r.params);
        r.params.clear();
        try {
            return store.list(family, r, false);
        } finally {
            r.params.putAll(query);
        }
    }

    private static String plain(String html) {
        return CaseHelpRoutes.plain(html);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
