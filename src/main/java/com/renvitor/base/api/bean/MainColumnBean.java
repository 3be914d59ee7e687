/*
 * Describes one information item of a column list as nested beans. ResultBean carries the item's
 * title, up to three image links, counters, prices and purchase state, and links to its column,
 * label, user and video data. Only ResultBean and InfoColumnBean are marked Serializable; the
 * outer class is not and holds no fields. Every member only stores and returns a value, with no
 * checks or conversions.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An information item of a column list.
 */
public class MainColumnBean {

    /**
     * Numeric fields start at 0, booleans at false and object fields at null until set, so callers
     * cannot tell a missing value from a real zero or false.
     */
    public static class ResultBean implements Serializable {
        private int id;
        private int type;
        /**
         * imgViewType is kept as a raw int; no value is checked here, so any int the setter
         * receives is stored.
         */
        private int imgViewType;
        private String infoTitle;
        /**
         * There are three separate image link fields rather than a list, and each may be null on
         * its own.
         */
        private String imgOneUrl;
        private String imgTwoUrl;
        private String imgThreeUrl;
        /**
         * gmtCreate is kept as text as received, with no parsing or format check here.
         */
        private String gmtCreate;
        /**
         * infoColumnId stands alone beside infoColumn; the setters do not keep the two in step, so
         * they can disagree.
         */
        private int infoColumnId;
        private InfoColumnBean infoColumn;
        private ImageTagNew.InfoLabelBean infoLabel;
        private HospUserInfo hospUser;
        private AliVoaPlayInfo aliVoaPlayInfo;
        /**
         * The counters are int fields whose setters accept any value, negatives included.
         */
        private int clickCount;
        private int commentCount;
        private int likeCount;
        private int attentionType;
        /**
         * free and buy are independent flags; nothing here ties one to the other or to the prices.
         */
        private boolean free;
        private boolean buy;
        /**
         * Prices are held as strings, so any arithmetic or comparison needs parsing by the caller
         * first.
         */
        private String originalPrice;
        private String presentPrice;
        /**
         * The field is named isRecommend, so its accessors are getIsRecommend and setIsRecommend,
         * which bean introspection reads as a property named isRecommend.
         */
        private boolean isRecommend;
        /**
         * localFrom is a plain int set through setLocalFrom, with no checks on its value here.
         */
        private int localFrom;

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

        public int getImgViewType() {
            return imgViewType;
        }

        public void setImgViewType(int imgViewType) {
            this.imgViewType = imgViewType;
        }

        public String getInfoTitle() {
            return infoTitle;
        }

        public void setInfoTitle(String infoTitle) {
            this.infoTitle = infoTitle;
        }

        public String getImgOneUrl() {
            return imgOneUrl;
        }

        public void setImgOneUrl(String imgOneUrl) {
            this.imgOneUrl = imgOneUrl;
        }

        public String getImgTwoUrl() {
            return imgTwoUrl;
        }

        public void setImgTwoUrl(String imgTwoUrl) {
            this.imgTwoUrl = imgTwoUrl;
        }

        public String getImgThreeUrl() {
            return imgThreeUrl;
        }

        public void setImgThreeUrl(String imgThreeUrl) {
            this.imgThreeUrl = imgThreeUrl;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public int getInfoColumnId() {
            return infoColumnId;
        }

        public void setInfoColumnId(int infoColumnId) {
            this.infoColumnId = infoColumnId;
        }

        public InfoColumnBean getInfoColumn() {
            return infoColumn;
        }

        public void setInfoColumn(InfoColumnBean infoColumn) {
            this.infoColumn = infoColumn;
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

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getPresentPrice() {
            return presentPrice;
        }

        public void setPresentPrice(String presentPrice) {
            this.presentPrice = presentPrice;
        }

        public boolean getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getLocalFrom() {
            return localFrom;
        }

        public void setLocalFrom(int localFrom) {
            this.localFrom = localFrom;
        }

        /**
         * Names the column an item belongs to by id and name; it is marked Serializable like its
         * outer ResultBean.
         */
        public static class InfoColumnBean implements Serializable {
            private int id;
            private String columnName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }
        }
    }
}
