/*
 * Serializable record of one literature item with id, type, title, author, author unit, journal
 * name, keywords, pmid, source, summary and volume, all held as strings. It has only getters and
 * setters, so every field is null until set and no field is checked against another.
 */
package com.syralio.app.literature.api.bean;

import java.io.Serializable;

/**
 * 文献(万方中文/PubMed英文)
 */
public class LiteratureInfo implements Serializable {
    private String id;
    /**
     * type is free text here; nothing in this class maps it to a language.
     */
    private String type;
    private String title;
    private String author;
    private String authorUnit;
    private String journalName;
    private String keyWord;
    /**
     * pmid is kept as a string, is never parsed, and stays null unless set.
     */
    private String pmid;
    private String source;
    private String summary;
    private String volume;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorUnit() {
        return authorUnit;
    }

    public void setAuthorUnit(String authorUnit) {
        this.authorUnit = authorUnit;
    }

    public String getJournalName() {
        return journalName;
    }

    public void setJournalName(String journalName) {
        this.journalName = journalName;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getPmid() {
        return pmid;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
