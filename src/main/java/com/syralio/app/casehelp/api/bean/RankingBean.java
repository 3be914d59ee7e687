/*
 * Represents one user's row on a leaderboard: rank, id, name, avatar, station and title, answer
 * and case counts, a solve timestamp, and the board it belongs to as a CrunchiesType. isHead flags
 * the row of the current user. Every field is set and read through accessors without checks.
 */
package com.syralio.app.casehelp.api.bean;

public class RankingBean {
    private int answerCount;
    private String avatar;
    private int caseCount;
    /**
     * Null until set, so a row does not report its board unless one was assigned.
     */
    private CrunchiesType crunchiesType;
    /**
     * 是否是当前用户
     */
    private boolean isHead;

    private int ranking;
    private String regUserId;

    /**
     * Held as an int, unlike the string times in CaseHelpBean; nothing here converts it.
     */
    private int solveTimeStamp;

    private String stationName;

    private String userName;

    /**
     * 职称
     */
    private String userPosition;

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public int getSolveTimeStamp() {
        return solveTimeStamp;
    }

    public void setSolveTimeStamp(int solveTimeStamp) {
        this.solveTimeStamp = solveTimeStamp;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public CrunchiesType getCrunchiesType() {
        return crunchiesType;
    }

    public void setCrunchiesType(CrunchiesType crunchiesType) {
        this.crunchiesType = crunchiesType;
    }

    /**
     * Named after the field, so bean tools see a boolean property called "head", which setHead
     * writes.
     */
    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    /**
     * POSITION_LOCAL is 1; as an inner-class compile-time constant it is read without a
     * RankingBean instance.
     */
    public class Position {
        public static final int POSITION_LOCAL = 1;
    }

    /**
     * 榜单类型
     */
    public enum CrunchiesType {
        /**
         * Each constant passes its numeric code to the constructor, and getType returns it:
         * MOST_QUESTIONS.getType() is 3, while its ordinal() is 2, so code matching numeric board
         * codes must use getType.
         */
        MOST_ANSWERS(1),     // 最佳神医
        QUICKNESS_ANSWERS(2),//最快回答
        MOST_QUESTIONS(3);   //热血上进

        /**
         * Assigned only in the constructor, so each constant keeps the code given in its
         * declaration.
         */
        private int mType;

        CrunchiesType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }
}
