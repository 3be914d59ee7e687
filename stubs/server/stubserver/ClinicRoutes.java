// Stand-in for the app's own backend (stubs/server): the clinical tools (drug guide, guidelines, lab tests, calculators, literature, notices, alarm) and the doctor's patients.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reference library is the stub's own small catalogue (drug categories and drugs, guidelines,
 * lab tests, calculators, WanFang/PubMed articles), searched and paged per request. Searches are
 * counted, and the most searched words are the hot searches; an advanced search applies its list of
 * conditions. Patients join a doctor as the mini-program does when a patient scans the doctor's code:
 * POST applets/patient with the doctor's regUserId (doctorId) and the patient's fields, or the console's
 * "patient"; the IM server is told their names. Alarms are kept; a hospital's notices (console "notice",
 * or POST platform/notice for all hospitals) are listed to its doctors, the console's also pushed to them.
 */
class ClinicRoutes {

    /** id, parent id, name (drug categories: 1 western, 2 chinese medicine) */
    private static final Object[][] DRUG_DEPTS = {
            {101, 1, "抗感染药"}, {102, 1, "心血管系统用药"}, {1011, 101, "青霉素类"}, {1012, 101, "头孢菌素类"},
            {201, 2, "解表药"}, {202, 2, "清热药"},
    };
    /** id, category, name, manufacturer, instructions */
    private static final Object[][] DRUGS = {
            {1, 1011, "阿莫西林胶囊", "华北制药", "适应症: 敏感菌所致的呼吸道、泌尿道感染。用法: 口服, 一次0.5g, 每6~8小时一次。"},
            {2, 1012, "头孢克洛胶囊", "苏州中化", "适应症: 敏感菌所致的呼吸系统感染。用法: 口服, 一次0.25g, 一日3次。"},
            {3, 102, "硝苯地平控释片", "拜耳医药", "适应症: 高血压、冠心病。用法: 口服, 一次30mg, 一日1次。"},
            {4, 102, "阿司匹林肠溶片", "拜耳医药", "适应症: 抑制血小板聚集。用法: 口服, 一次100mg, 一日1次。"},
            {5, 201, "桂枝颗粒", "同仁堂", "功能主治: 解肌发表, 调和营卫。用法: 开水冲服, 一次5g, 一日3次。"},
            {6, 202, "板蓝根颗粒", "白云山", "功能主治: 清热解毒, 凉血利咽。用法: 开水冲服, 一次5~10g, 一日3~4次。"},
    };
    /** guideline departments: id, parent id (0 top), name */
    private static final Object[][] GUIDE_DEPTS = {{1, 0, "内科"}, {11, 1, "心血管内科"}, {12, 1, "呼吸内科"}, {2, 0, "外科"}, {21, 2, "普通外科"}};
    /** id, dept id, dept, title, year, source, keywords */
    private static final Object[][] GUIDES = {
            {1, 11, "心血管内科", "中国高血压防治指南", "2018", "中华心血管病杂志", "高血压,降压"},
            {2, 11, "心血管内科", "稳定性冠心病诊断与治疗指南", "2018", "中华心血管病杂志", "冠心病,心绞痛"},
            {3, 12, "呼吸内科", "社区获得性肺炎诊断和治疗指南", "2016", "中华结核和呼吸杂志", "肺炎,抗感染"},
    };
    /** code, parent code (0 top), tag; items: id, tag code, name */
    private static final Object[][] INSPECT_TAGS = {{1, 0, "血液检查"}, {11, 1, "血液一般检查"}, {12, 1, "凝血检查"}, {2, 0, "尿液检查"}, {21, 2, "尿液一般检查"}};
    private static final Object[][] INSPECTS = {{"1", 11, "血常规"}, {"2", 12, "凝血功能"}, {"3", 21, "尿常规"}};
    private static final Object[][] CALC_TAGS = {{1, 0, "心血管"}, {11, 1, "心血管风险"}, {2, 0, "肾脏"}, {21, 2, "肾功能"}};
    /** id, tag code, chinese name, english name, page */
    private static final Object[][] CALCS = {{"1", 11, "体重指数", "BMI", "bmi"}, {"2", 21, "肌酐清除率", "Creatinine Clearance", "ccr"}};
    /** id, type (1 chinese / 2 english; english: publication type), title, author, journal, year, keywords, summary */
    private static final Object[][] ARTICLES = {
            {"wf1", "1", "高血压患者血压控制现状分析", "王明; 李华", "中华高血压杂志", "2019", "高血压;血压控制", "分析社区高血压患者的血压控制率及其影响因素。"},
            {"wf2", "1", "冠心病介入治疗后的二级预防", "张伟", "中国循环杂志", "2020", "冠心病;二级预防", "总结冠心病介入治疗后的药物与生活方式干预。"},
            {"wf3", "1", "社区获得性肺炎的抗感染治疗", "刘强", "中华结核和呼吸杂志", "2018", "肺炎;抗感染", "讨论社区获得性肺炎的经验性抗感染方案。"},
            {"pm1", "Review", "Hypertension management in primary care", "Smith J; Lee K", "Lancet", "2019", "hypertension;primary care", "A review of blood pressure control in primary care."},
            {"pm2", "Clinical Trial", "Aspirin for primary prevention of cardiovascular events", "Brown A", "N Engl J Med", "2018", "aspirin;prevention", "A randomised trial of low-dose aspirin in older adults."},
            {"pm3", "Review", "Community-acquired pneumonia in adults", "Garcia M", "BMJ", "2020", "pneumonia;antibiotics", "Diagnosis and antibiotic treatment of community-acquired pneumonia."},
    };

