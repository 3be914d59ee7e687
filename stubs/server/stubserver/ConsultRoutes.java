// Stand-in for the app's own backend (stubs/server): online consultation with patients (sufferer/...).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A doctor's patient service (sufferer/doctor/update, getInfo: code 902 until the operators put the doctor
 * on its roster (console "service") or the doctor first opens it), the
 * image-text consultation orders patients place with the doctor, the doctor's decision on them,
 * the patients' evaluations and the doctor's income. Patients use another app: consult(),
 * finish() and evaluate() (tests, or the console commands "consult", "finish", "evaluate") act
 * for them. Income: the price of each finished order is available, of each order in service not
 * yet available; a withdrawal never exceeds what is available.
 */
public class ConsultRoutes {

    /** CommonOrderBean.Status */
    static final int FINISHED = 3;
    static final int REFUNDED = 5;
    static final int CANCELED = 6;
    static final int WAITING_CONFIRM = 20;
    static final int WAITING_REPLY = 21;
    static final int SERVING = 22;
    static final int WAITING_EVALUATE = 23;
    /** The message centre's session types for the doctor's patient service and its evaluations. */
    static final int SERVICE_SESSION = 15;
    static final int EVALUATE_SESSION = 14;

    private final Backend mBackend;
    /** doctor regUserId -> service info (DoctorServiceInfo) */
    private final Map<String, JSONObject> mServices = new HashMap<>();
    private final List<JSONObject> mOrders = new ArrayList<>();
    private final List<JSONObject> mEvaluations = new ArrayList<>();
    /** doctor regUserId -> withdrawals (account, amount, time) */
    private final Map<String, List<JSONObject>> mWithdrawals = new HashMap<>();

    ConsultRoutes(Backend backend) {
        mBackend = backend;
    }

    Backend.Reply handle(Req r, String p, JSONObject me) {
        if (!p.startsWith("sufferer/")) {
            return null;
        }
        if (me == null) {
            return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
        }
        String uid = me.getString("regUserId");
        JSONObject s = mServices.get(uid);
        switch (p) {
            case "sufferer/doctor/getInfo":
                // 902 (not on the service's roster) is a state, not an error: no message to show
                return s == null ? Backend.fail(902, "") : Backend.ok(info(s, me));
            case "sufferer/doctor/update": {
                if (s == null) {
                    s = register(uid);
                }
                for (String k : new String[]{"serviceStatus", "reportStatus"}) {
                    if (r.has(k)) {
                        s.put(k, Backend.parseInt(r.param(k), 0));
                    }
                }
                if (r.has("amount")) {
                    s.put("originalCost", r.param("amount"));
                }
                return Backend.ok(null);
            }
            case "sufferer/doctor/amount": {
                JSONObject o = new JSONObject(true);
                o.put("availableAmount", available(uid).toPlainString());
                o.put("unavailableAmount", income(uid, WAITING_REPLY, SERVING, WAITING_EVALUATE).toPlainString());
                return Backend.ok(o);
            }
            case "sufferer/doctor/withdrawal": {
                BigDecimal amount;
                try {
                    amount = new BigDecimal(r.param("amount"));
                } catch (RuntimeException e) {
                    return Backend.fail(Backend.FAIL, "请输入提现金额");
                }
                if (!r.has("account")) {
                    return Backend.fail(Backend.FAIL, "请输入支付宝账号");
                }
                if (amount.signum() <= 0 || amount.compareTo(available(uid)) > 0) {
                    return Backend.fail(Backend.FAIL, "可提现余额不足");
                }
                JSONObject w = new JSONObject(true);
                w.put("account", r.param("account"));
                w.put("amount", amount.toPlainString());
                w.put("gmtCreate", Backend.now());
                withdrawals(uid).add(w);
                return Backend.ok(null);
            }
            case "sufferer/mySuffererInfo": {
                // serviceType: the Workbench's tabs, 1 to be confirmed, 2 in service, 3 all
                int type = r.intParam("serviceType", 3);
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject o : mOrders) {
                    int st = o.getIntValue("status");
                    if (o.getString("doctorId").equals(uid) && (type == 3 || type == 1 && st == WAITING_CONFIRM
                            || type == 2 && (st == WAITING_REPLY || st == SERVING || st == WAITING_EVALUATE))) {
                        out.add(0, item(o, me));
                    }
                }
                return Backend.page(out, r);
            }
            case "sufferer/mySuffererInfo/detail": {
                JSONObject o = order(r.param("id"), uid);
                return o == null ? Backend.fail(Backend.FAIL, "订单不存在") : Backend.ok(item(o, me));
            }
            case "sufferer/image/text/near": {
                // the patient's latest consultation with this doctor
                JSONObject found = null;
                for (JSONObject o : mOrders) {
                    if (o.getString("doctorId").equals(uid) && o.getString("uid").equals(r.param("uid"))) {
                        found = o;
                    }
                }
                return found == null ? Backend.fail(Backend.FAIL, "没有问诊") : Backend.ok(order(found, me));
            }
            case "sufferer/decide": {
                JSONObject o = order(r.param("id"), uid);
                if (o == null) {
                    return Backend.fail(Backend.FAIL, "订单不存在");
                }
                if (o.getIntValue("status") != WAITING_CONFIRM) {
                    return Backend.fail(Backend.FAIL, "订单已处理");
                }
                boolean confirm = r.intParam("decideFlag", 0) == 1;
                if (!confirm && !r.has("decideReason")) {
                    return Backend.fail(Backend.FAIL, "请填写拒绝原因");
                }
                o.put("status", confirm ? WAITING_REPLY : CANCELED);
                o.put("decideReason", r.param("decideReason"));
                o.put("gmtModify", Backend.now());
                mBackend.mMessages.add(uid, SERVICE_SESSION, "患者服务", "患者" + tail(o) + (confirm
                        ? "的图文咨询已接诊" : "的图文咨询已拒绝，费用将退还患者"), "");
                return Backend.ok(null);
            }
            case "sufferer/evaluate": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject e : mEvaluations) {
                    if (e.getString("doctorId").equals(uid)) {
                        out.add(0, e);
                    }
                }
                return Backend.page(out, r);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ the patients (tests, console)

