// Stand-in for the app's own backend (stubs/server): the few directories and settings a real server holds before any user.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the real backend has configured before any user arrives and that nothing in the app can
 * create: a small area/hospital directory, the department tree, and the home column groups
 * (ids the app's code switches on). Everything else the stub answers comes from what the app sent.
 */
final class Seed {

    private Seed() {
    }

    /** code, name, parent code */
    private static final String[][] AREAS = {
            {"110000", "北京市", ""}, {"310000", "上海市", ""}, {"440000", "广东省", ""},
            {"110100", "北京市", "110000"}, {"310100", "上海市", "310000"},
            {"440100", "广州市", "440000"}, {"440300", "深圳市", "440000"},
    };

    /** stationId, name, city code */
    private static final String[][] STATIONS = {
            {"HS110101", "北京协和示范医院", "110100"}, {"HS110102", "北京第一示范医院", "110100"},
            {"HS310101", "上海瑞金示范医院", "310100"}, {"HS310102", "上海第六示范医院", "310100"},
            {"HS440101", "广州中山示范医院", "440100"}, {"HS440301", "深圳人民示范医院", "440300"},
    };

    /** id, name, parent id */
    private static final Object[][] DEPTS = {
            {1, "内科", 0}, {2, "外科", 0}, {3, "儿科", 0}, {4, "妇产科", 0}, {5, "眼科", 0},
            {6, "口腔科", 0}, {7, "皮肤科", 0}, {8, "医学影像科", 0}, {9, "其他", 0},
            {101, "心血管内科", 1}, {102, "呼吸内科", 1}, {103, "消化内科", 1}, {104, "神经内科", 1},
            {201, "普通外科", 2}, {202, "骨科", 2}, {203, "神经外科", 2}, {204, "泌尿外科", 2},
            {301, "小儿内科", 3}, {302, "小儿外科", 3}, {401, "妇科", 4}, {402, "产科", 4},
            {501, "眼底病科", 5}, {502, "眼视光科", 5}, {611, "口腔内科", 6}, {612, "口腔颌面外科", 6},
            {711, "皮肤病科", 7}, {712, "性病科", 7}, {811, "放射科", 8}, {812, "超声科", 8},
            {911, "全科医学科", 9}, {912, "急诊科", 9},
    };

    /** group, id, name, routingUrl */
    private static final Object[][] COLUMNS = {
            {"1", 11, "内科", ""}, {"1", 12, "外科", ""}, {"1", 13, "儿科", ""},
            {"2", 21, "内科", ""}, {"2", 22, "外科", ""}, {"2", 23, "影像", ""},
            {"3", 19, "热门活动", ""},
            {"4", 41, "推荐", ""},
            {"5", 36, "临床", ""}, {"5", 37, "病例", ""}, {"5", 38, "视频", ""},
            {"6", 601, "临床", ""},
            {"7", 701, "小禾世界", ""}, {"7", 25, "视频", ""},
            {"9", 91, "药品查询", "melritix://com.syralio.app/common/pharmacyGuide"},
            {"9", 92, "临床指南", "melritix://com.syralio.app/app/lczn"},
            {"9", 93, "文献检索", "melritix://com.syralio.app/literature/home"},
            {"9", 94, "医学计算", "melritix://com.syralio.app/app/medicalComputing"},
            {"9", 95, "积分商城", "melritix://com.syralio.app/app/xhStore"},
            {"10", 57, "推荐", ""}, {"10", 61, "病例", ""}, {"10", 60, "临床", ""},
            {"10", 58, "医学人文", ""}, {"10", 59, "视频", ""}, {"10", 62, "读书会", ""},
    };

    /** Provinces for an empty pcode, else the cities under it (AreaInfo). */
    static List<JSONObject> areas(String pcode) {
        String parent = pcode == null ? "" : pcode.trim();
        List<JSONObject> out = new ArrayList<>();
        for (String[] a : AREAS) {
            if (a[2].equals(parent)) {
                JSONObject o = new JSONObject(true);
                o.put("vCode", a[0]);
                o.put("vName", a[1]);
                o.put("vUpcode", a[2]);
                o.put("vPareacode", a[2]);
                o.put("nLevel", a[2].isEmpty() ? 1 : 2);
                o.put("ishot", 0);
                o.put("vStatus", "1");
                out.add(o);
            }
        }
        return out;
    }

    /** Hospitals of a city code, or whose name contains a search text, or all (HospitalInfo). */
    static List<JSONObject> stations(String cityCode, String name) {
        List<JSONObject> out = new ArrayList<>();
        for (String[] s : STATIONS) {
            boolean match = (cityCode == null || cityCode.isEmpty() || s[2].equals(cityCode))
                    && (name == null || s[1].contains(name.trim()));
            if (match) {
                JSONObject o = new JSONObject(true);
                o.put("stationId", s[0]);
                o.put("stationName", s[1]);
                o.put("conStationName", s[1]);
                out.add(o);
            }
        }
        return out;
    }

    /** A department (DepartmentInfo) by id, or null. */
    static JSONObject department(int id) {
        for (Object[] d : DEPTS) {
            if ((Integer) d[0] == id) {
                return dept(d);
            }
        }
        return null;
    }

    private static JSONObject dept(Object[] d) {
        JSONObject o = new JSONObject(true);
        o.put("id", d[0]);
        o.put("deptName", d[1]);
        o.put("parentId", d[2]);
        return o;
    }

    static List<JSONObject> allDepartments() {
        List<JSONObject> out = new ArrayList<>();
        for (Object[] d : DEPTS) {
            out.add(dept(d));
        }
        return out;
    }

    /** The children of a parent id (top level for empty or 0), optionally filtered by name. */
    static List<JSONObject> departments(String parentId, String name) {
        int parent = Backend.parseInt(parentId == null ? "" : parentId, 0);
        List<JSONObject> out = new ArrayList<>();
        for (Object[] d : DEPTS) {
            if ((Integer) d[2] == parent && (name == null || name.trim().isEmpty() || ((String) d[1]).contains(name.trim()))) {
                out.add(dept(d));
            }
        }
        return out;
    }

    /** The department tree as home/interested answers it (DepartmentsInfo), marking the chosen ids. */
    static List<JSONObject> interestTree(String name, String chosenIds) {
        String chosen = "," + (chosenIds == null ? "" : chosenIds.replace(" ", "")) + ",";
        List<JSONObject> out = new ArrayList<>();
        for (Object[] d : DEPTS) {
            if ((Integer) d[2] != 0) {
                continue;
            }
            JSONObject o = interest(d, chosen);
            JSONArray childs = new JSONArray();
            for (Object[] c : DEPTS) {
                if (c[2].equals(d[0])) {
                    childs.add(interest(c, chosen));
                }
            }
            o.put("childs", childs);
            // the whole tree: deptName is the asking doctor's own department (every caller sends it), no filter
            out.add(o);
        }
        return out;
    }

    private static JSONObject interest(Object[] d, String chosen) {
        JSONObject o = new JSONObject(true);
        o.put("id", d[0]);
        o.put("deptId", d[0]);
        o.put("deptName", d[1]);
        o.put("labelIds", new JSONArray());
        o.put("selected", chosen.contains("," + d[0] + ","));
        return o;
    }

    /** One configured column group (HospColumn). */
    static List<JSONObject> columns(String group) {
        List<JSONObject> out = new ArrayList<>();
        int index = 0;
        for (Object[] c : COLUMNS) {
            if (c[0].equals(group)) {
                JSONObject o = new JSONObject(true);
                o.put("id", c[1]);
                o.put("columnName", c[2]);
                o.put("position", group);
                o.put("idsStr", String.valueOf(c[1]));
                JSONArray ids = new JSONArray();
                ids.add(String.valueOf(c[1]));
                o.put("ids", ids);
                o.put("routingUrl", c[3]);
                o.put("iconUrl", "");
                o.put("markUrl", "");
                o.put("weights", 100 - index);
                o.put("index", index++);
                o.put("existPoint", false);
                out.add(o);
            }
        }
        return out;
    }
}