    private final Backend mBackend;
    /** search type -> word -> times searched */
    private final Map<String, Map<String, Integer>> mSearches = new HashMap<>();
    /** doctor regUserId -> patients */
    private final Map<String, List<JSONObject>> mPatients = new HashMap<>();
    private final List<JSONObject> mAlarms = new ArrayList<>();
    private final List<JSONObject> mNotices = new ArrayList<>();

    ClinicRoutes(Backend backend) {
        mBackend = backend;
    }

    Backend.Reply handle(Req r, String p, JSONObject me) {
        String uid = me == null ? "" : me.getString("regUserId");
        switch (p) {
            case "platform/getDrugDeptNew": {
                List<JSONObject> out = new ArrayList<>();
                for (Object[] d : DRUG_DEPTS) {
                    if (String.valueOf(d[1]).equals(r.param("parentId"))) {
                        out.add(dept(d));
                    }
                }
                return Backend.ok(out);
            }
            case "platform/getDrugListNew": {
                String name = r.param("name");
                count("1", name);
                List<JSONObject> out = new ArrayList<>();
                for (Object[] d : DRUGS) {
                    if ((!r.has("deptId") || under((Integer) d[1], Backend.parseInt(r.param("deptId"), -1)))
                            && Social.contains((String) d[2], name)) {
                        out.add(drug(d, false));
                    }
                }
                return Backend.page(out, r);
            }
            case "platform/getDrugDetailNew":
                for (Object[] d : DRUGS) {
                    if (String.valueOf(d[0]).equals(r.param("id"))) {
                        return Backend.ok(drug(d, true));
                    }
                }
                return Backend.fail(Backend.FAIL, "药品不存在");
            case "platform/getPopularSearch": {
                List<JSONObject> out = new ArrayList<>();
                Map<String, Integer> counts = mSearches.containsKey(r.param("type")) ? mSearches.get(r.param("type")) : new HashMap<String, Integer>();
                List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
                sorted.sort((a, b) -> b.getValue() - a.getValue());
                for (int i = 0; i < sorted.size() && i < 8; i++) {
                    JSONObject o = new JSONObject(true);
                    o.put("content", sorted.get(i).getKey());
                    out.add(o);
                }
                return Backend.ok(out);
            }
            case "platform/getGuideRecommend":
                return Backend.ok(guideRecommend(r.param("labelIds")));
            case "platform/getGuideDeptNew": {
                List<JSONObject> out = new ArrayList<>();
                for (Object[] d : GUIDE_DEPTS) {
                    if (String.valueOf(d[1]).equals(top(r.param("parentId")))) {
                        JSONObject o = new JSONObject(true);
                        o.put("id", d[0]);
                        o.put("deptName", d[2]);
                        o.put("isNew", false);
                        out.add(o);
                    }
                }
                return Backend.ok(out);
            }
            case "platform/getGuideListNew": {
                count("2", r.param("title"));
                List<JSONObject> out = new ArrayList<>();
                for (Object[] g : GUIDES) {
                    if ((!r.has("deptId") || r.param("deptId").isEmpty() || in(GUIDE_DEPTS, (Integer) g[1], r.param("deptId"))) && Social.contains((String) g[3], r.param("title"))) {
                        out.add(guide(g, r));
                    }
                }
                return Backend.page(out, r);
            }
            case "platform/getGuideDetailNew":
                for (Object[] g : GUIDES) {
                    if (String.valueOf(g[0]).equals(r.param("id"))) {
                        return Backend.ok(guide(g, r));
                    }
                }
                return Backend.fail(Backend.FAIL, "指南不存在");
            case "platform/getInspectTagList":
            case "platform/getCalsTagList": {
                List<JSONObject> out = new ArrayList<>();
                for (Object[] t : p.contains("Inspect") ? INSPECT_TAGS : CALC_TAGS) {
                    if (String.valueOf(t[1]).equals(top(r.param("code")))) {
                        JSONObject o = new JSONObject(true);
                        o.put("code", t[0]);
                        o.put("parentcode", t[1]);
                        o.put("name", t[2]);
                        out.add(o);
                    }
                }
                return Backend.ok(out);
            }
            case "platform/getInspectDetaillList":
            case "platform/getCalsDetailList":
                return Backend.page(tools(p.contains("Inspect"), r.param("code"), null, r), r);
            case "platform/search": {
                count("3", r.param("text"));
                List<JSONObject> out = tools("2".equals(r.param("type")), null, r.param("text"), r);
                return Backend.page(out, r);
            }
            case "platform/alarm": {
                JSONObject a = new JSONObject(true);
                a.put("regUserId", uid);
                a.put("stationName", me == null ? "" : me.getString("stationName"));
                a.put("time", Backend.now());
                mAlarms.add(a);
                System.out.println("[backend-stub] medical-violence alarm from " + uid + " at " + a.getString("stationName"));
                return Backend.ok(true);
            }
            case "platform/notice": {
                JSONObject n = r.bodyObject();
                n.put("id", mBackend.nextId());
                n.put("gmtCreatetime", Backend.now());
                n.put("readFlag", false);
                n.put("fileList", new JSONArray());
                mNotices.add(0, n);
                return Backend.ok(n);
            }
            case "platform/getNoticeList": {
                // a hospital's notices go to its doctors; one naming no hospital, to all
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject n : mNotices) {
                    if (n.getString("stationId") == null || me != null && n.getString("stationId").equals(me.getString("stationId"))) {
                        out.add(n);
                    }
                }
                return Backend.page(out, r);
            }
            case "platform/getNoticeDetail":
                for (JSONObject n : mNotices) {
                    if (n.getString("id").equals(r.param("id"))) {
                        n.put("readFlag", true);
                        return Backend.ok(n);
                    }
                }
                return Backend.fail(Backend.FAIL, "通知不存在");
            case "patient/list":
                return Backend.page(patients(uid), r);
            case "applets/patient": {
                JSONObject doctor = mBackend.userById(r.param("doctorId"));
                if (doctor == null) {
                    return Backend.fail(Backend.FAIL, "医生不存在");
                }
                JSONObject pt = r.bodyObject();
                pt.remove("doctorId");
                return Backend.ok(addPatient(doctor, pt));
            }
            default:
                break;
        }
        if (p.matches("patient/[^/]+") && "GET".equals(r.method)) {
            for (JSONObject pt : patients(uid)) {
                if (pt.getString("id").equals(p.substring(8))) {
                    return Backend.ok(pt);
                }
            }
            return Backend.fail(Backend.FAIL, "患者不存在");
        }
        if (p.startsWith("platform/journal/") && !p.endsWith("downLoad")) {
            return literature(r, p.substring(17));
        }
        return null;
    }

    private JSONObject addPatient(JSONObject doctor, JSONObject pt) {
        pt.put("id", "p" + mBackend.nextId()); // also the patient's IM name: the app tells patient sessions by the "p"
        patients(doctor.getString("regUserId")).add(0, pt);
        mBackend.mIm.patient(pt.getString("id"), pt.getString("userName"));
        return pt;
    }

    /**
     * Console: "notice HOSPITAL TITLE|TEXT" (a hospital, by id or name, publishes a notice to its doctors),
     * "patient DOCTOR NAME|MOBILE[|SEX|AGE|DIAGNOSIS]" (a patient scans the doctor's mini-program code).
     */
    String command(String[] a) {
        String rest = a.length > 3 ? a[2] + " " + a[3] : a.length > 2 ? a[2] : "";
        String[] f = rest.split("\\|", -1);
        if (a[0].equals("notice") && a.length >= 3 && f.length >= 2) {
            String station = null;
            for (JSONObject st : Seed.stations(null, null)) {
                if (st.getString("stationId").equals(a[1]) || st.getString("stationName").equals(a[1])) {
                    station = st.getString("stationId");
                }
            }
            if (station == null) {
                return "no such hospital";
            }
            JSONObject n = new JSONObject(true);
            n.put("id", mBackend.nextId());
            n.put("title", f[0]);
            n.put("content", f[1]);
            n.put("stationId", station);
            n.put("gmtCreatetime", Backend.now());
            n.put("readFlag", false);
            n.put("fileList", new JSONArray());
            mNotices.add(0, n);
            for (JSONObject u : mBackend.allUsers()) {
                // the hospital's doctors get it pushed (flag 1: the app's hospital-notice push)
                if (station.equals(u.getString("stationId"))) {
                    mBackend.push(u.getString("mobile"), f[0], f[1], "{\"flag\":\"1\",\"notice_id\":\"" + n.get("id") + "\"}");
                }
            }
            return "notice " + n.get("id");
        }
        if (a[0].equals("patient") && a.length >= 3 && f.length >= 2) {
            JSONObject doctor = mBackend.userById(a[1]);
            if (doctor == null) {
                return "no such user";
            }
            JSONObject pt = new JSONObject(true);
            pt.put("userName", f[0]);
            pt.put("mobile", f[1]);
            pt.put("sex", f.length > 2 ? ("女".equals(f[2]) ? 2 : "男".equals(f[2]) ? 1 : Backend.parseInt(f[2], 0)) : 0);
            pt.put("age", f.length > 3 ? Backend.parseInt(f[3], 0) : 0);
            pt.put("diagnoseResult", f.length > 4 ? f[4] : "");
            return "patient " + addPatient(doctor, pt).getString("id");
        }
        return null;
    }

    private Backend.Reply literature(Req r, String p) {
        boolean english = p.startsWith("pubMed") || p.equals("getPubMedDetail");
        if (p.endsWith("Detail")) {
            for (Object[] a : ARTICLES) {
                if (a[0].equals(r.param("id"))) {
                    return Backend.ok(article(a));
                }
            }
            return Backend.fail(Backend.FAIL, "文献不存在");
        }
        String word = r.has("searchWord") ? r.param("searchWord") : r.param("search");
        JSONArray conditions = conditions(word);
        count(english ? "10" : "11", conditions == null ? word : null);
        String types = r.param("types");
        int from = Backend.parseInt(String.valueOf(r.param("startDate")).replaceAll("\\D.*", ""), 0);
        int to = Backend.parseInt(String.valueOf(r.param("endDate")).replaceAll("\\D.*", ""), 9999);
        List<JSONObject> out = new ArrayList<>();
        for (Object[] a : ARTICLES) {
            int year = Integer.parseInt((String) a[5]);
            boolean inSet = english != "1".equals(a[1]);
            boolean matches = conditions != null ? matches(a, conditions, english)
                    : Social.contains((String) a[2], word) || Social.contains((String) a[6], word)
                    || Social.contains((String) a[7], word) || Social.contains((String) a[3], word);
            if (inSet && matches && year >= from && year <= to
                    && (types == null || types.isEmpty() || types.contains((String) a[1]))) {
                out.add(article(a));
            }
        }
        if (english && !r.has("limit")) {
            r.params.put("limit", "10");
        }
        return Backend.page(out, r);
    }

    /** The advanced search's conditions ([{logicType, filterType, keyword}]), or null for a plain word. */
    private static JSONArray conditions(String search) {
        if (search == null || !search.trim().startsWith("[")) {
            return null;
        }
        try {
            return JSONArray.parseArray(search);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The conditions joined in order, each to those before it by its logic (AND, OR, NOT); the first row's logic is unused. */
    private static boolean matches(Object[] a, JSONArray conditions, boolean english) {
        boolean result = true;
        for (int i = 0; i < conditions.size(); i++) {
            JSONObject c = conditions.getJSONObject(i);
            boolean hit = Social.contains(field(a, c.getString("filterType"), english), c.getString("keyword"));
            String logic = i == 0 ? "AND" : String.valueOf(c.getString("logicType"));
            result = logic.equals("OR") ? result || hit : logic.equals("NOT") ? result && !hit : result && hit;
        }
        return result;
    }

    /** The text an article's field holds (filter types of LiteratureParams.json); 0 or unknown: all of it. */
    private static String field(Object[] a, String type, boolean english) {
        String all = a[2] + " " + a[3] + " " + a[4] + " " + a[6] + " " + a[7];
        switch (english ? "e" + type : "c" + type) {
            case "c1":
            case "e9":
                return (String) a[3]; // author
            case "c3":
            case "c8":
                return ""; // author unit, fund: the catalogue holds none
            case "c4":
                return (String) a[6]; // keywords
            case "c5":
                return (String) a[7]; // summary
            case "c6":
            case "e7":
                return a[2] + " " + a[6] + " " + a[7]; // subject: title, keywords, summary
            case "c7":
            case "e8":
                return (String) a[2]; // title
            case "e10":
                return a[1] + " " + a[5]; // publication: type and year
            case "e11":
                return (String) a[4]; // journal
            default:
                return all;
        }
    }

    private static JSONObject article(Object[] a) {
        JSONObject o = new JSONObject(true);
        o.put("id", a[0]);
        o.put("type", a[1]);
        o.put("title", a[2]);
        o.put("author", a[3]);
        o.put("authorUnit", "");
        o.put("journalName", a[4]);
        o.put("source", a[4] + ", " + a[5]);
        o.put("volume", a[5]);
        o.put("keyWord", a[6]);
        o.put("summary", a[7]);
        o.put("pmid", "1".equals(a[1]) ? "" : String.valueOf(30000000 + Math.abs(a[0].hashCode() % 1000000)));
        return o;
    }

    /** "" or none asks for the top level (parent 0). */
    private static String top(String parent) {
        return parent == null || parent.isEmpty() ? "0" : parent;
    }

    /** Whether a (leaf) tag or department is the asked one or lies under it; rows: id, parent id. */
    private static boolean in(Object[][] tree, int id, String asked) {
        for (int cur = id; cur != 0; ) {
            if (String.valueOf(cur).equals(asked)) {
                return true;
            }
            int parent = 0;
            for (Object[] t : tree) {
                if (t[0].equals(cur)) {
                    parent = (Integer) t[1];
                }
            }
            cur = parent;
        }
        return false;
    }

    private List<JSONObject> patients(String doctor) {
        List<JSONObject> list = mPatients.get(doctor);
        if (list == null) {
            list = new ArrayList<>();
            mPatients.put(doctor, list);
        }
        return list;
    }

    private void count(String type, String word) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        Map<String, Integer> counts = mSearches.get(type);
        if (counts == null) {
            counts = new HashMap<>();
            mSearches.put(type, counts);
        }
        counts.merge(word.trim(), 1, Integer::sum);
    }

    private static JSONObject dept(Object[] d) {
        JSONObject o = new JSONObject(true);
        o.put("id", d[0]);
        o.put("deptName", d[2]);
        boolean child = false;
        for (Object[] e : DRUG_DEPTS) {
            child |= e[1].equals(d[0]);
        }
        o.put("hasChild", child);
        return o;
    }

    /** Whether a drug category lies in (or is) the asked category. */
    private static boolean under(int dept, int asked) {
        while (dept != asked) {
            int parent = -1;
            for (Object[] d : DRUG_DEPTS) {
                if (d[0].equals(dept)) {
                    parent = (Integer) d[1];
                }
            }
            if (parent < 0) {
                return dept == asked;
            }
            dept = parent;
        }
        return true;
    }

    private static JSONObject drug(Object[] d, boolean detail) {
        JSONObject o = new JSONObject(true);
        o.put("id", d[0]);
        o.put("name", d[2]);
        o.put("manufacturer", d[3]);
        if (detail) {
            o.put("content", "<h3>" + d[2] + "</h3><p>" + d[4] + "</p>");
        }
        JSONArray rel = new JSONArray();
        for (Object[] e : DRUG_DEPTS) {
            if (e[0].equals(d[1])) {
                JSONObject x = new JSONObject(true);
                x.put("drugId", d[0]);
                x.put("deptId", e[0]);
                x.put("depetName", e[2]);
                x.put("hasChild", false);
                rel.add(x);
            }
        }
        o.put("drugRelations", rel);
        return o;
    }

    private static JSONObject guide(Object[] g, Req r) {
        JSONObject o = new JSONObject(true);
        o.put("id", g[0]);
        o.put("title", g[3]);
        o.put("publicTime", g[4]);
        o.put("source", g[5]);
        o.put("keyWord", g[6]);
        o.put("setter", g[2] + "学组");
        o.put("arrange", g[2]);
        o.put("introduction", g[3] + "(" + g[4] + ")");
        o.put("fileUrl", "http://" + r.host + "/files/guide/" + g[0] + ".pdf");
        o.put("recommends", new JSONArray());
        return o;
    }

    /** Lab tests or calculators of a tag, or those whose name holds a word. */
    private static List<JSONObject> tools(boolean inspect, String code, String word, Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object[] t : inspect ? INSPECTS : CALCS) {
            if ((code == null || in(inspect ? INSPECT_TAGS : CALC_TAGS, (Integer) t[1], code)) && Social.contains((String) t[2], word)) {
                JSONObject o = new JSONObject(true);
                o.put("id", t[0]);
                o.put(inspect ? "name" : "cname", t[2]);
                if (!inspect) {
                    o.put("ename", t[3]);
                    o.put("dirname", t[4]);
                    o.put("webroot", "http://" + r.host + "/h5/calc/");
                }
                o.put("h5url", "http://" + r.host + "/h5/" + (inspect ? "inspect?id=" + t[0] : "calc/" + t[4]));
                o.put("isFav", 0);
                out.add(o);
            }
        }
        return out;
    }

    /**
     * The guides recommended on the guideline home: those of the user's interest departments (the
     * labels are department ids), or every guide while none is chosen or none of them has one; each
     * opens the guide's detail page.
     */
    private static List<JSONObject> guideRecommend(String labelIds) {
        List<String> names = new ArrayList<>();
        for (String id : labelIds == null ? new String[0] : labelIds.split("[^0-9]+")) {
            if (!id.isEmpty()) {
                names.add(Backend.deptName(id));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (int pass = 0; pass < 2 && out.isEmpty(); pass++) {
            for (Object[] g : GUIDES) {
                if (pass == 1 || names.contains(g[2])) {
                    JSONObject o = new JSONObject(true);
                    o.put("title", g[3]);
                    o.put("routingUrl", "melritix://com.syralio.app/app/lcznDetail?code=" + g[0] + "&title=" + g[3]);
                    out.add(o);
                }
            }
        }
        return out;
    }
}
