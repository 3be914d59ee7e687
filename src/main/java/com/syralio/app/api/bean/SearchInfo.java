/*
 * Holds the result of a search as a Serializable bean: six int hit counts and seven lists of
 * result items, one list per kind of hit, each item type taken from other bean classes. Every
 * getter returns the field as last set; a list that was never set is null rather than empty, so
 * callers check before iterating. The nested Type class gives the int codes for the search
 * categories. Counts and lists are stored separately and nothing here keeps a count equal to its
 * list's size, so a count may describe more hits than one page of the list holds.
 */
package com.syralio.app.api.bean;

import com.renvitor.base.api.bean.HospUserInfo;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

import java.io.Serializable;
import java.util.List;

public class SearchInfo implements Serializable {

    /**
     * Each count is set on its own, so it can differ from the size of its list, for instance when
     * the list holds only one page of results.
     */
    private int doctorCount;
    private int hospInfoCount;
    private int photoGroupCount;
    private int contactCount;
    private int questionCount;
    private int caseHelpCount;
    /**
     * The list types come from other beans, including nested classes such as
     * MainColumnBean.ResultBean, so changing those beans changes how this field is filled.
     */
    private List<MainColumnBean.ResultBean> hospInfos;
    private List<HospUserInfo> hospUsers;
    private List<ImageTagNew.ResultBean.PhotoGroupBean> photoGroups;
    private List<HospUserInfo> contactUsers;
    /**
     * The only list without a matching count field; its total is just its size.
     */
    private List<TopicLabelInfo> topicLabels;
    private List<TopicQuestionDetailInfo> questions;
    /**
     * Null until set; an empty search result may leave it null rather than an empty list.
     */
    private List<CaseHelpBean> caseHelps;

    public int getDoctorCount() {
        return doctorCount;
    }

    public void setDoctorCount(int doctorCount) {
        this.doctorCount = doctorCount;
    }

    public int getHospInfoCount() {
        return hospInfoCount;
    }

    public void setHospInfoCount(int hospInfoCount) {
        this.hospInfoCount = hospInfoCount;
    }

    public int getPhotoGroupCount() {
        return photoGroupCount;
    }

    public void setPhotoGroupCount(int photoGroupCount) {
        this.photoGroupCount = photoGroupCount;
    }

    public int getContactCount() {
        return contactCount;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getCaseHelpCount() {
        return caseHelpCount;
    }

    public void setCaseHelpCount(int caseHelpCount) {
        this.caseHelpCount = caseHelpCount;
    }

    public List<MainColumnBean.ResultBean> getHospInfos() {
        return hospInfos;
    }

    public void setHospInfos(List<MainColumnBean.ResultBean> hospInfos) {
        this.hospInfos = hospInfos;
    }

    public List<HospUserInfo> getHospUsers() {
        return hospUsers;
    }

    public void setHospUsers(List<HospUserInfo> hospUsers) {
        this.hospUsers = hospUsers;
    }

    public List<ImageTagNew.ResultBean.PhotoGroupBean> getPhotoGroups() {
        return photoGroups;
    }

    public void setPhotoGroups(List<ImageTagNew.ResultBean.PhotoGroupBean> photoGroups) {
        this.photoGroups = photoGroups;
    }

    public List<HospUserInfo> getContactUsers() {
        return contactUsers;
    }

    public void setContactUsers(List<HospUserInfo> contactUsers) {
        this.contactUsers = contactUsers;
    }

    public List<TopicLabelInfo> getTopicLabels() {
        return topicLabels;
    }

    public void setTopicLabels(List<TopicLabelInfo> topicLabels) {
        this.topicLabels = topicLabels;
    }

    public List<TopicQuestionDetailInfo> getQuestions() {
        return questions;
    }

    public void setQuestions(List<TopicQuestionDetailInfo> questions) {
        this.questions = questions;
    }

    public List<CaseHelpBean> getCaseHelps() {
        return caseHelps;
    }

    public void setCaseHelps(List<CaseHelpBean> caseHelps) {
        this.caseHelps = caseHelps;
    }

    /**
     * Category codes, with ALL as 0 and the specific kinds as 1 to 6 and 8.
     */
    public class Type {
        public static final int ALL = 0;
        public static final int DOCTOR = 1;
        public static final int DOCTOR_IMAGE = 2;
        public static final int INFORMATION = 3;
        public static final int CONTACTS = 4;
        public static final int TOPIC_LABEL = 5;
        public static final int TOPIC_QUESTION = 6;
        /**
         * The numbering skips 7, so code that walks the codes as a range must not assume every
         * number in it is defined.
         */
        public static final int CASE_HELP = 8;
    }
}
