/*
 * Wraps a single nested ResultBean: the outer class has no members, and each ResultBean holds a
 * label's id, text, total, source and select flag with getters and setters only.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;

import java.util.List;

/**
 * The photo labels with their image counts.
 */
public class ImageTagLabel {

    /**
     * Static and Serializable, so instances exist without an outer object and can be written out
     * with the select flag included; unset ints read 0.
     */
    public static class ResultBean implements Serializable {

        private int source;
        private int id;
        private String label;
        private int total;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
    

        public int getSource() {

            return source;

        }


        public void setSource(int source) {

            this.source = source;

        }
}
}
