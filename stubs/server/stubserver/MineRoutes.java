// Stand-in for the app's own backend (stubs/server): the My tab's counts, follows, seedlings (sign-in, chests, balance) and the seedling mall.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each user's seedlings are earned here (a daily sign-in, today's chests, the share task) and
 * spent in the mall; an exchange costing more than the balance answers code 87, as the real
 * server does. Follows (my/attection/operator) and the counts of the My tab are kept too. The
 * mall's goods are the stub's own small catalogue; orders wait for shipping (ship(), or the
 * console command "ship ORDER_ID"), then the user confirms receipt.
 */
class MineRoutes {

    static final int HEMIAO_INSUFFICIENT = 87;
    static final int SIGN_AMOUNT = 10;
    /** chest id, today's seedlings needed, reward */
    private static final int[][] CHESTS = {{1, 10, 2}, {2, 30, 5}, {3, 60, 8}, {4, 100, 10}, {5, 150, 15}};
    /** id, type (1 goods, 2 seckill, 3 novice), name, seedlings, shown price, stock */
    private static final Object[][] GOODS = {
            {"1", 1, "医学词典", 120, "68.00", 20}, {"2", 1, "听诊器", 500, "299.00", 5},
            {"3", 2, "医用口罩(盒)", 30, "25.00", 50}, {"4", 3, "新手笔记本", 10, "15.00", 100},
            {"5", 3, "新手中性笔", 5, "8.00", 100}, {"6", 3, "新手帆布袋", 20, "29.00", 100},
    };

    private final Backend mBackend;
    private final Map<String, Integer> mBalance = new HashMap<>();
    /** user -> days signed (yyyy-MM-dd) */
    private final Map<String, Set<String>> mSigned = new HashMap<>();
    /** user + day -> seedlings earned that day */
    private final Map<String, Integer> mToday = new HashMap<>();
    /** user + day -> chest ids received, or "share" once the share task paid */
    private final Map<String, Set<String>> mReceived = new HashMap<>();
    /** follower -> followed users */
    private final Map<String, Set<String>> mFollows = new HashMap<>();
    /** user -> fans not yet seen */
    private final Map<String, Set<String>> mNewFans = new HashMap<>();
    private final Map<String, Integer> mStock = new HashMap<>();
    private final List<JSONObject> mAddresses = new ArrayList<>();
    private final List<JSONObject> mOrders = new ArrayList<>();

    MineRoutes(Backend backend) {
        mBackend = backend;
        for (Object[] g : GOODS) {
            mStock.put((String) g[0], (Integer) g[5]);
        }
    }

