/*
 * Stores one LitePal row per contact, group or room profile and is Serializable as a whole.
 * SessionDao copies nickName, avatar, extension, stick and receiveMode into a session when the
 * session is created or the profile is updated, and updateGroupInfo also copies tag and modified.
 * Members live in the nested Member table, each row linked to its group by groupUserName, and
 * memberList carries them as a list on the profile.
 */
package com.ixrelor.imkit.entity;

import com.alibaba.fastjson.annotation.JSONField;

import com.ixrelor.imkit.util.TTJSONUtil;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 联系人、群或聊天室的资料（由 userName 区分）。receiveMode 非 0 为免打扰，relationInfoJson 为好友关系。
 */
public class GroupInfo extends DataSupport implements Serializable {

    private long id;
    private String userName;
    private String nickName;
    private String avatar;
    private String type;
    /**
     * SessionDao.updateGroupInfo copies this to the session, even when it is null.
     */
    private String tag;
    /**
     * JSON text, read back through getExtensionEntity.
     */
    private String extension;
    /**
     * Only SessionDao.updateGroupInfo copies this to the session.
     */
    private long modified;
    /**
     * SessionDao.getList sorts by stick descending, so a larger value ranks higher; 0 is the
     * default.
     */
    private int stick;
    /**
     * Passed unchanged to the session's setMuteNotification by SessionDao.
     */
    private int receiveMode;
    private int maxMember;
    private String relationInfoJson;
    private List<Member> memberList;

    public <T> T getExtensionEntity(Class<T> cls) {
        // A null or empty extension returns null without parsing. Otherwise the text is parsed
        // again on every call, so the returned object is never cached.
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        return TTJSONUtil.convertJsonToCommonObj(extension, cls);
    }

    /**
     * 群成员，每个成员在其所属群（groupUserName）下各存一行。type 为 "0" 时是普通成员，tag 为 "del" 时已退出。
     */
    public static class Member extends DataSupport implements Serializable {
        private long id;
        private String userName;
        /**
         * Ties the row to its group's GroupInfo.userName.
         */
        private String groupUserName;
        private String nickName;
        private String avatar;
        private String type;
        private String tag;
        private String extension;
        private int receiveMode;
        private int sex;

        /** Local row id, never sent or taken from the server. */
        @JSONField(serialize = false, deserialize = false)
        public long getId() {
            return id;
        }

        /**
         * The setter carries its own deserialize=false because incoming JSON is applied through
         * setters.
         */
        @JSONField(serialize = false, deserialize = false)
        public void setId(long id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getGroupUserName() {
            return groupUserName;
        }

        public void setGroupUserName(String groupUserName) {
            this.groupUserName = groupUserName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public int getReceiveMode() {
            return receiveMode;
        }

        public void setReceiveMode(int receiveMode) {
            this.receiveMode = receiveMode;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }

    /** Local row id, never sent or taken from the server. */
    @JSONField(serialize = false, deserialize = false)
    public long getId() {
        return id;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public int getStick() {
        return stick;
    }

    public void setStick(int stick) {
        this.stick = stick;
    }

    public int getReceiveMode() {
        return receiveMode;
    }

    public void setReceiveMode(int receiveMode) {
        this.receiveMode = receiveMode;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public String getRelationInfoJson() {
        return relationInfoJson;
    }

    public void setRelationInfoJson(String relationInfoJson) {
        this.relationInfoJson = relationInfoJson;
    }

    /**
     * Null until it is set, so check it before iterating.
     */
    public List<Member> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }
}
