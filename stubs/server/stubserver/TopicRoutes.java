// Stand-in for the app's own backend (stubs/server): topic questions, their labels and answers.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The topic calls that the generic Store can't answer by their shape. Labels are made by the
 * askers: a question's label without an id is created under its name (family "topic/topic"), so
 * that the label's home, following and search work as the Store's records. Question lists filter
 * by label and by asker (hostUserId), answer lists by question (0: any) and by answerer; a new
 * answer tells the asker in the message centre's topic-answer session. Details, marks and
 * removals are the Store's.
 */
class TopicRoutes {

    private final Backend mBackend;

    TopicRoutes(Backend backend) {
        mBackend = backend;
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
                    labels.add(label(store, (JSONObject) o));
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
                for (JSONObject l : all(store, "topic/topic", r)) {
                    if (Social.contains(l.getString("labelName"), r.param("labelName"))) {
                        out.add(l);
                    }
                }
                return Backend.page(out, r);
            }
            case "topic/question/list": {
                List<JSONObject> out = new ArrayList<>();
                String labels = "," + (r.has("labelIds") ? r.param("labelIds") : "") + ",";
                for (JSONObject q : all(store, "topic/question", r)) {
                    if (owned(q, r) && (labels.equals(",,") || hasLabel(q, labels))) {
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
                a.put("questionAnswerCount", q.get("answerCount"));
                a.put("question", q);
                mBackend.mCaseHelp.message(CaseHelpRoutes.TOPIC_ANSWER, 0, q.getString("createUserId"), me, q, a,
                        plain(a.getString("content")), "");
                return Backend.ok(a);
            }
            default:
                return null;
        }
    }

    /** A question's label: the kept one with its id or name, else a new one under that name. */
    private JSONObject label(Store store, JSONObject l) {
        JSONObject kept = isEmpty(l.getString("id")) ? null : store.find(l.getString("id"));
        for (JSONObject other : store.search("topic/topic", l.getString("labelName"))) {
            kept = kept == null && l.getString("labelName").equals(other.getString("labelName")) ? other : kept;
        }
        if (kept == null) {
            JSONObject body = new JSONObject(true);
            body.put("labelName", l.getString("labelName"));
            body.put("content", "");
            kept = store.add("topic/topic", body, null);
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
        return html == null ? "" : html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
