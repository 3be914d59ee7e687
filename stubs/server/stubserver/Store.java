// Stand-in for the app's own backend (stubs/server): keeps what the app posts and lists it back.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The generic part of the stub, so that the calls beyond the account ones work without a case
 * each. Paths are read by their shape:
 * <ul>
 * <li>a write (last segment save..., add..., submit..., release..., create...) keeps its body and
 * fields as a record of its family (the path less that segment), with a new id, the sender and the
 * time; a body naming one of the family's records (id, questionId) updates it;</li>
 * <li>a list (a segment holding "list", or a GET on a family's own path such as photo/comment)
 * answers that family's records, newest first, filtered by the query fields the records carry,
 * paged by page/limit; ".../my" keeps the caller's own;</li>
 * <li>a GET whose last segment is a number answers the record with that id;</li>
 * <li>like/unlike, collect/uncollect, attention[/cancel] switch a mark of the caller on a target;
 * islike/iscollect read it (1/0); like lists answer who set it;</li>
 * <li>DELETE or remove/delete drops the records named by id, and the records they referred to count them no more.</li>
 * </ul>
 * Anything else answers code 0 with empty data and is logged once.
 */
class Store {

    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList(
            "page", "limit", "pageSize", "pagesize", "currentPage", "pageno", "turn", "position", "isChange",
            "token", "userid", "read", "idType", "hasPhoto", "sign", "timestamp", "direction", "anchorId",
            "targetUserId"));

    /** List paths that name their family otherwise: path -> family, and whether only the caller's own. */
    private static final String[][] ALIASES = {
            {"my/questionPublish", "topic/question", ""}, {"my/answerPublish", "topic/answer", ""},
            {"photo/listData", "photo", "mine"}, {"photo/list", "photo", "mine"},
    };

    /** The families whose writes CaseHelpRoutes.message reports in a message-centre session: no notice of their own. */
    private static final Set<String> SESSION_TOLD = new HashSet<>(Arrays.asList("case/answer", "case/comment", "topic/answer"));

    /** The app's detail screen of a family's record (a route its router registers), to which its id is added. */
    private static final String[][] ROUTES = {
            {"case", "caseHelp/questionDetail?id="}, {"case/answer", "caseHelp/answerDetail?id="},
            {"topic/question", "h5/question?id="}, {"topic/answer", "h5/answer?id="},
            {"photo", "doctorimage/photoGroup?id="}, {"info", "common/info?id_key="},
    };

    private final Backend mBackend;
    /** family -> records, oldest first */
    private final Map<String, List<JSONObject>> mRecords = new HashMap<>();
    /** mark kind (e.g. photo/like) -> target id -> users who set it */
    private final Map<String, Map<String, Set<String>>> mMarks = new HashMap<>();
    /** mark kind + target id + user -> when the user set it */
    private final Map<String, String> mMarkTimes = new HashMap<>();
    private final Set<String> mLogged = new HashSet<>();
    /** "discuss" or "goodUp" + user id -> that user's notices (MessageCommentInfo / MessagePraiseInfo) */
    private final Map<String, List<JSONObject>> mNotices = new HashMap<>();

    Store(Backend backend) {
        mBackend = backend;
    }

    JSONObject add(String family, JSONObject body, JSONObject user) {
        // a body naming one of this family's records by id (or questionId, as the editors send) edits it
        for (String key : new String[]{"id", "questionId"}) {
            JSONObject old = body.get(key) == null ? null : find(String.valueOf(body.get(key)));
            if (old != null && mRecords.get(family) != null && mRecords.get(family).contains(old)) {
                old.putAll(body);
                old.put("id", Backend.parseInt(old.getString("id"), 0) > 0 ? old.get("id") : body.get(key));
                old.put("gmtModified", Backend.now());
                return old;
            }
        }
        JSONObject rec = new JSONObject(true);
        rec.putAll(body);
        rec.put("id", mBackend.nextId());
        if (user != null) {
            JSONObject who = Backend.brief(user);
            for (Map.Entry<String, Object> e : who.entrySet()) {
                if (!rec.containsKey(e.getKey())) {
                    rec.put(e.getKey(), e.getValue());
                }
            }
            rec.put("createUserId", user.getString("regUserId"));
            rec.put("hospUser", who);
            rec.put("user", who);
        }
        String now = Backend.now();
        rec.put("gmtCreate", now);
        rec.put("gmtCreatetime", now);
        rec.put("createTime", now);
        // the records this one refers to (its ...Id fields) count it: an answer raises answerCount
        String child = family.substring(family.lastIndexOf('/') + 1);
        if (child.equals("comment") && user != null) {
            rec.put("commenterUserName", user.getString("userName")); // as CommentItemView reads a comment
            rec.put("gmtCreateText", now);
        }
        List<JSONObject> parents = new ArrayList<>();
        for (Map.Entry<String, Object> e : body.entrySet()) {
            if (e.getKey().endsWith("Id") && e.getValue() != null) {
                JSONObject parent = find(String.valueOf(e.getValue()));
                if (parent != null && parent != rec) {
                    parent.put(child + "Count", parent.getIntValue(child + "Count") + 1);
                    parents.add(parent);
                }
            }
        }
        // one notice for each receiver, newest record first (the answer commented on, then its question);
        // each opens the record commented on
        parents.sort((a, b) -> Integer.compare(b.getIntValue("id"), a.getIntValue("id")));
        Set<String> told = new HashSet<>();
        for (JSONObject parent : parents) {
            if (!SESSION_TOLD.contains(family) && told.add(parent.getString("createUserId"))) {
                notice("discuss", parent, user, body.getString("content"), route(parents.get(0)), null);
            }
        }
        List<JSONObject> list = mRecords.get(family);
        if (list == null) {
            list = new ArrayList<>();
            mRecords.put(family, list);
        }
        list.add(rec);
        return rec;
    }

    /** A family's records, newest first, filtered by the request's fields. */
    List<JSONObject> list(String family, Req r, boolean mine) {
        List<JSONObject> all = mRecords.get(family);
        List<JSONObject> out = new ArrayList<>();
        if (all == null) {
            return out;
        }
        JSONObject me = mBackend.currentUser(r);
        String owner = mine ? (me == null ? "" : me.getString("regUserId")) : r.param("targetUserId");
        if (!mine && (owner == null || owner.isEmpty()) && r.path.startsWith("my/")) {
            return me == null ? out : list(family, r, true); // my/...: the caller's own unless another user is named
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject rec = all.get(i);
            if (owner != null && !owner.isEmpty() && !owner.equals(rec.getString("createUserId")) || mine && me == null) {
                continue;
            }
            boolean keep = true;
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                String v = e.getValue();
                Object have = rec.get(e.getKey());
                if (NOT_FILTERS.contains(e.getKey()) || v == null || v.isEmpty()
                        || have instanceof Map || have instanceof List) {
                    continue;
                }
                if (have == null) {
                    // a reference under another name (caseHelpId asked, questionId kept)
                    if (e.getKey().endsWith("Id") && find(v) != null) {
                        keep = refersTo(rec, v);
                        if (!keep) {
                            break;
                        }
                    }
                    continue;
                }
                if (!v.equals(String.valueOf(have))) {
                    keep = false;
                    break;
                }
            }
            if (keep) {
                out.add(decorate(rec, me));
            }
        }
        return out;
    }

    /** The records of a family whose title or content holds a word (home/search). */
    List<JSONObject> search(String family, String word) {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> all = mRecords.get(family);
        if (all != null) {
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject rec = all.get(i);
                if (Social.contains(rec.getString("title"), word) || Social.contains(rec.getString("content"), word)) {
                    out.add(rec);
                }
            }
        }
        return out;
    }

    private static boolean refersTo(JSONObject rec, String id) {
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            if (e.getKey().endsWith("Id") && !e.getKey().equals("createUserId") && id.equals(String.valueOf(e.getValue()))) {
                return true;
            }
        }
        return false;
    }

    /** A copy of a record with the caller's own marks on it (isLike, collect, isAttention and attentionType). */
    JSONObject decorate(JSONObject rec, JSONObject me) {
        JSONObject out = rec.clone();
        if (me == null) {
            return out;
        }
        String id = rec.getString("id");
        for (Map.Entry<String, Map<String, Set<String>>> e : mMarks.entrySet()) {
            Set<String> who = e.getValue().get(id);
            if (who == null) {
                continue; // a mark of another kind: it must not reset this one
            }
            int v = who != null && who.contains(me.getString("regUserId")) ? 1 : 0;
            if (e.getKey().endsWith("/like")) {
                out.put("isLike", v);
            } else if (e.getKey().endsWith("/collect")) {
                out.put("collect", v);
                out.put("isCollect", v);
            } else if (e.getKey().endsWith("/attention")) {
                out.put("isAttention", v);
                out.put("attentionType", v); // as a followed question's screen reads it (TopicQuestionDetailInfo)
            }
        }
        return out;
    }

    JSONObject find(String id) {
        for (List<JSONObject> list : mRecords.values()) {
            for (JSONObject rec : list) {
                if (id.equals(rec.getString("id"))) {
                    return rec;
                }
            }
        }
        return null;
    }

    Backend.Reply handle(Req r, String p) {
        String[] seg = p.split("/");
        String last = seg[seg.length - 1];
        String parent = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : "";
        String lower = last.toLowerCase();
        JSONObject me = mBackend.currentUser(r);
        Backend.Reply msg = messages(r, p, me);
        if (msg != null) {
            return msg;
        }

        // marks: like / collect / attention and their reads
        if (lower.equals("islike") || lower.equals("iscollect")) {
            String kind = parent + "/" + lower.substring(2);
            return Backend.ok(me != null && marked(kind, target(r, seg), me) ? 1 : 0);
        }
        String kind = null;
        Boolean on = null;
        String numeric = last.matches("\\d+") ? last : null;
        String q = numeric == null ? p : parent;
        String qlast = q.contains("/") ? q.substring(q.lastIndexOf('/') + 1) : q;
        String qparent = q.contains("/") ? q.substring(0, q.lastIndexOf('/')) : "";
        if (qlast.equals("like") || qlast.equals("collect") || qlast.equals("attention")) {
            kind = q;
            on = Boolean.TRUE;
            String flag = r.param(qlast);
            if (flag != null && !flag.isEmpty()) {
                on = !"0".equals(flag);
            }
        } else if (qlast.equals("unlike") || qlast.equals("uncollect")) {
            kind = qparent + "/" + qlast.substring(2);
            on = Boolean.FALSE;
        } else if (qlast.equals("cancel") && qparent.endsWith("attention")) {
            kind = qparent;
            on = Boolean.FALSE;
        }
        if (kind != null && !"GET".equals(r.method) || kind != null && r.params.containsKey(qlast)
                || kind != null && numeric != null) {
            if (me == null) {
                return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
            }
            String t = numeric != null ? numeric : target(r, seg);
            mark(kind.replaceAll("/\\d+", ""), t, me, on);
            return Backend.ok(1);
        }
        if (lower.equals("listlike") || p.endsWith("/like/list")) {
            String k = lower.equals("listlike") ? (parent.isEmpty() ? "info" : parent) + "/like" : parent;
            Map<String, Set<String>> byTarget = mMarks.get(k);
            Set<String> who = byTarget == null ? null : byTarget.get(target(r, seg));
            List<JSONObject> users = new ArrayList<>();
            if (who != null) {
                for (String id : who) {
                    users.add(praiser(mBackend.userById(id)));
                }
            }
            return Backend.page(users, r);
        }

        // removal
        if ("DELETE".equals(r.method) || lower.startsWith("remove") || lower.startsWith("delete")) {
            Set<String> ids = new LinkedHashSet<>();
            for (String s : seg) {
                if (s.trim().matches("\\d+")) {
                    ids.add(s.trim());
                }
            }
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (e.getKey().endsWith("Id") || e.getKey().endsWith("Ids") || e.getKey().equals("id")) {
                    for (String s : e.getValue().split(",")) {
                        if (!s.trim().isEmpty()) {
                            ids.add(s.trim());
                        }
                    }
                }
            }
            int n = 0;
            for (Map.Entry<String, List<JSONObject>> f : mRecords.entrySet()) {
                List<JSONObject> list = f.getValue();
                String child = f.getKey().substring(f.getKey().lastIndexOf('/') + 1);
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (ids.contains(list.get(i).getString("id"))) {
                        // the records it referred to no longer count it (add raised their ...Count)
                        for (Map.Entry<String, Object> e : list.remove(i).entrySet()) {
                            JSONObject was = e.getKey().endsWith("Id") && e.getValue() != null ? find(String.valueOf(e.getValue())) : null;
                            if (was != null && was.getIntValue(child + "Count") > 0) {
                                was.put(child + "Count", was.getIntValue(child + "Count") - 1);
                            }
                        }
                        n++;
                    }
                }
            }
            return Backend.ok(n);
        }

        // writes
        boolean write = lower.startsWith("save") || lower.startsWith("add") || lower.startsWith("submit")
                || lower.startsWith("release") || lower.startsWith("create");
        if (write && !"GET".equals(r.method) || lower.startsWith("save") || lower.equals("submit")) {
            return Backend.ok(add(parent, r.bodyObject(), me));
        }

        // lists
        int li = -1;
        for (int i = 0; i < seg.length; i++) {
            if (seg[i].toLowerCase().contains("list")) {
                li = i;
                break;
            }
        }
        for (String[] a : ALIASES) {
            if (a[0].equals(p)) {
                return Backend.page(list(a[1], r, !a[2].isEmpty()), r);
            }
        }
        if ("GET".equals(r.method) && mRecords.containsKey(p)) {
            return Backend.page(list(p, r, false), r);
        }
        if (li >= 0) {
            StringBuilder family = new StringBuilder();
            for (int i = 0; i < li; i++) {
                family.append(i > 0 ? "/" : "").append(seg[i]);
            }
            boolean mine = last.equals("my") || last.startsWith("my");
            return Backend.page(list(family.toString(), r, mine), r);
        }

        // details
        if ("GET".equals(r.method) && numeric != null) {
            JSONObject rec = find(numeric);
            if (rec != null) {
                return Backend.ok(decorate(rec, me));
            }
        }
        if (lower.startsWith("count")) {
            return Backend.ok(0);
        }
        if (mLogged.add(r.method + " " + r.host + r.fullPath)) {
            System.err.println("[backend-stub] no handler, answering empty: " + r.method + " " + r.host + r.fullPath);
        }
        boolean paged = r.params.containsKey("page") || r.params.containsKey("limit");
        return Backend.ok(paged ? new ArrayList<Object>() : null);
    }

    /** The id a mark or a like list is about: the first field named ...Id (photoType and the like aside). */
    private static String target(Req r, String[] seg) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey();
            if ((k.endsWith("Id") || k.equals("id")) && !k.equals("targetUserId") && !k.equals("hostUserId")) {
                return e.getValue();
            }
        }
        String last = seg[seg.length - 1];
        return last.matches("\\d+") ? last : "";
    }

    /** A user who liked something, as DetailPraiseInfo reads a praiser. */
    static JSONObject praiser(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.getIntValue("id"));
        o.put("operator", u.getString("regUserId"));
        o.put("operatorAvatar", u.getString("avatar"));
        o.put("operatorUserName", u.getString("userName"));
        o.put("operatorUserType", u.getIntValue("userType"));
        o.put("operatorUserPosition", u.getString("userPosition"));
        o.put("operatorStationName", u.getString("stationName"));
        o.put("operatorHlDeptName", u.getString("hlDeptName"));
        o.put("operatorAuthStates", u.getString("authStates"));
        return o;
    }

    /**
     * The app's link to a record's screen, as SchameFilterActivity routes it: its family's detail, else
     * (a comment) that of the newest older record it refers to; "" when none.
     */
    String route(JSONObject rec) {
        for (String[] f : ROUTES) {
            List<JSONObject> list = mRecords.get(f[0]);
            if (list != null && list.contains(rec)) {
                return "melritix://com.syralio.app/" + f[1] + rec.get("id");
            }
        }
        JSONObject refers = null;
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            JSONObject r = !e.getKey().endsWith("Id") || e.getKey().equals("createUserId") ? null : find(String.valueOf(e.getValue()));
            if (r != null && r.getIntValue("id") < rec.getIntValue("id") && (refers == null || r.getIntValue("id") > refers.getIntValue("id"))) {
                refers = r;
            }
        }
        return refers == null ? "" : route(refers);
    }

    /**
     * Tells the owner of a record that someone else commented on it or liked it (a notice, pushed to the owner's phone); route opens it.
     * A like's notice takes the place of the one before on that record, at the top; avatars: its likers' (null: the sender's).
     */
    void notice(String type, JSONObject about, JSONObject from, String content, String route, String avatars) {
        String owner = about.getString("createUserId");
        if (owner == null || from == null || owner.equals(from.getString("regUserId"))) {
            return;
        }
        JSONObject n = new JSONObject(true);
        n.put("id", mBackend.nextId());
        String title = about.getString("title");
        // a notice carries text: an answer's or a question's HTML as the rows show it
        n.put("title", CaseHelpRoutes.plain(title != null ? title : about.getString("content")));
        n.put("content", CaseHelpRoutes.plain(content));
        n.put("createTimeText", Backend.now());
        n.put("routingUrl", route);
        n.put("sourceUserId", from.getIntValue("regUserId"));
        n.put("sourceUserName", from.getString("userName"));
        n.put("sourceUserImg", from.getString("avatar"));
        n.put("avatars", avatars == null ? from.getString("avatar") : avatars);
        n.put("isRead", 0);
        n.put("refId", about.get("id"));
        List<JSONObject> list = notices(type, owner);
        for (int i = list.size() - 1; i >= 0 && type.equals("goodUp"); i--) {
            if (about.getString("id").equals(list.get(i).getString("refId"))) {
                n.put("id", list.remove(i).get("id"));
            }
        }
        list.add(0, n);
        mBackend.push(owner, type.equals("discuss") ? "评论" : "赞", n.getString("sourceUserName") + ": " + n.getString("content"), MessageRoutes.PUSH);
    }

    List<JSONObject> notices(String type, String user) {
        List<JSONObject> list = mNotices.get(type + user);
        if (list == null) {
            list = new ArrayList<>();
            mNotices.put(type + user, list);
        }
        return list;
    }

    /** The message centre's comment and like notices of the caller. */
    private Backend.Reply messages(Req r, String p, JSONObject me) {
        String uid = me == null ? "" : me.getString("regUserId");
        switch (p) {
            case "msgS/listDiscuss_V1":
                return Backend.page(notices("discuss", uid), r);
            case "msgS/listGoodUp_V1":
                return Backend.page(notices("goodUp", uid), r);
            case "msgS/commentMsgReadAll":
            case "msgS/likeMsgReadAll":
            case "msgS/commentMsgRead":
            case "msgS/likeMsgRead": {
                String id = r.has("commentMsgId") ? r.param("commentMsgId") : r.param("likeMsgId");
                for (JSONObject n : notices(p.startsWith("msgS/comment") ? "discuss" : "goodUp", uid)) {
                    if (id == null || id.equals(n.getString("id"))) {
                        n.put("isRead", 2); // read, as MessageCommentInfo/MessagePraiseInfo read it
                    }
                }
                return Backend.ok(null);
            }
            case "msgS/countMsgSessionNotRead": {
                int n = 0;
                for (String type : new String[]{"discuss", "goodUp"}) {
                    for (JSONObject m : notices(type, uid)) {
                        n += m.getIntValue("isRead") == 0 ? 1 : 0;
                    }
                }
                return Backend.ok(n);
            }
            default:
                return null;
        }
    }

    /** How many records of a family a user made and shows to others (a doctor's home page tabs). */
    int shownBy(String family, String uid) {
        int n = 0;
        List<JSONObject> all = mRecords.get(family);
        for (int i = 0; all != null && i < all.size(); i++) {
            n += uid.equals(all.get(i).getString("createUserId")) && !"0".equals(all.get(i).getString("visible")) ? 1 : 0;
        }
        return n;
    }

    /** How many targets a user has marked in the kinds whose name ends with kindSuffix (e.g. "/collect"). */
    int markedBy(String kindSuffix, JSONObject user) {
        int n = 0;
        for (Map.Entry<String, Map<String, Set<String>>> e : mMarks.entrySet()) {
            for (Set<String> who : e.getKey().endsWith(kindSuffix) ? e.getValue().values() : new ArrayList<Set<String>>()) {
                n += who.contains(user.getString("regUserId")) ? 1 : 0;
            }
        }
        return n;
    }

    int markCount(String kind, String target) {
        Map<String, Set<String>> byTarget = mMarks.get(kind);
        Set<String> who = byTarget == null ? null : byTarget.get(target);
        return who == null ? 0 : who.size();
    }

    /** A comment list's hot ones (type 2): the comments others liked (likeKind, e.g. info/comment/like), most liked first. */
    List<JSONObject> hot(List<JSONObject> comments, String likeKind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments) {
            if (likedByOthers(likeKind, c) > 0) {
                out.add(c);
            }
        }
        out.sort((a, b) -> Integer.compare(likedByOthers(likeKind, b), likedByOthers(likeKind, a)));
        return out;
    }

    private int likedByOthers(String likeKind, JSONObject comment) {
        String by = comment.getString("commenter") != null ? comment.getString("commenter") : comment.getString("createUserId");
        Map<String, Set<String>> byTarget = mMarks.get(likeKind);
        Set<String> who = byTarget == null ? null : byTarget.get(comment.getString("id"));
        return who == null ? 0 : who.size() - (who.contains(by) ? 1 : 0);
    }

    /** The targets a user has marked in one kind (e.g. info/collect). */
    List<String> markedTargets(String kind, JSONObject user) {
        List<String> out = new ArrayList<>();
        Map<String, Set<String>> byTarget = mMarks.get(kind);
        for (Map.Entry<String, Set<String>> e : byTarget == null ? new HashMap<String, Set<String>>().entrySet() : byTarget.entrySet()) {
            if (e.getValue().contains(user.getString("regUserId"))) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    /** When a user set a mark (e.g. collected a target). */
    String markTime(String kind, String target, JSONObject user) {
        return mMarkTimes.get(kind + "|" + target + "|" + user.getString("regUserId"));
    }

    boolean marked(String kind, String target, JSONObject user) {
        Map<String, Set<String>> byTarget = mMarks.get(kind);
        Set<String> who = byTarget == null ? null : byTarget.get(target);
        return who != null && who.contains(user.getString("regUserId"));
    }

    private void mark(String kind, String target, JSONObject user, boolean on) {
        Map<String, Set<String>> byTarget = mMarks.get(kind);
        if (byTarget == null) {
            byTarget = new HashMap<>();
            mMarks.put(kind, byTarget);
        }
        Set<String> who = byTarget.get(target);
        if (who == null) {
            who = new LinkedHashSet<>();
            byTarget.put(target, who);
        }
        if (on) {
            if (who.add(user.getString("regUserId"))) {
                mMarkTimes.put(kind + "|" + target + "|" + user.getString("regUserId"), Backend.now());
            }
        } else {
            who.remove(user.getString("regUserId"));
        }
        JSONObject rec = find(target);
        if (rec != null) {
            String name = kind.substring(kind.lastIndexOf('/') + 1);
            rec.put(name + "Count", who.size());
            if (on && name.equals("like")) {
                // the likers but the owner, newest first, as MessagePraiseItemView splits them (the first the
                // sender's, the rest its strip); one with no picture as " " (the default avatar), so none drops off
                List<String> avatars = new ArrayList<>();
                for (String id : who) {
                    String a = mBackend.userById(id).getString("avatar");
                    if (!id.equals(rec.getString("createUserId"))) {
                        avatars.add(0, a == null || a.isEmpty() ? " " : a);
                    }
                }
                notice("goodUp", rec, user, "赞了你", route(rec), String.join(",", avatars));
            }
        }
    }
}
