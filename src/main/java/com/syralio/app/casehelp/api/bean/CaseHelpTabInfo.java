/*
 * Holds three counters for the case-help tab: posts waiting for an answer, normal reward seeds and
 * overdue reward seeds. The accessors store and return the ints unchanged, and each is 0 until
 * set.
 */
package com.syralio.app.casehelp.api.bean;

public class CaseHelpTabInfo {
    /**
     * 求助待回答数量
     */
    private int caseForHelpNum;
    /**
     * 普通悬赏种子数
     */
    private int normalSeed;
    /**
     * 过期悬赏种子数
     */
    private int overdueSeed;

    public int getCaseForHelpNum() {
        return caseForHelpNum;
    }

    public void setCaseForHelpNum(int caseForHelpNum) {
        this.caseForHelpNum = caseForHelpNum;
    }

    public int getNormalSeed() {
        return normalSeed;
    }

    public void setNormalSeed(int normalSeed) {
        this.normalSeed = normalSeed;
    }

    public int getOverdueSeed() {
        return overdueSeed;
    }

    public void setOverdueSeed(int overdueSeed) {
        this.overdueSeed = overdueSeed;
    }
}
