/*
 * Plain stand-in for the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecsdk), which no registry
 * serves: one IM message, with its addresses, user data and body.
 */
package com.yuntongxun.ecsdk;

public class ECMessage {

    public enum Type {
        TXT
    }

    private final Type mType;
    private long mId;
    private String mTo;
    private String mFrom;
    private String mSessionId;
    private String mUserData;
    private ECMessageBody mBody;

    private ECMessage(Type type) {
        mType = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public void setId(long id) {
        mId = id;
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(String to) {
        mTo = to;
    }

    /** The sender; the SDK spells the getter this way. */
    public String getForm() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setUserData(String userData) {
        mUserData = userData;
    }

    public void setBody(ECMessageBody body) {
        mBody = body;
    }
}
