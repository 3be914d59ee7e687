/*
 * Holds one past search of image tags as a nested result pair of a numeric id and keyword text,
 * with plain getters and setters and no other logic.
 */
package com.renvitor.base.api.bean;

/**
 * The image search history.
 */
public class ImageTagSearchHistoryBean {

    public static class ResultBean {
        private int id;
        private String keyword;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
