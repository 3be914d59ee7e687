/*
 * Holds one user's account, profile, authentication and department data and is Serializable. Many
 * values exist under two field names, and the code keeps them in step: setName, setAvatar,
 * setMobile, setUserId, setPosition, setStation_name and setAuth_states each write both names,
 * while getName, getImg_url, getPosition and getStation_name fall back to the other name when
 * theirs is empty. Several string getters turn null or empty into "", and setDeptList copies the
 * first department into departId and dept_name. The nested classes hold only constants or
 * department id and name pairs.
 */
package com.renvitor.base.api.bean;

import android.text.TextUtils;

import com.renvitor.base.util.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User implements Serializable {
    public boolean isLoginIm = false;
    /**
     * Named values for attentionType; setAttentionType stores any int without checking against
     * them.
     */
    public static final int NORMAL = 0;
    public static final int MY_ATTENTION = 1;
    public static final int MY_FANS = 2;
    public static final int MUTUAL_ATTENTION = 3;
    /**
     * These public fields start non-null and can be assigned directly; doing so bypasses the
     * setters, so paired private fields such as userName for name or avatar for img_url are left
     * unchanged.
     */
    public String password = "";
    public String token = "";
    public String resultCode = "";
    public String resultExt = "";
    public int id = 0;
    public String name = "";
    public String cellnumber = "";
    public String img_url = "";
    public String tel = "";
    public String dept_name = "";
    public String dingding_user_id = "";
    public String position = "";
    public String station_name = "";
    public String stationId = "";
    public String departId = "";
    /**
     * Starts as "reg", the same text as Role.REG, so a fresh user has that role until setRole
     * replaces it.
     */
    public String role = "reg";
    /**
     * Compared against FRIEND and UNFRIEND declared just below; setIsFriend stores any int.
     */
    public int isFriend = 0;
    public static final int FRIEND = 1;
    public static final int UNFRIEND = 0;
    public int userType = 1;

    /**
     * Text values for authStates and auth_states, both of which start as UNAUTH.
     */
    public static class States {
        public static final String UNAUTH = "unauth";//未认证
        public static final String AUTHING = "authing";//认证中
        public static final String AUTHED = "authed";//已认证
        public static final String AUTHFATAL = "authfatal";//认证失败
    }

    /**
     * Like AddFriend, a non-static inner class holding only constants, so the values are read
     * through the class name without a User instance.
     */
    public class DeptSearch {
        public static final int OTHER_SEARCH = 0;
        public static final int DEPT_SEARCH = 1;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }

    public int getAttentionType() {
        return attentionType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public String getHonorImg() {
        return honorImg;
    }

    public void setHonorImg(String honorImg) {
        this.honorImg = honorImg;
    }

    public String getHonorId() {
        return honorId;
    }

    public void setHonorId(String honorId) {
        this.honorId = honorId;
    }

    public String getHlDeptId() {
        return hlDeptId;
    }

    public void setHlDeptId(String hlDeptId) {
        this.hlDeptId = hlDeptId;
    }

    public String getHlDeptName() {
        return hlDeptName;
    }

    public void setHlDeptName(String hlDeptName) {
        this.hlDeptName = hlDeptName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }


    /**
     * Also copies the value into regUserId, so after this call both fields match; setRegUserId
     * alone does not touch userid.
     */
    public void setUserid(String userid) {
        this.userid = userid;
        setRegUserId(userid);
    }

    /**
     * userid when it was set, else regUserId.
     */
    public String getUserid() {
        // The test is for null only, so an empty userid string is returned rather than regUserId.
        return userid != null ? userid : regUserId;
    }

    public String getRegUserId() {
        return regUserId;
    }

    /**
     * department is stored on its own; no other field or getter in this class reads it.
     */
    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }

    /**
     * Result is stationName if non-empty, else station_name if non-empty, else ""; getStation_name
     * on its own prefers station_name and may return null or empty.
     */
    public String getStationName() {
        if (TextUtils.isEmpty(stationName)) {
            if (TextUtils.isEmpty(getStation_name())) {
                return "";
            } else {
                return getStation_name();
            }
        }
        return stationName;
    }

    /**
     * Writes the public station_name too, so both station getters agree afterwards.
     */
    public void setStationName(String stationName) {
        this.station_name = stationName;

        this.stationName = stationName;
    }

    public String getAuthImg() {
        return authImg;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Splits on a literal '|' (escaped because split takes a regex) and joins the first two pieces
     * with nothing between them, dropping the rest: "a|b|c" becomes "ab". Null or empty input is
     * stored unchanged.
     */
    public void setAuthImg(String authImg) {
        if (!TextUtils.isEmpty(authImg)) {
            String[] str = authImg.split("\\|");
            authImg = str[0];
            if (str.length > 1) {
                authImg = authImg + str[1];
            }
        }
        this.authImg = authImg;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    /**
     * Returns the stored list itself; adding to it does not refresh departId or dept_name, which
     * only setDeptList updates.
     */
    public List<DeptListBean> getDeptList() {
        return deptList;
    }

    public List<AuthDeptListBean> getAuthDeptList() {
        return authDeptList;
    }

    public String getAuthTime() {
        return authTime;
    }

    public String getGmtModifytime() {
        return gmtModifytime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getGmtCreatetime() {
        return gmtCreatetime;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Also overwrites img_url, even with null or empty, whereas setImg_url copies only non-empty
     * values into avatar.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
        img_url = avatar;
    }

    /**
     * Mirrors into cellnumber, but setCellnumber does not mirror back into mobile, so getMobile
     * can lag after that setter.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
        cellnumber = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Mirrors into dingding_user_id, and setDingding_user_id mirrors back, so either setter keeps
     * the pair equal.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        this.dingding_user_id = userId;
    }

    /**
     * Same effect as setPosition: both position and userPosition receive the value.
     */
    public void setUserPosition(String position) {
        this.position = position;

        userPosition = position;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setGmtCreatetime(String gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setGmtModifytime(String gmtModifytime) {
        this.gmtModifytime = gmtModifytime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public void setAuthStates(String authStates) {
        this.authStates = authStates;
        this.auth_states = authStates;
    }

    public String getAuthStates() {
        return authStates;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    /**
     * Writes name too, the same pair setName writes, so getName and getUserName agree after either
     * setter.
     */
    public void setUserName(String userName) {
        this.name = userName;
        this.userName = userName;
    }

    /**
     * Prefers userName and falls back to name only when userName is null or empty; getName is the
     * mirror and prefers name, so either can return null when both are missing.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            return name;
        } else {
            return userName;
        }
    }

    public void setAuthDeptList(List<AuthDeptListBean> authDeptList) {
        this.authDeptList = authDeptList;
    }

    /**
     * Copies the first entry's id and name into departId and dept_name; a null id becomes the text
     * "null" through string concatenation. An empty list leaves the previous values in place
     * rather than clearing them.
     */
    public void setDeptList(List<DeptListBean> deptList) {
        this.deptList = deptList;
        if (!ListUtil.isEmpty(deptList)) {
            departId = "" + deptList.get(0).getDeptId();
            dept_name = deptList.get(0).getDeptName();
        }
    }

    public static class Role {
        public static String OLD = "old";
        public static String REG = "reg";
        public static String FULL = "full";
        public static String DEFAULT = "default";
    }


    /**
     * This getter and those for token, result code, result ext, cellnumber, tel, dept name,
     * station id, depart id and role return "" for a null or empty field, so callers never get
     * null from them.
     */
    public String getPassword() {
        if (TextUtils.isEmpty(password)) {
            return "";
        }
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getResultCode() {
        if (TextUtils.isEmpty(resultCode)) {
            return "";
        }
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultExt() {
        if (TextUtils.isEmpty(resultExt)) {
            return "";
        }
        return resultExt;
    }

    public void setResultExt(String resultExt) {
        this.resultExt = resultExt;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return userName;
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
        this.userName = name;
    }

    public String getCellnumber() {
        if (TextUtils.isEmpty(cellnumber)) {
            return "";
        }
        return cellnumber;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

    /**
     * Falls back to avatar when img_url is empty. Example: after setAvatar("a") then
     * setImg_url(""), img_url is "" while avatar stays "a", so this returns "a".
     */
    public String getImg_url() {
        if (TextUtils.isEmpty(img_url)) {
            return avatar;
        }
        return img_url;
    }

    public void setImg_url(String img_url) {
        if (!TextUtils.isEmpty(img_url)) {
            avatar = img_url;
        }
        this.img_url = img_url;
    }

    public String getTel() {
        if (TextUtils.isEmpty(tel)) {
            return "";
        }
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDept_name() {
        if (TextUtils.isEmpty(dept_name)) {
            return "";
        }
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    /**
     * Falls back to userId when dingding_user_id is empty and to "" when both are, so it never
     * returns null.
     */
    public String getDingding_user_id() {
        if (TextUtils.isEmpty(dingding_user_id)) {
            if (!TextUtils.isEmpty(userId)) {
                return userId;
            }
            return "";
        }
        return dingding_user_id;
    }

    public void setDingding_user_id(String dingding_user_id) {
        this.dingding_user_id = dingding_user_id;

        userId = dingding_user_id;
    }

    /**
     * Falls back to userPosition, which can be null if null was passed to setPosition or
     * setUserPosition.
     */
    public String getPosition() {
        if (TextUtils.isEmpty(position)) {
            return userPosition;
        }
        return position;
    }

    public void setPosition(String position) {
        this.position = position;

        userPosition = position;
    }

    public String getStation_name() {
        if (TextUtils.isEmpty(station_name)) {
            return stationName;
        }
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;

        stationName = station_name;
    }

    public String getStationId() {
        if (TextUtils.isEmpty(stationId)) {
            return "";
        }
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getDepartId() {
        if (TextUtils.isEmpty(departId)) {
            return "";
        }

        return departId;

    }

    public String getRole() {
        if (TextUtils.isEmpty(role)) {
            return "";
        }
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setAuth_states(String auth_states) {
        authStates = auth_states;
        this.auth_states = auth_states;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public class AddFriend {
        public static final int VISIBLE = 0;
        public static final int GONE = 1;
    }

    /**
     * Compared as text against honorId, which is a String.
     */
    public static class Honor {
        public static final String SPECIALIST = "3";//主治
    }


    public String getIsLeaderInDepts() {
        return isLeaderInDepts;
    }

    public void setIsLeaderInDepts(String isLeaderInDepts) {
        this.isLeaderInDepts = isLeaderInDepts;
    }


    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public int getIsPushSecret() {
        return isPushSecret;
    }

    public void setIsPushSecret(int isPushSecret) {
        this.isPushSecret = isPushSecret;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getShareInviteUrl() {
        return shareInviteUrl;
    }

    public void setShareInviteUrl(String shareInviteUrl) {
        this.shareInviteUrl = shareInviteUrl;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public boolean isReg() {
        return isReg;
    }

    public void setIsReg(boolean reg) {
        isReg = reg;
    }

    /**
     * Values for userType; the field's default of 1 is neither of them.
     */
    public static class UserType {
        public static final int USER_TYPE_REPORTER = 10;
        public static final int USER_TYPE_OFFICIAL_ACCOUNT = 11;
    }

    /**
     * isImprove and isFillInterested start null, so unboxing them to int before a null check
     * throws NullPointerException.
     */
    public static class Improve {
        public static final Integer IMPROVE = 1;
        public static final Integer NO_IMPROVE = 0;
    }


    public static class FillInterested {
        public static final Integer FILL = 1;
        public static final Integer UNFILL = 0;
    }

    public Integer getIsImprove() {
        return isImprove;
    }

    public void setIsImprove(Integer isImprove) {
        this.isImprove = isImprove;
    }

    public Integer getIsFillInterested() {
        return isFillInterested;
    }

    public void setIsFillInterested(Integer isFillInterested) {
        this.isFillInterested = isFillInterested;
    }

    /**
     * Fixed id so serialized User objects stay readable across builds while the fields stay
     * compatible; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -1154380720485116681L;

    private String reason;
    private String qrcode;
    private String shareInviteUrl;//分享邀请好友的URL，用于邀请好友
    private String authUrl;//阿里脸部认证初始化URL
    private boolean isReg;
    private int isPushSecret;//私密消息开关 0：关闭 1：打开
    private int isSecret;//是否有权限查看私密消息
    /**
     * Public and starting null, unlike regUserId; that null start is what lets getUserid fall back
     * to regUserId.
     */
    public String userid;//注册用userid
    private String regUserId = "";//注册用userid
    private String authId = "";//认证ID
    private String userName = "";//用户姓名
    private String gmtCreatetime = "";//创建时间
    private String avatar = "";//用户头像
    private String roleId = "";//角色ID
    private String gmtModifytime = "";//修改时间
    private String authTime = "";//认证时间
    private String authStates = States.UNAUTH;//用户认证状态
    /** The same state under the name older screens read; both setters keep it equal to authStates. */
    public String auth_states = States.UNAUTH;
    private String mobile = "";//手机号码
    private String userPosition = ""; //用户职位
    private String stationName = ""; //用户科室
    private String department = "";
    /**
     * Starts "" while userid starts null; the two names differ only by case and hold separate
     * values.
     */
    private String userId = "";
    private String authImg = ""; //用户认证信息图片，以|分割
    private String isLeaderInDepts; //是否为部门负责人,多个部门用逗号隔开 0非部门负责人,1部门负责人
    private Integer isImprove;//是否完善过信息 1：是 0：否
    private Integer isFillInterested;//是否填写过兴趣 1：是 0：否

    //用户邀请码
    private String invitationCode;

    //关注类型
    private int attentionType;

    //个人自介/机构介绍
    private String introduction;
    //个人背景/机构背景
    private String background;
    //保利威私有部门信息==开始
    private List<AuthDeptListBean> authDeptList = new ArrayList<>();
    /**
     * Both department lists start empty rather than null, but setDeptList and setAuthDeptList
     * store whatever they are given, including null.
     */
    private List<DeptListBean> deptList = new ArrayList<>();
    //保利威私有信息==结束

    private String sex = ""; //用户性别
    private String honorId;  //用户职称Id
    private String honorName;  //用户职称  3主治  4副主任 5主任
    private String honorImg;//  用户职称图片
    private String hlDeptId; //  科室Id
    private String hlDeptName; //科室

    /** 隐藏中间四位的手机号 */
    private String hideMobile;
    /** 本地刚做过的关注操作(1), 在服务器数据刷新前用于显示 */
    private int localOperationAttention;

    public String getHideMobile() {
        return hideMobile;
    }

    public void setHideMobile(String hideMobile) {
        this.hideMobile = hideMobile;
    }

    public int getLocalOperationAttention() {
        return localOperationAttention;
    }

    public void setLocalOperationAttention(int localOperationAttention) {
        this.localOperationAttention = localOperationAttention;
    }

    /** 所在科室 */
    public static class DeptListBean implements Serializable {
        /**
         * Id kept as a String; setDeptList copies it into departId through string concatenation.
         */
        private String deptId;
        private String deptName;

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }

    /** 认证过的科室 */
    public static class AuthDeptListBean implements Serializable {
        /**
         * Same shape as DeptListBean, but setAuthDeptList copies nothing out of it into the user's
         * own fields.
         */
        private String deptId;
        private String deptName;

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}
