// Stand-in for the app's own backend (stubs/server): the hospital Wi-Fi, its access points and its gateway.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The hospital Wi-Fi as the app sees it: the access points the app reports by BSSID (get_fapMac),
 * the AP lookup (ap.html, ap_jsonp.html) that answers the AP reported last or the default serial,
 * and real-name access. A device (its mac header, else its device id) counts as logged in by real
 * name once it asks get_ifNetOpened with a signed-in user's token, while that sign-in lasts; the
 * gateway (set_tmp_freeauth_sta.html, at the address DHCP gave the device) lets only such a device
 * online, for the minutes asked. get_ifNetOpened answers: online (is_open); not online and real name
 * required (type "2") while nobody has logged in on the device; 901 (not registered at the gateway,
 * which the app takes to the gateway itself) once someone has; 401 for a sign-in that has ended.
 */
class WifiRoutes {

    static final String DEFAULT_SN = "000000000000";

    private final Backend mBackend;
    /** The access point reported last, in the shape of APinfo; null before any. */
    private JSONObject mAp;
    /** device -> the sign-in (token) of the user who logged in on it */
    private final Map<String, String> mRealName = new LinkedHashMap<>();
    /** device -> when the gateway's free access ends (ms) */
    private final Map<String, Long> mOnline = new LinkedHashMap<>();

    WifiRoutes(Backend backend) {
        mBackend = backend;
    }

    Backend.Reply handle(Req r, String p) {
        String device = r.header("mac") == null || r.header("mac").isEmpty() ? r.header("alias") : r.header("mac");
        switch (p) {
            case "ap.html":
                return Backend.Reply.json(apAnswer());
            case "ap_jsonp.html": {
                String callback = r.param("callback") == null ? "jsonpCallback" : r.param("callback");
                return Backend.Reply.bytes("application/javascript;charset=UTF-8",
                        (callback + "(" + apAnswer().toJSONString() + ")").getBytes(StandardCharsets.UTF_8));
            }
            case "V2.0/get_fapMac.json": {
                String bssid = r.param("bssid");
                if (bssid == null || bssid.replace(":", "").length() != 12) {
                    return Backend.fail(Backend.FAIL, "无线网络地址无效");
                }
                mAp = new JSONObject(true);
                mAp.put("ap_sn", bssid.replace(":", "").toUpperCase());
                mAp.put("station_id", "");
                mAp.put("station_name", "");
                mAp.put("speedAvailable", false);
                return Backend.ok(mAp.getString("ap_sn"));
            }
            case "V2.0/get_ifNetOpened.html": {
                String token = r.param("token");
                String phone = mBackend.phoneOfToken(token);
                if (token != null && !token.isEmpty() && phone == null) {
                    return Backend.fail(Backend.AUTH_FAIL, "请重新登录");
                }
                if (device != null && phone != null) {
                    mRealName.put(device, token);
                }
                Long until = device == null ? null : mOnline.get(device);
                if (until != null && until >= System.currentTimeMillis()) {
                    JSONObject open = new JSONObject(true);
                    open.put("is_open", true);
                    open.put("type", "2");
                    open.put("remain_free_time", (until - System.currentTimeMillis()) / 60000);
                    return Backend.ok(open);
                }
                if (realName(device) != null) {
                    // known by real name, not yet let through: the app asks the gateway itself
                    return Backend.fail(Backend.UNREGISTER, "设备未在网关开通");
                }
                JSONObject closed = new JSONObject(true);
                closed.put("is_open", false);
                closed.put("type", "2");
                return Backend.ok(closed);
            }
            case "set_tmp_freeauth_sta.html": {
                if (realName(device) == null) {
                    return Backend.fail(Backend.FAIL, "上网需实名，请登录后再试");
                }
                int minutes = r.intParam("duration", 0);
                mOnline.put(device, System.currentTimeMillis() + minutes * 60000L);
                return Backend.ok(minutes);
            }
            default:
                return null;
        }
    }

    /** The phone that logged in on the device, while that sign-in lasts; else null. */
    private String realName(String device) {
        return device == null ? null : mBackend.phoneOfToken(mRealName.get(device));
    }

    private JSONObject apAnswer() {
        JSONObject ap = mAp;
        if (ap == null) {
            ap = new JSONObject(true);
            ap.put("ap_sn", DEFAULT_SN);
        }
        JSONObject out = new JSONObject(true);
        out.put("ap", ap.toJSONString());
        return out;
    }

    /** The console's "wifi": the access point, and each device with who logged in on it and till when it is online. */
    String list() {
        StringBuilder sb = new StringBuilder("ap ").append(mAp == null ? DEFAULT_SN : mAp.getString("ap_sn"));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Map.Entry<String, String> e : mRealName.entrySet()) {
            Long until = mOnline.get(e.getKey());
            String phone = realName(e.getKey());
            sb.append('\n').append(e.getKey()).append(' ').append(phone == null ? "signed-out" : phone).append(until == null
                    || until < System.currentTimeMillis() ? " offline" : " online until " + time.format(new Date(until)));
        }
        return sb.toString();
    }
}
