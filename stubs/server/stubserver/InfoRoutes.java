// Stand-in for the app's own backend (stubs/server): articles, videos, morning papers and books.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the backend's editors publish and the app only reads: articles and videos (family "info",
 * type 1 article, 2 video; a price makes it paid, and nobody here has bought it), morning papers
 * and reading-party books. They come from the console ("info", "paper", "book") or publish() in a
 * test. The app's own writes on them (likes, collects, comments) go through the Store; this class
 * answers the lists and shapes that the Store's generic answers lack.
 */
class InfoRoutes {

    private final Backend mBackend;

    InfoRoutes(Backend backend) {
        mBackend = backend;
    }

    /** An editor publishes an article (type 1) or a video (type 2) in a home column; price null is free. */
    synchronized JSONObject publish(int columnId, int type, String title, String content, String price) {
        JSONObject body = new JSONObject(true);
        body.put("type", type);
        body.put("imgViewType", type == 2 ? 3 : 1);
        body.put("infoTitle", title);
        body.put("title", title);
        body.put("content", content);
        body.put("h5Url", "");
        body.put("publicTime", Backend.now());
        body.put("clickCount", 0);
        body.put("commentCount", 0);
        body.put("likeCount", 0);
        boolean free = price == null || price.isEmpty();
        body.put("free", free);
        body.put("isFree", free ? 1 : 0);
        body.put("buy", false);
        body.put("isBuy", 0);
        body.put("presentPrice", free ? "" : price);
        body.put("originalPrice", free ? "" : price);
        JSONObject rec = mBackend.mStore.add("info", body, null);
        if (type == 2) {
            // the app tells a video by its play info; a paid course's play address stays back until bought
            JSONObject play = new JSONObject(true);
            play.put("duration", "600");
            play.put("size", 0);
            play.put("playurl", free ? "/video/" + rec.get("id") + ".mp4" : "");
            rec.put("aliVoaPlayInfo", play);
        }
        // set after add: the Store would take a column id for a record id it refers to
        rec.put("infoColumnId", columnId);
        JSONObject column = new JSONObject(true);
        column.put("id", columnId);
        column.put("columnName", columnName(columnId));
        rec.put("infoColumn", column);
        rec.put("infoSourceText", columnName(columnId)); // the source HeadInfoView shows for an item with no author
        // the editor's tag on a list item; the app hides the tag "无标签"
        JSONObject label = new JSONObject(true);
        label.put("labelName", columnName(columnId).isEmpty() ? "无标签" : columnName(columnId));
        label.put("labelColor", "#3F88F5");
        rec.put("infoLabel", label);
        return rec;
    }

    /** A morning paper: a dated digest whose lines are article titles. */
    synchronized JSONObject publishPaper(String title, List<String> lines) {
        JSONObject rec = publish(0, 1, title, String.join("\n", lines), null);
        rec.put("contentTitle", new JSONArray(new ArrayList<Object>(lines)));
        rec.put("morningPaper", true);
        rec.getJSONObject("infoColumn").put("columnName", "早报"); // its column, the 来源 its detail shows
        rec.put("infoSourceText", "早报");
        return rec;
    }

    /** A book and its chapters; each chapter's text is served as a file (bookUrl). */
    synchronized JSONObject publishBook(String name, String author, List<String> chapters) {
        JSONObject body = new JSONObject(true);
        body.put("bookName", name);
        body.put("title", name);
        body.put("author", author);
        body.put("imgUrl", "");
        body.put("summary", name);
        body.put("preface", "");
        body.put("publishHouse", "");
        body.put("publishDate", Backend.now().substring(0, 10));
        JSONObject book = mBackend.mStore.add("book", body, null);
        JSONArray list = new JSONArray();
        for (String c : chapters) {
            JSONObject ch = new JSONObject(true);
            ch.put("id", mBackend.nextId());
            // a top-level chapter has no parent (parentChapterId null)
            ch.put("chapterName", c);
            ch.put("text", name + "\n\n" + c);
            ch.put("nodes", new JSONArray());
            list.add(ch);
        }
        book.put("chapters", list);
        return book;
    }

    /** The operators' floating activity on home: opens a route, or else an H5 page. */
    synchronized JSONObject publishActivity(String link) {
        JSONObject body = new JSONObject(true);
        body.put("image_url", "/img/qr/activity" + mBackend.nextId() + ".png");
        body.put("routingUrl", link.contains("://") && !link.startsWith("http") ? link : "");
        body.put("h5_url", link.startsWith("http") ? link : "");
        return mBackend.mStore.add("activity", body, null);
    }

    /** The operators' home pop-up: a picture that opens a route, or else an H5 page. */
    synchronized JSONObject publishPopup(String link) {
        JSONObject body = new JSONObject(true);
        body.put("icon", "/img/qr/popup" + mBackend.nextId() + ".png");
        body.put("redirectUrl", link);
        body.put("isOpen", 1);
        body.put("type", 1);
        return mBackend.mStore.add("popup", body, null);
    }

