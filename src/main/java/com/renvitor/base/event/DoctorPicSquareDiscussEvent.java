/*
 * Carries an item id, its praise, comment and read counts, and a collection flag. All of them are
 * unparsed strings in public fields.
 */
package com.renvitor.base.event;

/**
 * 当点赞、分享、阅读数改变的时候，通知fragment进行刷新
 */
public class DoctorPicSquareDiscussEvent {

    public DoctorPicSquareDiscussEvent(String infoID, String praise, String discuss, String read, String isCollection) {
        this.mInfoID = infoID;
        this.mPraise = praise;
        this.mDiscuss = discuss;
        this.mRead = read;
        this.isCollection = isCollection;
    }

    public String mInfoID;

    public String mPraise;

    public String mDiscuss;

    public String mRead;

    public String isCollection;
}
