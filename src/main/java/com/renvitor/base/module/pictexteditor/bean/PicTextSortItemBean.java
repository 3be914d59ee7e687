/*
 * One entry in the sort list. type decides which field matters: textContent for TEXT, or imgTag,
 * the whole img tag string, for IMAGE. convertHtmlToList leaves the other field null.
 */
package com.renvitor.base.module.pictexteditor.bean;

public class PicTextSortItemBean {
    private String textContent;
    private String imgTag;
    /**
     * Defaults to 0, which matches neither constant; the adapter shows such an item as an empty
     * cell.
     */
    private int type;

    /**
     * Plain int constants rather than an enum; callers compare them with ==.
     */
    public class Type {
        public final static int TEXT = 1;
        public final static int IMAGE = 2;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getImgTag() {
        return imgTag;
    }

    public void setImgTag(String imgTag) {
        this.imgTag = imgTag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
