/*
 * Groups the top RankingBean from each of three boards: answers, cases and solves. Each field is
 * null until its setter runs, so readers must handle a board that has no leader.
 */
package com.syralio.app.casehelp.api.bean;

public class LeaderBoardTopBean {
    /**
     * 最佳神医
     */
    private RankingBean answerTopOne;
    /**
     * 热血上进
     */
    private RankingBean caseTopOne;
    /**
     * 解决杀手
     */
    private RankingBean solveTopOne;

    public RankingBean getAnswerTopOne() {
        return answerTopOne;
    }

    public void setAnswerTopOne(RankingBean answerTopOne) {
        this.answerTopOne = answerTopOne;
    }

    public RankingBean getCaseTopOne() {
        return caseTopOne;
    }

    public void setCaseTopOne(RankingBean caseTopOne) {
        this.caseTopOne = caseTopOne;
    }

    public RankingBean getSolveTopOne() {
        return solveTopOne;
    }

    public void setSolveTopOne(RankingBean solveTopOne) {
        this.solveTopOne = solveTopOne;
    }
}