    /** A patient (by mobile) places and pays an image-text consultation; the order id, or -1 while the doctor's service is closed. */
    public int consult(String doctorPhone, String patientMobile, String describe) {
        synchronized (mBackend) {
            JSONObject doctor = mBackend.userById(doctorPhone);
            JSONObject s = doctor == null ? null : mServices.get(doctor.getString("regUserId"));
            if (s == null || s.getIntValue("serviceStatus") != 1) {
                return -1;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", mBackend.nextId());
            o.put("doctorId", doctor.getString("regUserId"));
            o.put("uid", "p" + patientMobile);
            o.put("mobile", patientMobile);
            o.put("describe", describe);
            o.put("imageUrls", new ArrayList<String>());
            o.put("status", WAITING_CONFIRM);
            o.put("price", s.getString("originalCost"));
            o.put("gmtCreate", Backend.now());
            o.put("gmtModify", Backend.now());
            o.put("questionTime", System.currentTimeMillis());
            mOrders.add(o);
            // the chat's IM name ("wifi" and the patient's uid, as ImServiceActivity opens it), named as the service list names the patient
            mBackend.mIm.patient("wifi" + o.getString("uid"), "匿名用户" + tail(o));
            mBackend.mMessages.add(o.getString("doctorId"), SERVICE_SESSION, "患者服务",
                    "患者" + tail(o) + "向您发起了图文咨询：" + describe, "");
            return o.getIntValue("id");
        }
    }

    /** The consultation ends (the patient closes it): its price becomes the doctor's available income. */
    public boolean finish(int orderId) {
        synchronized (mBackend) {
            JSONObject o = order(String.valueOf(orderId), null);
            int st = o == null ? -1 : o.getIntValue("status");
            if (st != WAITING_REPLY && st != SERVING && st != WAITING_EVALUATE) {
                return false;
            }
            o.put("status", FINISHED);
            return true;
        }
    }

    /** The patient rates a finished consultation (score 1 to 5). */
    public boolean evaluate(int orderId, float score, String content) {
        synchronized (mBackend) {
            JSONObject o = order(String.valueOf(orderId), null);
            if (o == null || o.getIntValue("status") != FINISHED || score < 1 || score > 5 || o.containsKey("score")) {
                return false;
            }
            o.put("score", score);
            JSONObject e = new JSONObject(true);
            e.put("id", mBackend.nextId());
            e.put("doctorId", o.getString("doctorId"));
            e.put("orderId", orderId);
            e.put("userName", "匿名用户" + tail(o));
            e.put("avatarUrl", "");
            e.put("content", content);
            e.put("gmtCreate", Backend.now());
            e.put("score", score);
            mEvaluations.add(e);
            mBackend.mMessages.add(o.getString("doctorId"), EVALUATE_SESSION, "评价通知",
                    "患者" + tail(o) + "评价了您的服务：" + content, "");
            return true;
        }
    }

    String command(String[] a) {
        if (a.length < (a[0].equals("finish") || a[0].equals("service") ? 2 : 3)) {
            return null;
        }
        switch (a[0]) {
            case "service": {
                // the operators put a doctor on the patient service's roster: the Workbench then holds the
                // service centre, the service closed until the doctor opens it
                JSONObject doctor = mBackend.userById(a[1]);
                if (doctor == null) {
                    return "no such user";
                }
                if (!mServices.containsKey(doctor.getString("regUserId"))) {
                    register(doctor.getString("regUserId"));
                }
                return "ok";
            }
            case "consult":
                int id = consult(a[1], a[2], a.length > 3 ? a[3] : "");
                return id < 0 ? "the doctor's consultation service is closed" : "order " + id;
            case "finish":
                return finish(Integer.parseInt(a[1])) ? "ok" : "no such order in service";
            case "evaluate":
                return evaluate(Integer.parseInt(a[1]), Float.parseFloat(a[2]), a.length > 3 ? a[3] : "") ? "ok" : "not evaluable";
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ helpers

    private JSONObject order(String id, String doctorId) {
        for (JSONObject o : mOrders) {
            if (o.getString("id").equals(id) && (doctorId == null || o.getString("doctorId").equals(doctorId))) {
                return o;
            }
        }
        return null;
    }

    private static String tail(JSONObject o) {
        String m = o.getString("mobile");
        return m.length() >= 4 ? m.substring(m.length() - 4) : m;
    }

    private JSONObject register(String uid) {
        JSONObject s = new JSONObject(true);
        s.put("serviceStatus", 0);
        s.put("reportStatus", 0);
        s.put("black", 0);
        s.put("originalCost", "0");
        mServices.put(uid, s);
        return s;
    }

    private List<JSONObject> withdrawals(String uid) {
        if (!mWithdrawals.containsKey(uid)) {
            mWithdrawals.put(uid, new ArrayList<JSONObject>());
        }
        return mWithdrawals.get(uid);
    }

    private BigDecimal income(String uid, int... statuses) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject o : mOrders) {
            for (int st : statuses) {
                if (o.getString("doctorId").equals(uid) && o.getIntValue("status") == st) {
                    sum = sum.add(new BigDecimal(o.getString("price")));
                }
            }
        }
        return sum;
    }

    private BigDecimal available(String uid) {
        BigDecimal left = income(uid, FINISHED);
        for (JSONObject w : withdrawals(uid)) {
            left = left.subtract(new BigDecimal(w.getString("amount")));
        }
        return left;
    }

    /** The doctor's public profile with the service state, its rating and how many were served. */
    private JSONObject info(JSONObject s, JSONObject me) {
        JSONObject o = doctor(me);
        o.putAll(s);
        float sum = 0;
        int n = 0;
        for (JSONObject e : mEvaluations) {
            if (e.getString("doctorId").equals(me.getString("regUserId"))) {
                sum += e.getFloatValue("score");
                n++;
            }
        }
        int served = 0;
        for (JSONObject x : mOrders) {
            served += x.getString("doctorId").equals(me.getString("regUserId")) && x.getIntValue("status") == FINISHED ? 1 : 0;
        }
        o.put("score", n == 0 ? 0 : Math.round(sum / n * 10) / 10f);
        o.put("serviceNum", String.valueOf(served));
        return o;
    }

    private static JSONObject doctor(JSONObject me) {
        JSONObject o = new JSONObject(true);
        o.put("regUserId", me.getString("regUserId"));
        o.put("doctorName", me.getString("userName"));
        o.put("avatarUrl", me.getString("avatar"));
        o.put("deptName", me.getString("hlDeptName"));
        o.put("stationName", me.getString("stationName"));
        o.put("userPosition", me.getString("userPosition"));
        o.put("profession", me.getString("introduction"));
        o.put("sex", "女".equals(me.getString("sex")) ? 2 : 1);
        return o;
    }

    /** An order as CommonOrderBean. */
    private JSONObject order(JSONObject o, JSONObject me) {
        JSONObject c = new JSONObject(true);
        for (String k : new String[]{"id", "uid", "describe", "imageUrls", "status", "gmtCreate", "gmtModify"}) {
            c.put(k, o.get(k));
        }
        c.put("imId", me.getString("regUserId") + "_" + o.getString("uid"));
        c.put("doctorItemVo", doctor(me));
        return c;
    }

    /** An order as ServiceInfoBean (a row of the service list). */
    private JSONObject item(JSONObject o, JSONObject me) {
        JSONObject i = new JSONObject(true);
        i.put("orderType", 3);
        i.put("headUrl", "");
        i.put("mobile", o.getString("mobile"));
        i.put("questionTime", o.getLongValue("questionTime"));
        i.put("consultationImageTextVO", order(o, me));
        return i;
    }
}
