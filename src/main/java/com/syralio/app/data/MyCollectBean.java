/*
 * Serializable response for a favorites list: a result list of entries, each carrying a type code,
 * counters, display-time texts and seven independent payload references, one of them a nested
 * single-photo record. Nothing here links the type code to a payload field, so consumers choose
 * the payload by type themselves and must expect the others to be null. Java serialization of a
 * list writes every non-null payload too, so each referenced class must also be Serializable, or
 * writeObject throws NotSerializableException.
 */
package com.syralio.app.data;

import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.syralio.app.api.bean.HospInformationInfo;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的收藏列表
 */
public class MyCollectBean implements Serializable {
    /**
     * Null until setResult is called, which is distinct from an empty list; iterate only after a
     * null check.
     */
    private List<ResultBean> result;

    /**
     * Returns the held list itself, not a copy.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * 一条收藏。type：1单图、4多图、5资讯、6问题、7回答、8病例求助、9病例求助回答
     */
    public static class ResultBean implements Serializable {
        /**
         * No serialVersionUID is declared, so the runtime derives one from the class shape; adding
         * or renaming a field makes earlier serialized copies fail with InvalidClassException.
         */
        private int id;
        /**
         * Setting type to 6 leaves question null unless setQuestion is also called; the class
         * keeps no consistency between the two.
         */
        private int type;
        private String remark;
        /**
         * Primitive counts default to 0, so an absent count and a real zero look the same.
         */
        private int commentTotal;
        private int likeTotal;
        /**
         * Preformatted display text, not a timestamp, so it cannot be sorted or compared as a
         * time.
         */
        private String gmtCreateText;
        private String gmtModifiedText;
        /**
         * Null for any entry that does not carry this payload.
         */
        private HospInformationInfo hospInfo;
        private PhotoBean photo;
        /**
         * Reuses the group type nested in another module's ImageTagNew, so changes to that class
         * change this entry's shape and serial form.
         */
        private ImageTagNew.ResultBean.PhotoGroupBean photoGroup;
        /**
         * question and answer use the shared base module's bean types.
         */
        private QuestionInfo question;
        private TopicAnswerInfo answer;
        private CaseHelpBean caseHelp;
        /**
         * Separate from answer: this holds the case-help module's answer type, not the topic
         * answer type.
         */
        private AnswerBean caseHelpAnswer;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getCommentTotal() {
            return commentTotal;
        }

        public void setCommentTotal(int commentTotal) {
            this.commentTotal = commentTotal;
        }

        public int getLikeTotal() {
            return likeTotal;
        }

        public void setLikeTotal(int likeTotal) {
            this.likeTotal = likeTotal;
        }

        public String getGmtCreateText() {
            return gmtCreateText;
        }

        public void setGmtCreateText(String gmtCreateText) {
            this.gmtCreateText = gmtCreateText;
        }

        public String getGmtModifiedText() {
            return gmtModifiedText;
        }

        public void setGmtModifiedText(String gmtModifiedText) {
            this.gmtModifiedText = gmtModifiedText;
        }

        public HospInformationInfo getHospInfo() {
            return hospInfo;
        }

        public void setHospInfo(HospInformationInfo hospInfo) {
            this.hospInfo = hospInfo;
        }

        public PhotoBean getPhoto() {
            return photo;
        }

        public void setPhoto(PhotoBean photo) {
            this.photo = photo;
        }

        public ImageTagNew.ResultBean.PhotoGroupBean getPhotoGroup() {
            return photoGroup;
        }

        public void setPhotoGroup(ImageTagNew.ResultBean.PhotoGroupBean photoGroup) {
            this.photoGroup = photoGroup;
        }

        public QuestionInfo getQuestion() {
            return question;
        }

        public void setQuestion(QuestionInfo question) {
            this.question = question;
        }

        public TopicAnswerInfo getAnswer() {
            return answer;
        }

        public void setAnswer(TopicAnswerInfo answer) {
            this.answer = answer;
        }

        public CaseHelpBean getCaseHelp() {
            return caseHelp;
        }

        public void setCaseHelp(CaseHelpBean caseHelp) {
            this.caseHelp = caseHelp;
        }

        public AnswerBean getCaseHelpAnswer() {
            return caseHelpAnswer;
        }

        public void setCaseHelpAnswer(AnswerBean caseHelpAnswer) {
            this.caseHelpAnswer = caseHelpAnswer;
        }

        /**
         * 收藏的单张医学图片
         */
        public static class PhotoBean implements Serializable {
            /**
             * The photo's own id, kept apart from the enclosing entry's id.
             */
            private int id;
            private String url;
            /**
             * A second image link beside url; the two are independent strings, and either may be
             * null.
             */
            private String taggingUrl;
            /**
             * A separate web-page link for the photo, independent of url.
             */
            private String h5Url;
            private String remark;
            /**
             * These counters repeat the enclosing entry's commentTotal and likeTotal; nothing here
             * keeps the two pairs in step.
             */
            private int commentTotal;
            private int likeTotal;
            /**
             * Creator details are flattened into plain strings rather than a nested user object.
             */
            private String creatorAvatar;
            private String creatorUserName;
            private String creatorUserPosition;
            private String creatorStationName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTaggingUrl() {
                return taggingUrl;
            }

            public void setTaggingUrl(String taggingUrl) {
                this.taggingUrl = taggingUrl;
            }

            public String getH5Url() {
                return h5Url;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getCommentTotal() {
                return commentTotal;
            }

            public void setCommentTotal(int commentTotal) {
                this.commentTotal = commentTotal;
            }

            public int getLikeTotal() {
                return likeTotal;
            }

            public void setLikeTotal(int likeTotal) {
                this.likeTotal = likeTotal;
            }

            public String getCreatorAvatar() {
                return creatorAvatar;
            }

            public void setCreatorAvatar(String creatorAvatar) {
                this.creatorAvatar = creatorAvatar;
            }

            public String getCreatorUserName() {
                return creatorUserName;
            }

            public void setCreatorUserName(String creatorUserName) {
                this.creatorUserName = creatorUserName;
            }

            public String getCreatorUserPosition() {
                return creatorUserPosition;
            }

            public void setCreatorUserPosition(String creatorUserPosition) {
                this.creatorUserPosition = creatorUserPosition;
            }

            public String getCreatorStationName() {
                return creatorStationName;
            }

            public void setCreatorStationName(String creatorStationName) {
                this.creatorStationName = creatorStationName;
            }
        }
    }
}