    Backend.Reply handle(Req r, String p, JSONObject me) {
        if (!p.startsWith("my/") && !p.startsWith("seeding/") && !p.startsWith("signed/") && !p.startsWith("mall/")
                && !p.equals("msgS/funsReadAll") && !p.equals("duiba/autoLogin")) {
            return null;
        }
        if (p.equals("mall/goods/list")) {
            List<JSONObject> out = new ArrayList<>();
            for (Object[] g : GOODS) {
                if (r.intParam("type", 1) == (Integer) g[1]) {
                    out.add(goods(g));
                }
            }
            return Backend.page(out, r);
        }
        if (p.equals("my/dynamicGraphic")) {
            return Backend.ok(new ArrayList<Object>());
        }
        if (p.equals("my/attection/countMap") && r.has("regUserId")) {
            // a doctor's home page: besides follows, what they published, one tab each
            JSONObject o = counts(r.param("regUserId"));
            String who = mBackend.userById(r.param("regUserId")) == null ? "" : mBackend.userById(r.param("regUserId")).getString("regUserId");
            o.put("userPhoto", mBackend.mStore.shownBy("photo", who));
            o.put("userQuestion", mBackend.mStore.shownBy("topic/question", who));
            o.put("userAnswer", mBackend.mStore.shownBy("topic/answer", who));
            o.put("userQuestionAnswer", o.getIntValue("userQuestion") + o.getIntValue("userAnswer")); // an official account's Q&A
            return Backend.ok(o);
        }
        if (p.equals("mall/address/link/list")) {
            List<JSONObject> out = new ArrayList<>();
            int grade = r.intParam("grade", 1);
            if (grade <= 2) {
                for (JSONObject a : Seed.areas(grade == 1 ? "" : r.param("code"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("code", a.getIntValue("vCode"));
                    o.put("name", a.getString("vName"));
                    out.add(o);
                }
            }
            return Backend.ok(out);
        }
        String uid = me == null ? null : me.getString("regUserId");
        if (p.equals("duiba/autoLogin")) {
            // The credits mall's sign-in link: whose credits (the seedlings) and where to go; a guest is "not_login".
            String redirect = r.has("dbredirect") ? r.param("dbredirect") : "";
            return Backend.ok("http://" + r.host + "/duiba/autologin?uid=" + (uid == null ? "not_login" : uid)
                    + "&credits=" + (uid == null ? 0 : balance(uid)) + "&timestamp=" + r.param("timestamp")
                    + "&redirect=" + java.net.URLEncoder.encode(redirect));
        }
        if (p.equals("mall/goods/detail")) {
            Object[] g = goodsById(r.param("id"));
            return g == null ? Backend.fail(Backend.FAIL, "商品不存在") : Backend.ok(detail(g, uid));
        }
        if (uid == null) {
            return p.startsWith("my/") ? null : Backend.fail(Backend.AUTH_FAIL, "请重新登录");
        }
        String day = day(0);
        switch (p) {
            case "my/countMap":
            case "my/attection/countMap":
                return Backend.ok(counts(uid));
            case "my/attection/operator": {
                String target = r.param("targetUserId");
                if (mBackend.userById(target) == null || target.equals(uid)) {
                    return Backend.fail(Backend.FAIL, "用户不存在");
                }
                boolean on = "1".equals(r.param("operator"));
                if (on && set(mFollows, uid).add(target)) {
                    set(mNewFans, target).add(uid);
                } else if (!on) {
                    set(mFollows, uid).remove(target);
                    set(mNewFans, target).remove(uid);
                }
                return Backend.ok(String.valueOf(attentionType(uid, target)));
            }
            case "my/attention": {
                String who = r.has("regUserId") ? r.param("regUserId") : uid;
                List<JSONObject> out = new ArrayList<>();
                boolean fans = "2".equals(r.param("type"));
                for (String other : fans ? fans(who) : set(mFollows, who)) {
                    // a follow row: who follows other; a fan row: the fan (other) follows who
                    JSONObject a = new JSONObject(true);
                    a.put("sourceUserId", fans ? other : who);
                    a.put("targetUserId", fans ? who : other);
                    a.put("attentionType", attentionType(uid, other));
                    JSONObject u = mBackend.userById(other);
                    JSONObject h = Backend.brief(u);
                    for (String k : new String[]{"role", "stationId", "userType"}) {
                        h.put(k, u.get(k));
                    }
                    h.put("hideMobile", u.getString("mobile").replaceAll("^(\\d{3})\\d{4}", "$1****"));
                    h.put("isFriend", mBackend.mSocial.friends(uid).contains(other) ? 1 : 0);
                    a.put("hospUser", h);
                    out.add(a);
                }
                return Backend.page(out, r);
            }
            case "my/favorite":
                return Backend.page(favorites(me), r);
            case "msgS/funsReadAll":
                set(mNewFans, uid).clear();
                return Backend.ok(null);
            case "seeding/balance":
                return Backend.ok(String.valueOf(balance(uid)));
            case "signed/getSignByUserType":
                return Backend.ok(signState(uid));
            case "signed/sign": {
                JSONObject o = new JSONObject(true);
                boolean again = !set(mSigned, uid).add(day);
                o.put("amount", again ? 0 : SIGN_AMOUNT);
                o.put("continuityTimes", continuity(uid));
                o.put("haveSigned", again);
                if (!again) {
                    earn(uid, SIGN_AMOUNT);
                }
                return Backend.ok(o);
            }
            case "seeding/mySeeding":
                return Backend.ok(mySeeding(uid));
            case "seeding/receiveChest": {
                for (int[] c : CHESTS) {
                    if (String.valueOf(c[0]).equals(r.param("chestId"))) {
                        if (today(uid) < c[1]) {
                            return Backend.fail(Backend.FAIL, "今日种苗未达到" + c[1]);
                        }
                        if (!set(mReceived, uid + day).add(String.valueOf(c[0]))) {
                            return Backend.fail(Backend.FAIL, "宝箱已领取");
                        }
                        mBalance.put(uid, balance(uid) + c[2]);
                        return Backend.ok(c[2]);
                    }
                }
                return Backend.fail(Backend.FAIL, "宝箱不存在");
            }
            case "seeding/shareTask":
                if (set(mReceived, uid + day).add("share")) {
                    earn(uid, 5);
                    return Backend.ok(5);
                }
                return Backend.ok(0);
            default:
                return mall(r, p, me, uid);
        }
    }

    /** The reviewer's side of an order: it passes review and is shipped, awaiting receipt. */
    public synchronized boolean ship(String orderId) {
        for (JSONObject o : mOrders) {
            if (o.getString("id").equals(orderId) || o.getString("orderId").equals(orderId)) {
                o.put("orderStatus", 3);
                track(o, "商品已发货, 快递单号 SF" + o.getString("orderId"));
                return true;
            }
        }
        return false;
    }

    private Backend.Reply mall(Req r, String p, JSONObject me, String uid) {
        switch (p) {
            case "mall/address/modify": {
                JSONObject b = r.bodyObject();
                if (isEmpty(b.getString("receiverName")) || isEmpty(b.getString("phone"))
                        || isEmpty(b.getString("addressDetail"))) {
                    return Backend.fail(Backend.FAIL, "请填写完整的收货信息");
                }
                JSONObject a = address(b.getString("id"), uid);
                if (a == null) {
                    a = new JSONObject(true);
                    a.put("id", mBackend.nextId());
                    a.put("uid", uid);
                    mAddresses.add(0, a);
                }
                for (String k : new String[]{"receiverName", "phone", "addressDetail", "provinceId", "provinceName",
                        "cityId", "cityName", "countyId", "countyName", "townId", "townName"}) {
                    a.put(k, b.get(k));
                }
                StringBuilder name = new StringBuilder();
                for (String k : new String[]{"provinceName", "cityName", "countyName", "townName", "addressDetail"}) {
                    name.append(b.getString(k) == null ? "" : b.getString(k));
                }
                a.put("addressName", name.toString());
                return Backend.ok(a.get("id"));
            }
            case "mall/address/list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject a : mAddresses) {
                    if (uid.equals(a.getString("uid"))) {
                        out.add(a);
                    }
                }
                return Backend.page(out, r);
            }
            case "mall/address/detail": {
                JSONObject a = address(r.param("id"), uid);
                return a == null ? Backend.fail(Backend.FAIL, "地址不存在") : Backend.ok(a);
            }
            case "mall/address/remove":
                return Backend.ok(mAddresses.remove(address(r.param("id"), uid)) ? 1 : 0);
            case "mall/order/exchange": {
                Object[] g = goodsById(r.param("goodsId"));
                JSONObject a = address(r.param("addressId"), uid);
                if (g == null) {
                    return Backend.fail(Backend.FAIL, "商品不存在");
                }
                if (a == null) {
                    return Backend.fail(Backend.FAIL, "请选择收货地址");
                }
                JSONObject d = detail(g, uid);
                if (!d.getBooleanValue("exchangeEnabled")) {
                    return Backend.fail(Backend.FAIL, d.getString("exchangeInfo"));
                }
                int price = (Integer) g[3];
                if (balance(uid) < price) {
                    return Backend.fail(HEMIAO_INSUFFICIENT, "种苗不足, 还差" + (price - balance(uid)) + "种苗, 去赚种苗吧");
                }
                mBalance.put(uid, balance(uid) - price);
                mStock.put((String) g[0], mStock.get(g[0]) - 1);
                JSONObject o = new JSONObject(true);
                o.put("id", String.valueOf(mBackend.nextId()));
                o.put("orderId", new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + o.getString("id"));
                o.put("uid", uid);
                o.put("goodsId", Integer.parseInt((String) g[0]));
                o.put("goodsName", g[2]);
                o.put("thumbnailImg", "");
                o.put("orderGoodsIntegral", price);
                o.put("pricingMethod", 1);
                o.put("orderStatus", 1);
                o.put("receiverName", a.getString("receiverName"));
                o.put("receiverPhone", a.getString("phone"));
                o.put("address", a.getString("addressName"));
                o.put("reviewerReason", "");
                o.put("gmtCreatetime", Backend.now());
                o.put("tracks", new ArrayList<JSONObject>());
                track(o, "订单已提交, 等待审核");
                mOrders.add(0, o);
                return Backend.ok(o.getString("id"));
            }
            case "mall/order/list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject o : mOrders) {
                    if (uid.equals(o.getString("uid"))) {
                        out.add(o);
                    }
                }
                return Backend.page(out, r);
            }
            case "mall/order/detail": {
                JSONObject o = order(r.param("id"), uid);
                return o == null ? Backend.fail(Backend.FAIL, "订单不存在") : Backend.ok(o);
            }
            case "mall/order/track/list": {
                JSONObject o = order(r.param("orderId"), uid);
                return o == null ? Backend.fail(Backend.FAIL, "订单不存在") : Backend.ok(o.get("tracks"));
            }
            case "mall/order/confirm": {
                JSONObject o = order(r.param("orderId"), uid);
                if (o == null || o.getIntValue("orderStatus") != 3) {
                    return Backend.fail(Backend.FAIL, "订单尚未发货");
                }
                o.put("orderStatus", 4);
                track(o, "已确认收货");
                return Backend.ok(null);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ seedlings

    /** Takes seedlings from a balance (a reward); false, and nothing taken, when it holds too few. */
    synchronized boolean spend(String uid, int amount) {
        if (balance(uid) < amount) {
            return false;
        }
        mBalance.put(uid, balance(uid) - amount);
        return true;
    }

    /** Adds seedlings to a balance (an operators' grant, a reward received); answers the new balance. */
    synchronized int grant(String uid, int amount) {
        mBalance.put(uid, balance(uid) + amount);
        return balance(uid);
    }

    private int balance(String uid) {
        Integer b = mBalance.get(uid);
        return b == null ? 0 : b;
    }

    private int today(String uid) {
        Integer t = mToday.get(uid + day(0));
        return t == null ? 0 : t;
    }

    private void earn(String uid, int amount) {
        mBalance.put(uid, balance(uid) + amount);
        mToday.put(uid + day(0), today(uid) + amount);
    }

    /** Days signed in a row, up to today (or up to yesterday while today is not signed yet). */
    private int continuity(String uid) {
        Set<String> days = set(mSigned, uid);
        int back = days.contains(day(0)) ? 0 : 1;
        int n = 0;
        while (days.contains(day(-(back + n)))) {
            n++;
        }
        return n;
    }

    private JSONObject signState(String uid) {
        JSONObject o = new JSONObject(true);
        o.put("drawTimes", 0);
        o.put("continuityTimes", continuity(uid));
        o.put("todayIsSign", set(mSigned, uid).contains(day(0)));
        return o;
    }

    private JSONObject mySeeding(String uid) {
        JSONObject o = new JSONObject(true);
        o.put("balance", balance(uid));
        o.put("todaySeeding", today(uid));
        o.put("kindlyReminder", "每日签到得" + SIGN_AMOUNT + "种苗, 种苗可在商城兑换礼品");
        List<JSONObject> chests = new ArrayList<>();
        for (int[] c : CHESTS) {
            JSONObject ch = new JSONObject(true);
            ch.put("id", c[0]);
            ch.put("atTimes", c[1]);
            ch.put("amount", c[2]);
            ch.put("received", set(mReceived, uid + day(0)).contains(String.valueOf(c[0])));
            chests.add(ch);
        }
        o.put("chestList", chests);
        JSONObject me = mBackend.userById(uid);
        List<JSONObject> sprog = new ArrayList<>();
        sprog.add(task("完成认证", "认证通过即可完成", "去认证", 1, "authed".equals(me.getString("authStates"))));
        List<JSONObject> daily = new ArrayList<>();
        daily.add(task("每日签到", "签到得" + SIGN_AMOUNT + "种苗", "去签到", 3, set(mSigned, uid).contains(day(0))));
        daily.add(task("分享内容", "分享成功得5种苗", "去分享", 7, set(mReceived, uid + day(0)).contains("share")));
        o.put("sprogTaskList", sprog);
        o.put("dailyTaskList", daily);
        o.put("taskList", new ArrayList<Object>());
        return o;
    }

    private static JSONObject task(String name, String description, String operation, int source, boolean done) {
        JSONObject t = new JSONObject(true);
        t.put("name", name);
        t.put("description", description);
        t.put("operation", operation);
        t.put("routingUrl", "");
        t.put("source", source);
        t.put("complete", done ? 1 : 0);
        t.put("schedule", done ? 1 : 0);
        t.put("times", 1);
        return t;
    }

    // ------------------------------------------------------------------ follows and counts

    private List<String> fans(String uid) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : mFollows.entrySet()) {
            if (e.getValue().contains(uid)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    /** 0 none, 1 I follow them, 2 they follow me, 3 both. */
    int attentionType(String uid, String other) {
        return (set(mFollows, uid).contains(other) ? 1 : 0) + (set(mFollows, other).contains(uid) ? 2 : 0);
    }

    private JSONObject counts(String uid) {
        JSONObject me = mBackend.userById(uid);
        JSONObject o = new JSONObject(true);
        o.put("userAttention", set(mFollows, uid).size());
        o.put("userFans", fans(uid).size());
        o.put("newUserFans", set(mNewFans, uid).size());
        o.put("userFavorite", me == null ? 0 : favorites(me).size()); // what 收藏 lists
        // the departments the 科室 tab lists: the picked (interestDeptIds) sub-departments of home/interested's tree
        o.put("userOperDept", me == null ? 0 : (int) Seed.interestTree(null, me.getString("interestDeptIds")).stream()
                .flatMap(d -> d.getJSONArray("childs").stream()).filter(c -> ((JSONObject) c).getBooleanValue("selected")).count());
        o.put("userTopic", me == null ? 0 : mBackend.mStore.markedBy("topic/topic/attention", me));
        // the questions followed that 关注的问题 lists (topic/question/attention/list): those still kept
        o.put("userQuestion", me == null ? 0 : (int) mBackend.mStore.markedTargets("topic/question/attention", me).stream()
                .filter(t -> mBackend.mStore.find(t) != null).count());
        return o;
    }

    /** What I collected: its kind's type code (MyCollectConst) and the record under its kind's field. */
    private List<JSONObject> favorites(JSONObject me) {
        String[][] kinds = {{"info/collect", "5", "hospInfo"}, {"photo/collect", "4", "photoGroup"},
                {"topic/question/collect", "6", "question"}, {"topic/answer/collect", "7", "answer"},
                {"case/collect", "8", "caseHelp"}, {"case/answer/collect", "9", "caseHelpAnswer"}};
        List<JSONObject> out = new ArrayList<>();
        for (String[] k : kinds) {
            for (String target : mBackend.mStore.markedTargets(k[0], me)) {
                JSONObject rec = mBackend.mStore.find(target);
                if (rec != null) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", rec.get("id"));
                    o.put("type", Integer.parseInt(k[1]));
                    o.put("gmtCreateText", mBackend.mStore.markTime(k[0], target, me)); // when I collected it
                    o.put("gmtModifiedText", o.getString("gmtCreateText")); // the time a collected row shows
                    JSONObject marked = mBackend.mStore.decorate(rec, me);
                    o.put(k[2], k[2].equals("photoGroup") ? mBackend.mPhotos.view(marked, me) : marked); // a case with its live counts
                    out.add(o);
                }
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ mall

    private static Object[] goodsById(String id) {
        for (Object[] g : GOODS) {
            if (g[0].equals(id)) {
                return g;
            }
        }
        return null;
    }

    private JSONObject goods(Object[] g) {
        JSONObject o = new JSONObject(true);
        o.put("id", g[0]);
        o.put("goodsName", g[2]);
        o.put("goodsIntegral", g[3]);
        o.put("goodsShowPrice", g[4]);
        o.put("status", mStock.get(g[0]) > 0 ? 1 : 0);
        o.put("thumbnailImg", "");
        o.put("gmtBegintime", Backend.now());
        // a seckill's sale runs until the end of today
        o.put("gmtEndtime", (Integer) g[1] == 2 ? day(0) + " 23:59:59" : "");
        return o;
    }

    private JSONObject detail(Object[] g, String uid) {
        JSONObject o = goods(g);
        o.put("goodsImg", "");
        o.put("goodsDetail", "<p>" + g[2] + "</p>");
        boolean novice = (Integer) g[1] == 3;
        boolean had = false;
        for (JSONObject order : mOrders) {
            had |= order.getString("uid").equals(uid) && order.getString("goodsId").equals(g[0]);
        }
        o.put("exchangeEnabled", mStock.get(g[0]) > 0 && !(novice && had));
        o.put("exchangeInfo", mStock.get(g[0]) <= 0 ? "已兑完" : novice && had ? "已兑换" : "");
        for (JSONObject a : mAddresses) {
            if (a.getString("uid").equals(uid)) {
                o.put("addressId", a.getString("id"));
                o.put("receiverName", a.getString("receiverName"));
                o.put("phone", a.getString("phone"));
                o.put("addressDetail", a.getString("addressName"));
                break;
            }
        }
        return o;
    }

    private JSONObject address(String id, String uid) {
        for (JSONObject a : mAddresses) {
            if (a.getString("id").equals(id) && a.getString("uid").equals(uid)) {
                return a;
            }
        }
        return null;
    }

    private JSONObject order(String id, String uid) {
        for (JSONObject o : mOrders) {
            if ((o.getString("id").equals(id) || o.getString("orderId").equals(id)) && o.getString("uid").equals(uid)) {
                return o;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void track(JSONObject order, String content) {
        JSONObject t = new JSONObject(true);
        t.put("content", content);
        t.put("gmtCreatetime", Backend.now());
        ((List<JSONObject>) order.get("tracks")).add(0, t);
    }

    // ------------------------------------------------------------------ helpers

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(key, s);
        }
        return s;
    }
}
