/*
 * Plain stand-in for the demo module of the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecdemo),
 * which no registry serves: a chat contact with its nickname and avatar.
 */
package com.yuntongxun.ecdemo.ui.contact;

public class ECContacts {

    private final String mContactid;
    private String mNickname;
    private String mAvatar;

    public ECContacts(String contactid) {
        mContactid = contactid;
    }

    public String getContactid() {
        return mContactid;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }
}
