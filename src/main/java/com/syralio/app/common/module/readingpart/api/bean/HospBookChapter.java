/*
 * Serializable, self-nesting chapter node: each chapter holds a name, a book URL and a list of
 * child chapters of the same type, so a book's catalogue forms a tree of any depth.
 */
package com.syralio.app.common.module.readingpart.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍章节; parentChapterId 为 null 的是一级章节, nodes 为其下级章节
 */
public class HospBookChapter implements Serializable {
    /**
     * A boxed Integer, so the id can be null instead of defaulting to 0.
     */
    private Integer id;
    private Integer parentChapterId;
    private String chapterName;
    private String bookUrl;
    /**
     * Children of this chapter, of the same type; null when never set, so walking the tree needs a
     * null check at each level.
     */
    private List<HospBookChapter> nodes;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParentChapterId() {
        return parentChapterId;
    }

    public void setParentChapterId(Integer parentChapterId) {
        this.parentChapterId = parentChapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public List<HospBookChapter> getNodes() {
        return nodes;
    }

    public void setNodes(List<HospBookChapter> nodes) {
        this.nodes = nodes;
    }
}
