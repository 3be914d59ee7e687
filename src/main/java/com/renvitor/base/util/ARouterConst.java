/*
 * Holds path strings, each slash-separated with a first segment naming a group such as app,
 * contact or caseHelp. Top-level constants cover general pages, while nested classes gather
 * related paths. The nested class name does not fix the first segment, as Store and PharmacyGuide
 * show. All values are compile-time constants, so Java inlines them into callers, and changing one
 * needs those callers recompiled.
 */
package com.renvitor.base.util;

public class ARouterConst {
    //main页面
    public static final String MAIN = "/app/main";
    public static final String APP_VIDEOCHARGE = "/app/videoCharge";
    public static final String APP_VIDEOFREE = "/app/videoFree";
    public static final String APP_SETTING = "/app/settingActivity";
    public static final String XHSTORE = "/app/xhStore";
    /**
     * APP_LOGIN sits in the login group despite its APP_ prefix, so the prefix does not decide the
     * group.
     */
    public static final String APP_LOGIN = "/login/login";
    public static final String APP_HOT_ACTIVITY = "/app/hotActivity";
    /**
     * APP_INFO likewise uses the common group rather than app.
     */
    public static final String APP_INFO = "/common/info";
    public static final String PERSONAL = "/app/personalInfo";
    public static final String MESSAGE = "/app/message";
    public static final String MEDICAL_COMPUTING = "/app/medicalComputing";
    public static final String ASK_ANSWER = "/topic/MyAskAnswerActivity";
    public static final String ATTENTION = "/app/Attention";
    public static final String FANS = "/app/FansActivity";
    /**
     * The old and new tool search paths differ both in group and in spelling, Tool versus Tools,
     * so they never collide.
     */
    public static final String DOCTOR_TOOL_SEARCH_OLD = "/app/DoctorToolSearch";
    public static final String DOCTOR_TOOL_SEARCH = "/common/DoctorToolsSearch";
    public static final String DOCTOR_PIC_ALL_LIST = "/app/doctorPicAllList";
    public static final String COLLEGE_MY_DEPARTMENTS = "/departments/MyDepartmentsActivity";
    public static final String COLLEGE_RECOMMEND_DEPARTMENTS = "/departments/RecommendDepartmentsActivity";
    public static final String COLLEGE_DEPARTMENT_DETAIL = "/departments/DepartmentDetailActivity";
    public static final String SCHAME_FILTER = "/schame/Filter";
    public static final String SEARCH_LITERATURE_HOME = "/literature/home";
    /**
     * DEPARTMENTS_DEPARTMENTS_HOME and DOCTOR_HOME share the route group, which is separate from
     * the departments group above.
     */
    public static final String DEPARTMENTS_DEPARTMENTS_HOME = "/route/groupHomePage";
    public static final String DOCTOR_HOME = "/route/doctorHomePage";
    public static final String GROUP_CHAT_SEARCH = "/group/IMGroupChatSearchActivity";
    //讨论组
    public static final String GROUP_CHAT_SHARE_LIST = "/group/IMGroupChatShareListActivity";
    public static final String GROUP_CHAT_PICS = "/group/IMGroupChatPicsActivity";
    public static final String GROUP_CHAT_SETTING = "/group/IMGroupChatSetActivity";
    public static final String GROUP_CHAT_MEMBER_LIST = "/group/GroupMemberListActivity";
    public static final String GROUP_CHAT_EDIT_INFO = "/group/IMGroupEditInfoActivity";
    public static final String GROUP_CHAT_LIST = "/group/IMGroupChatListActivity";
    //HOT
    public static final String XH_WORLD = "/app/world";
    /**
     * TOPIC_QUESTION_DETAIL and TOPIC_ANSWER_DETAIL live under h5 rather than under topic.
     */
    public static final String TOPIC_QUESTION_DETAIL = "/h5/question";
    public static final String TOPIC_ASK = "/topic/topicAsk";
    public static final String TOPIC_ANSWER_DETAIL = "/h5/answer";
    public static final String ANSWER_EDIT = "/topic/answerEdit";
    /**
     * PATH_H5 ends with a slash, so it is a prefix rather than a full path: appending "question"
     * gives "/h5/question", the value of TOPIC_QUESTION_DETAIL.
     */
    public static final String PATH_H5 = "/h5/";
    //导诊助手
    public static final String CLINIC_GUIDE = "/app/lczn";
    public static final String CLINIC_GUIDE_DETAIL = "/app/lcznDetail";
    //联系人
    public static final String CONTACT_ALREADY_SELECT_PERSONAL = "/contact/AlreadySelectPersonal";
    public static final String CONTACT_SCAN_ADD_FRIEND = "/contact/scanAddFriend";
    public static final String CONTACT_FRIEND_LIST = "/contact/friendList";
    //联系人-->科室
    public static final String CONTACT_HOSPITAL_ALL_DOCTOR = "/contact/hospitalAllDoctor";
    public static final String CONTACT_DEPT_ALL_DOCTOR = "/contact/deptAllDoctor";
    public static final String CONTACT_ALL_DEPT = "/contact/hospitalAllDept";
    //首页搜索,旧版
    public static final String CONTACT_SEARCH_LIST = "/contact/searchList";
    //首页搜索，新版
    public static final String CONTACT_HOME_SEARCH = "/contact/homeSearch";

