/*
 * Describes the rewards on a piece of content: rewarder avatars, reward count, seeds gained and
 * how the current user relates to it. userType is a plain int compared with the UserType codes, 1
 * for author, 2 for rewarder and 3 for not rewarded, so its default 0 matches none. Type lists
 * reward targets, with 1 for case help.
 */
package com.syralio.app.casehelp.api.bean;

import java.util.List;

public class CommentRewardBean {
    /**
     * 打赏者头像
     */
    private List<String> avatars;
    /**
     * 打赏数量
     */
    private int rewardCount;
    /**
     * 获取到的种子数
     */
    private int seedingCount;
    /**
     * 用户状态 1 作者 2 打赏 3 没有打赏
     */
    private int userType;

    public List<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getSeedingCount() {
        return seedingCount;
    }

    public void setSeedingCount(int seedingCount) {
        this.seedingCount = seedingCount;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Though declared as inner classes, these hold compile-time constants, read through the class
     * name as in CommentRewardBean.UserType.AUTHOR with no outer instance.
     */
    public class UserType {
        /**
         * 作者
         */
        public static final int AUTHOR = 1;
        /**
         * 打赏
         */
        public static final int REWARDER = 2;
        /**
         * 没有打赏
         */
        public static final int UNREWARD = 3;
    }

    public class Type {
        /**
         * 病例求助打赏
         */
        public static final int CASE_HELP = 1;
    }
}