    /** The published pop-ups, newest first, their pictures on this host. */
    List<JSONObject> popups(String host) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject popup : mBackend.mStore.search("popup", null)) {
            JSONObject o = popup.clone();
            o.put("icon", "http://" + host + o.getString("icon"));
            out.add(o);
        }
        return out;
    }

    /** Console: popup ROUTE|URL | activity ROUTE|URL | info COLUMN TITLE [PRICE] | video COLUMN TITLE [PRICE] | paper TITLE|LINE|... | book NAME|AUTHOR|CHAPTER|... */
    String command(String line) {
        String[] a = line.split("\\s+", 3);
        if ((a[0].equals("info") || a[0].equals("video")) && a.length == 3) {
            String title = a[2];
            String price = null;
            int sp = title.lastIndexOf(' ');
            if (sp > 0 && title.substring(sp + 1).matches("\\d+(\\.\\d+)?")) {
                price = title.substring(sp + 1);
                title = title.substring(0, sp);
            }
            return "id " + publish(Backend.parseInt(a[1], 0), a[0].equals("info") ? 1 : 2, title, title, price).get("id");
        }
        if (a[0].equals("activity") && a.length == 2) {
            return "id " + publishActivity(a[1]).get("id");
        }
        if (a[0].equals("popup") && a.length == 2) {
            return "id " + publishPopup(a[1]).get("id");
        }
        String[] parts = line.substring(a[0].length()).trim().split("\\|");
        if (a[0].equals("paper") && parts.length > 1) {
            return "id " + publishPaper(parts[0], Arrays.asList(parts).subList(1, parts.length)).get("id");
        }
        if (a[0].equals("book") && parts.length > 2) {
            return "id " + publishBook(parts[0], parts[1], Arrays.asList(parts).subList(2, parts.length)).get("id");
        }
        return null;
    }

    Backend.Reply handle(Req r, String p, JSONObject me) {
        switch (p) {
            case "info/list": {
                List<JSONObject> out = infos(r.param("columnId"), r.intParam("type", 0), me);
                // a doctor's own articles (targetUserId): those the doctor wrote, not the editors'
                out.removeIf(info -> r.has("targetUserId") && !r.param("targetUserId").equals(info.getString("createUserId")));
                return Backend.page(out, r);
            }
            case "home/recommendV2": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject info : infos(r.param("columnIds"), 0, me)) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", info.get("id"));
                    item.put("type", 1);
                    item.put("refType", info.get("type"));
                    item.put("data", info);
                    out.add(item);
                }
                return Backend.page(out, r);
            }
            case "info/morningPaper": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject info : mBackend.mStore.search("info", null)) {
                    if (info.getBooleanValue("morningPaper")) {
                        out.add(info);
                    }
                }
                return Backend.page(out, r);
            }
            case "api/operation/activity/getSpringFestival": {
                List<JSONObject> all = mBackend.mStore.search("activity", null);
                if (all.isEmpty()) {
                    return Backend.ok(null);
                }
                JSONObject o = all.get(0).clone();
                o.put("image_url", "http://" + r.host + o.getString("image_url"));
                return Backend.ok(o);
            }
            case "info/myBuy":
                // nothing can be bought here (info/buy answers false)
                return Backend.page(new ArrayList<Object>(), r);
            case "info/getInfoQuestion":
                return Backend.ok(null);
            case "info/comment":
                // type 2: the hot comments alone, shown above the full list (type 1)
                return Backend.page(r.intParam("type", 1) == 2 ? mBackend.mStore.hot(comments(r.param("infoId"), me), "info/comment/like")
                        : comments(r.param("infoId"), me), r);
            case "info/comment/save": {
                if (me == null) {
                    return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
                }
                JSONObject body = r.bodyObject();
                if (body.getString("content") == null || body.getString("content").trim().isEmpty()) {
                    return Backend.fail(Backend.FAIL, "评论内容不能为空");
                }
                JSONObject rec = mBackend.mStore.add("info/comment", body, me);
                rec.put("commenter", me.getString("regUserId"));
                rec.put("commenterUserName", me.getString("userName"));
                rec.put("commenterAvatar", me.getString("avatar"));
                rec.put("commenterStationName", me.getString("stationName"));
                rec.put("commenterHlDeptName", me.getString("hlDeptName"));
                rec.put("gmtCreateText", rec.getString("gmtCreate"));
                return Backend.ok(rec);
            }
            case "listLike": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject u : mBackend.allUsers()) {
                    if (mBackend.mStore.marked("info/like", r.param("hospInfoId"), u)) {
                        out.add(Store.praiser(u));
                    }
                }
                return Backend.page(out, r);
            }
            case "book/list":
                return Backend.page(books(mBackend.mStore.search("book", null), r), r);
            default:
                if (p.matches("book/\\d+")) {
                    for (JSONObject book : books(mBackend.mStore.search("book", null), r)) {
                        if (p.substring(5).equals(book.getString("id"))) {
                            return Backend.ok(book);
                        }
                    }
                    return Backend.fail(Backend.FAIL, "书籍不存在");
                }
                if (p.matches("bookfile/\\d+\\.txt")) {
                    for (JSONObject book : mBackend.mStore.search("book", null)) {
                        for (Object ch : book.getJSONArray("chapters")) {
                            if (p.equals("bookfile/" + ((JSONObject) ch).getString("id") + ".txt")) {
                                return Backend.Reply.bytes("text/plain;charset=UTF-8", ((JSONObject) ch).getString("text")
                                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
                            }
                        }
                    }
                }
                if (p.matches("info/\\d+") && "GET".equals(r.method)) {
                    // an article read or a video played: its detail is asked for (the Store answers it), one more click
                    JSONObject info = mBackend.mStore.find(p.substring(5));
                    if (info != null) {
                        info.put("clickCount", info.getIntValue("clickCount") + 1);
                    }
                }
                if (p.matches("info/task/\\d+")) {
                    return Backend.ok(null);
                }
                return null;
        }
    }

    /** Books as the app reads them: each chapter's bookUrl is where this server serves its text. */
    private static List<JSONObject> books(List<JSONObject> books, Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject book : books) {
            JSONObject o = book.clone();
            JSONArray chapters = new JSONArray();
            for (Object ch : book.getJSONArray("chapters")) {
                JSONObject c = ((JSONObject) ch).clone();
                c.put("bookUrl", "http://" + r.host + "/bookfile/" + c.getString("id") + ".txt");
                c.remove("text");
                chapters.add(c);
            }
            o.put("chapters", chapters);
            out.add(o);
        }
        return out;
    }

    /** Published articles and videos whose title holds the word, for home/search. */
    List<JSONObject> search(String word) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject info : infos(null, 0, null)) {
            if (Social.contains(info.getString("infoTitle"), word)) {
                out.add(info);
            }
        }
        return out;
    }

    /** Published infos, newest first, of the given columns (comma list; empty for all) and type (0 for all). */
    private List<JSONObject> infos(String columnIds, int type, JSONObject me) {
        List<String> columns = columnIds == null || columnIds.trim().isEmpty() ? null
                : Arrays.asList(columnIds.replace(" ", "").split(","));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject info : mBackend.mStore.search("info", null)) {
            boolean inColumn = columns == null || columns.contains(info.getString("infoColumnId"));
            if (inColumn && (type == 0 || info.getIntValue("type") == type) && !info.getBooleanValue("morningPaper")) {
                JSONObject o = mBackend.mStore.decorate(info, null);
                o.put("isLike", me != null && mBackend.mStore.marked("info/like", info.getString("id"), me) ? 1 : 0);
                out.add(o);
            }
        }
        return out;
    }

    /** The top-level comments of an info, newest first, each with its replies. */
    private List<JSONObject> comments(String infoId, JSONObject me) {
        List<JSONObject> all = mBackend.mStore.search("info/comment", null);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : all) {
            if (String.valueOf(infoId).equals(c.getString("infoId")) && c.getLongValue("commentId") == 0) {
                JSONObject o = shape(c, me);
                JSONArray replies = new JSONArray();
                for (Object reply : replies(all, c.getString("id"))) {
                    replies.add(shape((JSONObject) reply, me));
                }
                o.put("replyList", replies);
                out.add(o);
            }
        }
        return out;
    }

    /**
     * A comment's replies (to it or to one of its replies), oldest first, of its family's records (all): as an article's and a
     * topic answer's list them, with the doctor who replied (replier…) and the one replied to (commenter…).
     */
    static JSONArray replies(List<JSONObject> all, String commentId) {
        JSONArray replies = new JSONArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject to = byId(all, all.get(i).getString("commentId"));
            JSONObject root = to;
            while (root != null && root.getLongValue("commentId") != 0) {
                root = byId(all, root.getString("commentId"));
            }
            if (root != null && commentId.equals(root.getString("id"))) {
                JSONObject reply = all.get(i).clone();
                reply.put("replier", reply.get("commenter"));
                reply.put("replierUserName", reply.get("commenterUserName"));
                reply.put("replierAvatar", reply.get("commenterAvatar"));
                reply.put("commenter", to.get("commenter"));
                reply.put("commenterUserName", to.get("commenterUserName"));
                reply.put("commenterAvatar", to.get("commenterAvatar"));
                replies.add(reply);
            }
        }
        return replies;
    }

    private static JSONObject byId(List<JSONObject> records, String id) {
        for (JSONObject rec : records) {
            if (rec.getString("id").equals(id)) {
                return rec;
            }
        }
        return null;
    }

    private JSONObject shape(JSONObject c, JSONObject me) {
        JSONObject o = c.clone();
        String id = c.getString("id");
        o.put("likeTotal", mBackend.mStore.markCount("info/comment/like", id));
        o.put("isLike", me != null && mBackend.mStore.marked("info/comment/like", id, me) ? 1 : 0);
        o.put("isValid", 1);
        return o;
    }

    private static String columnName(int id) {
        for (String group : new String[]{"10", "5", "7", "4", "3"}) {
            for (JSONObject c : Seed.columns(group)) {
                if (c.getIntValue("id") == id) {
                    return c.getString("columnName");
                }
            }
        }
        return "";
    }
}
