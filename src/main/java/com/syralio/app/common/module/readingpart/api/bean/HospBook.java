/*
 * Serializable book record for the reading club, made of metadata strings plus a chapter list.
 * ReadingPartyDetailActivity loads it once, shows its name in the title bar and header, and puts
 * the same instance under "info_key" in the arguments of both pager fragments. That Bundle step is
 * why the class must stay Serializable, along with HospBookChapter.
 */
package com.syralio.app.common.module.readingpart.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 读书会书籍
 */
public class HospBook implements Serializable {
    private int id;
    private String bookName;
    private String author;
    private String imgUrl;
    private String summary;
    private String preface;
    private String publishHouse;
    /**
     * Kept as the string sent by the server; nothing here parses it.
     */
    private String publishDate;
    /**
     * Top-level chapters; each one may hold child chapters in its nodes, so the catalogue is a
     * tree. Null when never set.
     */
    private List<HospBookChapter> chapters;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPreface() {
        return preface;
    }

    public void setPreface(String preface) {
        this.preface = preface;
    }

    public String getPublishHouse() {
        return publishHouse;
    }

    public void setPublishHouse(String publishHouse) {
        this.publishHouse = publishHouse;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public List<HospBookChapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<HospBookChapter> chapters) {
        this.chapters = chapters;
    }
}
