// Stand-in for the app's own backend (stubs/server): shared cases (photo groups), their comments, ratings and admins.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The case-share square: a published case (photo/saveGroupV2) is kept with its
 * author, department, labels and the pictures of its rich text; the square and a doctor's list show
 * what the caller may see (visible 1 = everyone, else the author only); a case answers with the
 * caller's like and the live counts. Likes and collects are the Store's marks (photo/like, photo/collect,
 * photo/comment/like); comments and replies are kept here.
 */
class PhotoRoutes {

    private static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]+)\"");

    private final Backend mBackend;
    /** id -> case, oldest first */
    private final Map<String, JSONObject> mGroups = new LinkedHashMap<>();
    /** id -> comment (PhotoGroupCommentInfo), oldest first */
    private final Map<String, JSONObject> mComments = new LinkedHashMap<>();
    /** user id/column id (empty: the whole square) -> the id mark of the user's last clearing of its red dots */
    private final Map<String, Integer> mSeen = new HashMap<>();
    /** a case competition runs now (operators' setting) */
    boolean mMatchOpen;

    PhotoRoutes(Backend backend) {
        mBackend = backend;
    }

    Backend.Reply handle(Req r, String p, JSONObject me) {
        if (p.equals("api/operation/activity/getActivityTime")) {
            // whether a case competition runs now: the operators' setting (Backend.openMatch)
            return Backend.ok(mMatchOpen);
        }
        if (!p.startsWith("photo/")) {
            return null;
        }
        String uid = me == null ? "" : me.getString("regUserId");
        switch (p) {
            case "photo/listData": {
                // my case images (ImageTagNew.ResultBean, type 4 = a case), by one of their labels
                List<JSONObject> out = new ArrayList<>();
                String label = r.param("labelId");
                for (JSONObject g : groups()) {
                    boolean labelled = label == null || label.isEmpty() || label.equals("0"); // 0: "全部"
                    for (Object l : g.getJSONArray("labels")) {
                        labelled = labelled || label.equals(((JSONObject) l).getString("id"));
                    }
                    if (g.getString("regUserId").equals(uid) && labelled) {
                        JSONObject o = new JSONObject(true);
                        o.put("id", g.get("id"));
                        o.put("type", 4);
                        o.put("stationId", me.getString("stationId"));
                        o.put("gmtCreate", g.get("gmtCreate"));
                        o.put("labels", g.get("labels"));
                        o.put("h5Url", g.get("h5Url")); // the share address DoctorPicUtils shares
                        o.put("photoGroup", view(g, me));
                        out.add(o);
                    }
                }
                return Backend.page(out, r);
            }
            case "photo/label": {
                // my labels, after "all" (id 0), each with how many of my cases carry it
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject g : groups()) {
                    if (g.getString("regUserId").equals(uid)) {
                        mine.add(g);
                    }
                }
                List<JSONObject> out = new ArrayList<>();
                out.add(label(0, "全部", mine.size()));
                for (JSONObject l : mBackend.mStore.list("photo/label", r, true)) {
                    int total = 0;
                    for (JSONObject g : mine) {
                        total += g.getJSONArray("labels").toJSONString().contains("\"id\":" + l.get("id") + ",") ? 1 : 0;
                    }
                    out.add(label(l.getIntValue("id"), l.getString("label"), total));
                }
                return Backend.ok(out);
            }
            case "photo/label/save": {
                // a new label of mine; named with a case of mine, that case carries it too
                if (me == null) {
                    return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
                }
                JSONObject l = mBackend.mStore.add("photo/label", r.bodyObject(), me);
                JSONObject g = mGroups.get(r.param("photoId"));
                if (g != null && g.getString("regUserId").equals(uid)) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", l.get("id"));
                    o.put("label", l.get("label"));
                    g.getJSONArray("labels").add(o);
                }
                return Backend.ok(l);
            }
            case "photo/label/update": {
                // a label of mine renamed; the cases carrying it show the new name
                for (JSONObject l : mBackend.mStore.search("photo/label", null)) {
                    if (l.getString("id").equals(r.param("labelId")) && uid.equals(l.getString("createUserId"))) {
                        l.put("label", r.param("label"));
                        int total = 0;
                        for (JSONObject g : mGroups.values()) {
                            for (Object o : g.getJSONArray("labels")) {
                                if (((JSONObject) o).getString("id").equals(l.getString("id"))) {
                                    ((JSONObject) o).put("label", r.param("label"));
                                    total += uid.equals(g.getString("regUserId")) ? 1 : 0;
                                }
                            }
                        }
                        return Backend.ok(label(l.getIntValue("id"), l.getString("label"), total));
                    }
                }
                return Backend.fail(Backend.FAIL, "标签不存在");
            }
            case "photo/label/remove":
                // a label of mine deleted: my cases carrying it drop it too (the Store then drops the label's record)
                for (JSONObject g : mGroups.values()) {
                    if (g.getString("regUserId").equals(uid)) {
                        g.getJSONArray("labels").removeIf(l -> ((JSONObject) l).getString("id").equals(r.param("labelId")));
                    }
                }
                return null;
            case "photo/open":
            case "photo/label/select": {
                // my case's visibility (isOpen: 1 everyone, 2 me alone, 4 my contacts) or its labels;
                // the task's picture form (no photoType) keeps them as sent
                JSONObject g = mGroups.get(r.param("photoId"));
                JSONObject form = g == null ? mBackend.mStore.find(String.valueOf(r.param("photoId"))) : null;
                if (g != null && g.getString("regUserId").equals(uid)) {
                    if (p.equals("photo/open")) {
                        g.put("visible", r.param("isOpen"));
                    } else {
                        g.put("labels", labels(r.param("labelIds")));
                    }
                } else if (form != null && uid.equals(form.getString("createUserId"))) {
                    form.put(p.equals("photo/open") ? "isOpen" : "labelIds", r.param(p.equals("photo/open") ? "isOpen" : "labelIds"));
                } else {
                    return Backend.fail(Backend.FAIL, "病例不存在");
                }
                return Backend.ok(1);
            }
            case "photo/saveGroupV2":
            case "photo/saveActivityGroup":
                return me == null ? Backend.fail(Backend.AUTH_FAIL, "请重新登录") : Backend.ok(view(save(r, me), me));
            case "photo/squareList":
            case "photo/listPhotoGroup": {
                List<JSONObject> out = new ArrayList<>();
                String dept = r.param("labelIds");
                String owner = r.param("targetUserId");
                for (JSONObject g : groups()) {
                    boolean mine = g.getString("regUserId").equals(uid);
                    if ((mine || "1".equals(g.getString("visible")))
                            && (dept == null || dept.isEmpty() || inDepartments(dept, g.getString("hlDeptId")))
                            && (owner == null || owner.isEmpty() || owner.equals(g.getString("regUserId")))) {
                        out.add(view(g, me));
                    }
                }
                return Backend.page(out, r);
            }
            case "photo/ratingPhoto": {
                JSONObject g = mGroups.get(r.param("photoId"));
                if (g == null) {
                    return Backend.fail(Backend.FAIL, "病例不存在");
                }
                g.put("rating", r.intParam("rating", 0));
                g.put("ratingImg", "http://" + r.host + "/img/qr/rating" + r.intParam("rating", 0) + ".png"); // its badge
                return Backend.ok(null);
            }
            case "photo/updatePhotoDept": {
                JSONObject g = mGroups.get(r.param("photoId"));
                if (g == null || !g.getString("regUserId").equals(uid)) {
                    return Backend.fail(Backend.FAIL, "病例不存在");
                }
                g.put("hlDeptId", r.param("hlDeptId"));
                g.put("hlDeptName", Backend.deptName(r.param("hlDeptId")));
                return Backend.ok(Seed.department(Backend.parseInt(r.param("hlDeptId"), 0)));
            }
            case "photo/listDeptAdmin":
                // department image admins are named by the operators; the stand-in has none
                return Backend.ok(new ArrayList<Object>());
            case "photo/comment/save":
                return me == null ? Backend.fail(Backend.AUTH_FAIL, "请重新登录") : comment(r, me);
            case "photo/comment": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject c : mComments.values()) {
                    if (c.getString("photoId").equals(r.param("photoId"))) {
                        out.add(commentView(c, me));
                    }
                }
                if (r.intParam("turn", 0) != 1) {
                    java.util.Collections.reverse(out);
                }
                // type 2: the hot comments alone, shown above the full list (type 1)
                return Backend.page(r.intParam("type", 1) == 2 ? mBackend.mStore.hot(out, "photo/comment/like") : out, r);
            }
            case "photo/comment/remove": {
                JSONObject c = mComments.get(r.param("commentId"));
                JSONArray replies = null; // a reply (to a comment or to a reply) is its replier's, kept in its comment's replies
                for (JSONObject each : mComments.values()) {
                    for (Object reply : each.getJSONArray("replyList")) {
                        if (((JSONObject) reply).getString("id").equals(r.param("commentId"))) {
                            c = (JSONObject) reply;
                            replies = each.getJSONArray("replyList");
                        }
                    }
                }
                if (c == null || !c.getString(replies == null ? "commenter" : "replier").equals(uid)) {
                    return Backend.fail(Backend.FAIL, "评论不存在");
                }
                (replies == null ? mComments.values() : replies).remove(c); // the case's count (view) counts what is left
                return Backend.ok(1);
            }
            case "photo/listLike": {
                List<JSONObject> out = new ArrayList<>();
                JSONObject g = mGroups.get(r.param("photoId"));
                for (JSONObject u : mBackend.allUsers()) {
                    if (mBackend.mStore.marked("photo/like", r.param("photoId"), u)) {
                        JSONObject o = Store.praiser(u);
                        o.put("isAuthor", g != null && u.getString("regUserId").equals(g.getString("regUserId")));
                        // the liker's leading of the case's top department (its admin's badge), as a comment carries it
                        JSONObject d = g == null ? null : Seed.department(Backend.parseInt(g.getString("hlDeptId"), 0));
                        o.put("parentDeptId", d == null ? null : d.getIntValue("parentId") == 0 ? d.getString("id") : d.getString("parentId"));
                        o.put("operatorLeaderInDepts", u.getString("isLeaderInDepts"));
                        out.add(o);
                    }
                }
                return Backend.page(out, r);
            }
            case "photo/squareRash":
                // whether others shared a case since I last cleared the square's dots
                return Backend.ok(me != null && sharedSince(seen(uid, ""), uid, null));
            case "photo/listSquareRash": {
                // the square's columns with a case shared since I cleared them; a column holds the departments of its name
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject c : Seed.columns("2")) {
                    List<String> ids = new ArrayList<>();
                    for (JSONObject d : Seed.allDepartments()) {
                        if (d.getString("deptName").contains(c.getString("columnName"))) {
                            ids.add(d.getString("id"));
                        }
                    }
                    if (me != null && !ids.isEmpty() && sharedSince(seen(uid, c.getString("id")), uid, String.join(",", ids))) {
                        c.put("existPoint", true);
                        out.add(c);
                    }
                }
                return Backend.ok(out);
            }
            case "photo/squareRashClick":
            case "photo/squareRashClickAll": {
                // I cleared the dots of one column, else of the whole square
                String column = r.param("columnId") == null ? "" : r.param("columnId");
                mSeen.put(uid + "/" + column, mBackend.nextId());
                return Backend.ok(Backend.now());
            }
            case "photo/getComplateUrl":
                return Backend.ok("");
            default:
                break;
        }
        if (p.matches("photo/group/\\d+") && "GET".equals(r.method)) {
            JSONObject g = mGroups.get(p.substring(12));
            if (g == null || !"1".equals(g.getString("visible")) && !g.getString("regUserId").equals(uid)) {
                return Backend.fail(Backend.FAIL, "病例不存在或已删除");
            }
            g.put("viewTotal", g.getIntValue("viewTotal") + 1);
            return Backend.ok(view(g, me));
        }
        if (p.matches("photo/group/task/\\d+")) {
            return Backend.ok(null);
        }
        if (p.equals("photo/group/remove")) {
            String id = r.param("groupId") != null ? r.param("groupId") : r.param("photoGroupId");
            JSONObject g = mGroups.get(r.param("id") != null ? r.param("id") : id);
            if (g == null || !g.getString("regUserId").equals(uid)) {
                return Backend.fail(Backend.FAIL, "病例不存在");
            }
            mGroups.remove(g.getString("id"));
            return Backend.ok(1);
        }
        return null;
    }

    /** Whether a case's department is one of the ids (a department group's labelIds) or under one of them. */
    private static boolean inDepartments(String ids, String deptId) {
        JSONObject d = Seed.department(Backend.parseInt(deptId == null ? "" : deptId, 0));
        for (String id : ids.split(",")) {
            if (id.trim().equals(deptId) || d != null && id.trim().equals(d.getString("parentId"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject label(int id, String name, int total) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("label", name);
        o.put("total", total);
        return o;
    }

    private List<JSONObject> groups() {
        List<JSONObject> out = new ArrayList<>(mGroups.values());
        java.util.Collections.reverse(out);
        return out;
    }

    /** A new case, as PhotoGroupBean: the body, its author, department, labels and pictures. */
    private JSONObject save(Req r, JSONObject me) {
        JSONObject body = r.bodyObject();
        JSONObject g = mBackend.mStore.add("photo", body, me);
        g.put("regUserId", me.getString("regUserId"));
        g.put("caseVersion", 2);
        g.put("visible", body.getString("visible") == null ? "1" : body.getString("visible"));
        g.put("creatorUserName", me.getString("userName"));
        g.put("creatorUserPosition", me.getString("userPosition"));
        g.put("creatorAvatar", me.getString("avatar"));
        g.put("creatorMobile", me.getString("mobile"));
        g.put("creatorUserRole", me.getString("role"));
        g.put("creatorStationName", me.getString("stationName"));
        g.put("creatorHlDeptName", me.getString("hlDeptName"));
        g.put("creatorAuthStates", me.getString("authStates"));
        g.put("creatorUserType", me.getIntValue("userType"));
        // a competition entry (ReleaseDoctorImageCaseMatchFirstActivity) sends its history and other findings, no title
        // nor rich text: its title is the history's first line, its page the history and the findings
        String history = body.getString("caseContent");
        if (body.getString("caseTitle") == null && history != null) {
            g.put("caseTitle", history.split("\n")[0]);
        }
        if (body.getString("caseDiagnosis") == null && body.getString("caseAnalysis") == null) {
            g.put("caseDiagnosis", history);
            g.put("caseAnalysis", body.getString("caseDesc"));
        }
        g.put("title", g.getString("caseTitle"));
        g.put("content", g.getString("caseDiagnosis"));
        g.put("gmtCreateText", g.getString("gmtCreate"));
        g.put("gmtModifiedText", g.getString("gmtCreate")); // as a square row reads it
        g.put("h5Url", "http://" + r.host + "/h5/photo_group/" + g.get("id")); // as IMManager.isDoctorImage and ImJumpUtil read it
        g.put("labels", labels(body.getString("labelIds")));
        JSONArray photos = new JSONArray();
        String html = String.valueOf(body.getString("caseDiagnosis")) + body.getString("caseAnalysis");
        Matcher m = IMG.matcher(html);
        while (m.find()) {
            JSONObject ph = new JSONObject(true);
            ph.put("id", mBackend.nextId());
            ph.put("url", m.group(1));
            ph.put("smallUrl", m.group(1));
            ph.put("visible", 1);
            ph.put("gmtCreate", g.getString("gmtCreate"));
            photos.add(ph);
        }
        // the pictures uploaded with photo/save (its photoIds), as that upload kept them
        for (String id : String.valueOf(body.getString("photoIds")).split(",")) {
            JSONObject form = upload(id.trim());
            if (form != null) {
                JSONObject ph = new JSONObject(true);
                ph.put("id", form.get("id"));
                ph.put("url", Backend.imageUrl(r, form.getString("photo")));
                ph.put("smallUrl", Backend.imageUrl(r, form.getString("photo")));
                ph.put("taggingUrl", Backend.imageUrl(r, form.getString("taggingPhoto")));
                ph.put("visible", 1);
                ph.put("gmtCreate", form.getString("gmtCreate"));
                photos.add(ph);
            }
        }
        g.put("photos", photos);
        g.put("shareImgUrl", photos.isEmpty() ? "" : photos.getJSONObject(0).getString("url"));
        mGroups.put(g.getString("id"), g);
        return g;
    }

    /** The kept labels of these ids (comma-separated), as a case carries them. */
    /** The picture photo/save kept under this id, else null. */
    private JSONObject upload(String id) {
        for (JSONObject form : mBackend.mStore.search("photo/form", null)) {
            if (form.getString("id").equals(id)) {
                return form;
            }
        }
        return null;
    }

    private JSONArray labels(String ids) {
        JSONArray labels = new JSONArray();
        for (String id : String.valueOf(ids).split(",")) {
            for (JSONObject l : mBackend.mStore.search("photo/label", null)) {
                if (l.getString("id").equals(id.trim())) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", l.get("id"));
                    o.put("label", l.get("label")); // as DoctorImageLabelBean reads it
                    labels.add(o);
                }
            }
        }
        return labels;
    }

    /** The mark of the user's last clearing of a column's dots, or of the whole square's when later. */
    private int seen(String uid, String column) {
        Integer all = mSeen.get(uid + "/");
        Integer one = mSeen.get(uid + "/" + column);
        return Math.max(all == null ? 0 : all, one == null ? 0 : one);
    }

    /** Whether a case others shared with everyone came after the mark (an id), in one of the departments (any when null). */
    boolean sharedSince(int mark, String uid, String deptIds) {
        for (JSONObject g : mGroups.values()) {
            if (g.getIntValue("id") > mark && !g.getString("regUserId").equals(uid) && "1".equals(g.getString("visible"))
                    && (deptIds == null || inDepartments(deptIds, g.getString("hlDeptId")))) {
                return true;
            }
        }
        return false;
    }

    /** A case with the caller's like and its live counts. */
    JSONObject view(JSONObject g, JSONObject me) {
        JSONObject o = g.clone();
        String id = g.getString("id");
        int comments = 0;
        for (JSONObject c : mComments.values()) {
            comments += c.getString("photoId").equals(id) ? 1 + c.getJSONArray("replyList").size() : 0; // a comment and its replies
        }
        o.put("commentTotal", comments);
        o.put("likeTotal", mBackend.mStore.markCount("photo/like", id));
        o.put("praise", me != null && mBackend.mStore.marked("photo/like", id, me));
        o.put("isLike", me != null && mBackend.mStore.marked("photo/like", id, me) ? 1 : 0);
        return o;
    }

    /** A comment on a case (commentId 0), else a reply to a comment or to one of its replies. */
    private Backend.Reply comment(Req r, JSONObject me) {
        JSONObject body = r.bodyObject();
        String photoId = body.getString("photoId");
        if (!mGroups.containsKey(photoId)) {
            return Backend.fail(Backend.FAIL, "病例不存在或已删除");
        }
        String content = body.getString("content");
        JSONArray files = body.getJSONArray("files");
        if ((content == null || content.trim().isEmpty()) && (files == null || files.isEmpty())) {
            return Backend.fail(Backend.FAIL, "评论内容不能为空");
        }
        long target = body.getLongValue("commentId");
        JSONObject c = new JSONObject(true);
        c.put("id", mBackend.nextId());
        c.put("content", content);
        c.put("gmtCreate", Backend.now());
        c.put("gmtCreateText", Backend.now());
        c.put("createUserId", me.getString("regUserId")); // its owner, whom a reply tells (Store.notice)
        if (target != 0) {
            JSONObject parent = mComments.get(String.valueOf(target));
            JSONObject replied = null;
            for (JSONObject each : mComments.values()) {
                for (Object reply : each.getJSONArray("replyList")) {
                    if (((JSONObject) reply).getLongValue("id") == target) {
                        parent = each;
                        replied = (JSONObject) reply;
                    }
                }
            }
            if (parent == null) {
                return Backend.fail(Backend.FAIL, "评论不存在");
            }
            c.put("replier", me.getString("regUserId"));
            c.put("replierAvatar", me.getString("avatar"));
            c.put("replierUserName", me.getString("userName"));
            c.put("commenter", replied == null ? parent.getString("commenter") : replied.getString("replier"));
            c.put("commenterUserName", replied == null ? parent.getString("commenterUserName") : replied.getString("replierUserName"));
            c.put("replierIsAuthor", me.getString("regUserId").equals(mGroups.get(photoId).getString("regUserId")));
            parent.getJSONArray("replyList").add(c);
            mBackend.mStore.notice("discuss", replied == null ? parent : replied, me, content, mBackend.mStore.route(mGroups.get(photoId)), null);
            // the answer names the doctor who replied as its commenter (BaseCommentDetailPresenter.updateReplyInfo copies it)
            JSONObject answer = c.clone();
            answer.put("commenter", me.getString("regUserId"));
            answer.put("commenterAvatar", me.getString("avatar"));
            answer.put("commenterUserName", me.getString("userName"));
            return Backend.ok(answer);
        }
        c.put("photoId", photoId);
        c.put("commenter", me.getString("regUserId"));
        c.put("commenterAvatar", me.getString("avatar"));
        c.put("commenterUserName", me.getString("userName"));
        c.put("commenterUserPosition", me.getString("userPosition"));
        c.put("commenterStationName", me.getString("stationName"));
        c.put("commenterHlDeptName", me.getString("hlDeptName"));
        c.put("commenterUserType", me.getIntValue("userType"));
        c.put("isValid", 1);
        c.put("type", 1);
        c.put("replyList", new JSONArray());
        JSONArray out = new JSONArray();
        if (files != null) {
            for (Object f : files) {
                JSONObject file = ((JSONObject) f).clone();
                file.put("commentId", c.get("id"));
                if (file.getIntValue("fileType") == 1) {
                    file.put("url", Backend.imageUrl(r, file.getString("fileVal"))); // the full address, as a case's pictures
                } else {
                    // a picture kept by photo/save (the comment's own, uploaded), else a cited picture of a case, by its id
                    JSONObject form = upload(String.valueOf(file.getString("fileVal")));
                    if (form != null) {
                        JSONObject ph = new JSONObject(true);
                        ph.put("id", form.getIntValue("id"));
                        ph.put("url", Backend.imageUrl(r, form.getString("photo"))); // the full address, like a file of type 1
                        ph.put("smallUrl", ph.getString("url"));
                        ph.put("taggingUrl", Backend.imageUrl(r, form.getString("taggingPhoto")));
                        ph.put("smallTaggingUrl", ph.getString("taggingUrl"));
                        ph.put("visible", 1);
                        ph.put("gmtCreate", form.getString("gmtCreate"));
                        ph.put("audios", form.get("audios"));
                        ph.put("texts", form.get("texts"));
                        file.put("photo", ph);
                        file.put("url", ph.getString("url"));
                    }
                    for (JSONObject g : mGroups.values()) {
                        for (Object ph : g.getJSONArray("photos")) {
                            if (((JSONObject) ph).getString("id").equals(file.getString("fileVal"))) {
                                file.put("photo", ph);
                                file.put("url", ((JSONObject) ph).getString("url"));
                            }
                        }
                    }
                }
                out.add(file);
            }
        }
        c.put("files", out);
        mComments.put(c.getString("id"), c);
        mBackend.mStore.notice("discuss", mGroups.get(photoId), me, content, mBackend.mStore.route(mGroups.get(photoId)), null); // to the case's author
        return Backend.ok(commentView(c, me)); // the app shows the sent comment from this answer
    }

    private JSONObject commentView(JSONObject c, JSONObject me) {
        JSONObject o = c.clone();
        o.put("likeTotal", mBackend.mStore.markCount("photo/comment/like", c.getString("id")));
        o.put("isLike", me != null && mBackend.mStore.marked("photo/comment/like", c.getString("id"), me) ? 1 : 0);
        // the commenter's leading of the case's top department (its admin's badge)
        JSONObject g = mGroups.get(c.getString("photoId"));
        JSONObject d = g == null ? null : Seed.department(Backend.parseInt(g.getString("hlDeptId"), 0));
        o.put("parentDeptId", d == null ? null : d.getIntValue("parentId") == 0 ? d.getString("id") : d.getString("parentId"));
        o.put("commenterLeaderInDepts", mBackend.userById(c.getString("commenter")).getString("isLeaderInDepts"));
        return o;
    }
}
