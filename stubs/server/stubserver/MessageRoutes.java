// Stand-in for the app's own backend (stubs/server): the message centre's sessions (msgS/...).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's list (msgS/list): one session row (MessageInfo) per kind of notice the
 * caller holds, made from what other users did: new friend requests (type 3), comments (type 4)
 * and likes (type 7), each with its unread count, newest notice and time; reading a session
 * (sessionReadAll, the read-all calls) clears its count.
 */
class MessageRoutes {

    private static final int FRIENDS = 3;
    private static final int COMMENTS = 4;
    private static final int LIKES = 7;

    private final Backend mBackend;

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
                out.sort((a, b) -> b.getString("gmtModifed").compareTo(a.getString("gmtModifed")));
                return Backend.page(out, r);
            }
            case "msgS/sessionReadAll":
            case "msgS/friendApplyReadAll": {
                int session = p.endsWith("sessionReadAll") ? r.intParam("sessionId", 0) : FRIENDS;
                for (JSONObject n : notices(session, uid)) {
                    n.put(session == FRIENDS ? "msgRead" : "isRead", 1);
                }
                return Backend.ok(null);
            }
            case "msgS/countMsgSessionNotRead": {
                int n = 0;
                for (int session : new int[]{FRIENDS, COMMENTS, LIKES}) {
                    n += unread(session, notices(session, uid));
                }
                return Backend.ok(n);
            }
            default:
                return null;
        }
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
