/*
 * Describes one answer to a question and extends the comment-detail base with author, content,
 * timestamps, question summary fields and the nested question object. Besides plain accessors it
 * offers isExcellect(), which turns the int flag into a boolean, and a static helper that stamps
 * one display position onto every answer in a list. The Turn and Position classes only name int
 * values, and nothing here checks against them.
 */
package com.renvitor.base.api.bean;

import com.renvitor.base.module.comment.bean.BaseCommentDetailInfo;
import com.renvitor.base.util.ListUtil;

import java.util.List;

public class TopicAnswerInfo extends BaseCommentDetailInfo {
    private int id;

    private User hospUser;

    private String content;

    private int isExcellect;

    private String gmtCreate;

    private String gmtCreateText;

    private int questionId;

    private String questionTitle;

    private int questionAnswerCount;

    private TopicQuestionDetailInfo question;

    /**
     * Holds a Position value once setPositions has run; defaults to 0, the same as COMMON.
     */
    private int postion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getHospUser() {
        return hospUser;
    }

    public void setHospUser(User hospUser) {
        this.hospUser = hospUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsExcellect() {
        return isExcellect;
    }

    public void setIsExcellect(int isExcellect) {
        this.isExcellect = isExcellect;
    }

    /**
     * True only when the stored value is 2; every other value reads as false, e.g. 1 or the
     * default 0, so a caller treating any nonzero getIsExcellect() as excellent will disagree with
     * this.
     */
    public boolean isExcellect() {
        return isExcellect == 2;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtCreateText() {
        return gmtCreateText;
    }

    public void setGmtCreateText(String gmtCreateText) {
        this.gmtCreateText = gmtCreateText;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public int getQuestionAnswerCount() {
        return questionAnswerCount;
    }

    public void setQuestionAnswerCount(int questionAnswerCount) {
        this.questionAnswerCount = questionAnswerCount;
    }

    public TopicQuestionDetailInfo getQuestion() {
        return question;
    }

    public void setQuestion(TopicQuestionDetailInfo question) {
        this.question = question;
    }


    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    /**
     * A non-static inner class, but it holds only constant fields, so they are read as
     * TopicAnswerInfo.Turn.TIME without any instance.
     */
    public class Turn {
        public static final int TIME = 1;
        public static final int HOT = 2;
    }

    public class Position {
        public static final int COMMON = 0;
        public static final int RECOMMEND = 1;
        public static final int SEARCH = 2;
        public static final int COLLECT = 3;
        public static final int MY = 4;
        public static final int WIFI_RECOMMEND = 5;
        public static final int QUESTION_DETAIL = 6;
    }

    /**
     * Skips the loop when ListUtil.isEmpty reports the list empty; otherwise it overwrites the
     * position of each element in place, so the caller's own objects carry the new value.
     */
    public static void setPositions(List<TopicAnswerInfo> answerInfoList, int position) {
        if (!ListUtil.isEmpty(answerInfoList)) {
            for (TopicAnswerInfo topicAnswerInfo : answerInfoList) {
                topicAnswerInfo.setPostion(position);
            }
        }
    }
}