    /**
     * 文献
     */
    public static final String READINGPART_BOOKS = "/common/readingpart/books";
    /**
     * The readingpart paths have three segments, unlike the two-segment paths elsewhere.
     */
    public static final String READINGPART_DETAIL = "/common/readingpart/detail";
    /**
     * 文献
     **/
    public static final String LITERATURE_SEARCH_LIST = "/literature/searchList";
    public static final String LITERATURE_ADVANCED_SEARCH = "/literature/advancedSearch";
    public static final String LITERATURE_DETAIL = "/literature/detail";
    /**
     * 邀请码
     */
    public static final String INVITE_CODE = "/auth/inviteCode";
    /**
     * 会诊
     */
    public static final String CLINIC_REQUIRED = "/clinic/clinicRequired";

    /**
     * Nested classes hold only constants and are reached statically, for example
     * ARouterConst.My.MY_RELEASE; as inner classes they can declare static fields only because
     * each one is a compile-time constant.
     */
    public class My {
        public static final String MY_RELEASE = "/app/myRelease";
        public static final String MY_SEEDLINGS = "/app/mySeedlings";
        public static final String MY_SEEDLINGS_DETAIL = "/app/mySeedlingsDetail";
    }

    public class Patient {
        /**
         * Patient.PORT and Message.PORT share a field name but not a value, so callers must
         * qualify them by class.
         */
        public static final String PORT = "/patient/port";
        public static final String IM = "/patient/im";
        public static final String WITHDRAW = "/patient/withdraw";
        public static final String SET_PRICE = "/patient/setPrice";
        public static final String PERSON_CENTER = "/patient/personCenter";
        public static final String SERVICE_LIST = "/patient/serviceList";

        //报告详情
        public static final String REPORT_DETAIL = "/patient/reportDetail";
        //诊断详情
        public static final String DIAGNOSE_DETAIL = "/patient/diagnoseDetail";
        //医生详情
        public static final String DOCTOR_INFO = "/patient/doctorInfo";
        /**
         * The value ends in messageEvaluate, not in the field's own wording.
         */
        public static final String SERVICE_EVALUATE = "/patient/messageEvaluate";
        //患者咨询详情页
        public static final String PATIENT_SERVICE = "/patient/messageService";
    }

    public class Mall {
        public static final String HOME = "/mall/home";
        public static final String NOVICE = "/mall/novice";
        public static final String GOODS_DETAIL = "/mall/goodsDetail";
    }

    public class CaseHelp {
        /**
         * CaseHelp.ANSWER_EDIT differs from the top-level ANSWER_EDIT, which points into the topic
         * group.
         */
        public static final String ANSWER_EDIT = "/caseHelp/answerEdit";
        public static final String EDIT = "/caseHelp/edit";//编辑问题
        public static final String ANSWER_DETAIL = "/caseHelp/answerDetail";//详情
        public static final String QUESTION_DETAIL = "/caseHelp/questionDetail";//详情
        public static final String INVITE_DOCTOR = "/caseHelp/inviteDoctor";//邀请医生
        public static final String INVITE_SEARCH = "/caseHelp/inviteSearch";//邀请医生搜索
        public static final String INVITE_LIST = "/caseHelp/inviteList";
        public static final String LIST = "/caseHelp/list";
        public static final String RELEASE_COMMENT = "/caseHelp/releaseComment";//发布评论
        /**
         * This path differs from Other.SELECT_INTEREST_DEPARTMENTS only in its first segment,
         * caseHelp versus common.
         */
        public static final String CASE_HELP_SELECT_INTEREST_DEPARTMENTS = "/caseHelp/selectInterestDepartments";//选择科室
        public static final String REWARD_LIST = "/caseHelp/rewardList";//悬赏列表
        public static final String MAIN_TAB = "/caseHelp/main";
    }

    public class DoctorImage {
        private static final String MODEL_NAME = "/doctorimage";
        /**
         * These values spell out the doctorimage segment directly in each string.
         */
        public static final String EDIT = "/doctorimage/edit";
        public static final String FULL = "/doctorimage/full";
        public static final String DOCTOR_IMAGE_DETAIL = "/doctorimage/photoGroup";
    }

    public class Message {
        /**
         * MESSAGE_HOT_ACTIVITY repeats the last segment of APP_HOT_ACTIVITY under the message
         * group, so the two stay distinct.
         */
        public static final String MESSAGE_HOT_ACTIVITY = "/message/hotActivity";
        public static final String CASE_HELP = "/message/caseHelp";
        public static final String PORT = "/message/port";
        public static final String MESSAGE_REWARD = "/message/reward";
    }

    public class Store {
        //内部string需要与配置文件里的host相同,信海(web)
        public static final String WEB_BRIDGE = "/app/webBridge";
        //内部string需要与配置文件里的host相同,duiba
        public static final String DB_STORE = "/common/duiba";
    }

    public class Other {
        //与病例帮公用，
        public static final String SELECT_INTEREST_DEPARTMENTS = "/common/selectInterestDepartments";
    }

    public class PharmacyGuide {
        /**
         * PharmacyGuide uses the common group, and PHARMACY_DETAIL starts its last segment with a
         * capital, so that case must be kept exactly when the value is copied.
         */
        public static final String PHARMACY_GUIDE = "/common/pharmacyGuide";
        public static final String PHARMACY_DETAIL = "/common/PharmacyDetail";
        public static final String PHARMACY_GUIDE_LIST = "/common/pharmacyGuideList";
    }
    public class Auth{

        /**
         * 认证
         */
        public static final String BASIC_INFO = "/auth/basicInfo";
        /**
         * Auth paths share the auth group with the top-level INVITE_CODE.
         */
        public static final String SUBMIT = "/auth/submit";
        public static final String AUTH_UPDATE= "/auth/update";
        public static final String AUTH_AUTHING= "/auth/authing";
        public static final String AUTH_FAIL= "/auth/fail";
        public static final String UNAUTH_MODIFY= "/auth/unAuthModify";
    }
}
