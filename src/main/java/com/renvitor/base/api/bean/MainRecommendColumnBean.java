/*
 * Describes one item of the recommended column as a nested ResultBean whose data field holds a
 * payload of any class, alongside type codes, a label, user and video data, counters and purchase
 * flags. Every member only stores and returns a value; nothing here decodes data or checks type
 * and refType.
 */
package com.renvitor.base.api.bean;

/**
 * An item of the recommended column: data holds an information item or an image group, after type.
 */
public class MainRecommendColumnBean {

    /**
     * Unlike MainColumnBean.ResultBean, this class is not marked Serializable and has no title,
     * image link or price fields.
     */
    public static class ResultBean {
        private int id;
        /**
         * type and refType are separate raw ints, stored as given with no range checks.
         */
        private int type;
        private int refType;
        private int imgViewType;
        /**
         * data is typed Object, so a reader must check its runtime class before casting; a cast to
         * the wrong class throws ClassCastException. It is null until set.
         */
        private Object data;
        private ImageTagNew.InfoLabelBean infoLabel;
        private HospUserInfo hospUser;
        private AliVoaPlayInfo aliVoaPlayInfo;
        /**
         * Counters are plain ints that accept any value and are zero until set.
         */
        private int clickCount;
        private int commentCount;
        private int likeCount;
        private int attentionType;
        /**
         * free and buy start false and are set independently of each other.
         */
        private boolean free;
        private boolean buy;
        /**
         * The accessors keep the full field name, getIsRecommend and setIsRecommend, so bean
         * introspection sees a property named isRecommend rather than recommend.
         */
        private boolean isRecommend;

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

        public int getRefType() {
            return refType;
        }

        public void setRefType(int refType) {
            this.refType = refType;
        }

        public int getImgViewType() {
            return imgViewType;
        }

        public void setImgViewType(int imgViewType) {
            this.imgViewType = imgViewType;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public ImageTagNew.InfoLabelBean getInfoLabel() {
            return infoLabel;
        }

        public void setInfoLabel(ImageTagNew.InfoLabelBean infoLabel) {
            this.infoLabel = infoLabel;
        }

        public HospUserInfo getHospUser() {
            return hospUser;
        }

        public void setHospUser(HospUserInfo hospUser) {
            this.hospUser = hospUser;
        }

        public AliVoaPlayInfo getAliVoaPlayInfo() {
            return aliVoaPlayInfo;
        }

        public void setAliVoaPlayInfo(AliVoaPlayInfo aliVoaPlayInfo) {
            this.aliVoaPlayInfo = aliVoaPlayInfo;
        }

        public int getClickCount() {
            return clickCount;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getAttentionType() {
            return attentionType;
        }

        public void setAttentionType(int attentionType) {
            this.attentionType = attentionType;
        }

        public boolean isFree() {
            return free;
        }

        public void setFree(boolean free) {
            this.free = free;
        }

        public boolean isBuy() {
            return buy;
        }

        public void setBuy(boolean buy) {
            this.buy = buy;
        }

        public boolean getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }
    }
}
