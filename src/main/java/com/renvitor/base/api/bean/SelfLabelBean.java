/*
 * The outer class holds no state. Its static nested ResultBean is the serializable holder of an
 * id, a code, a text, a label, a total and a select flag.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;

/**
 * The user's own label groups (all, created, joined) with their counts.
 */
public class SelfLabelBean {

    /**
     * Static nested, so it can be created without an outer instance. The ints start at 0 and
     * select starts at false until set.
     */
    public static class ResultBean implements Serializable {
        private int id;
        private int code;
        private String text;
        private String label;
        private int total;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
