/*
 * Serializable record of an event sent from one party to another, with type meant to hold one of
 * the Type codes.
 */
package com.syralio.app.data;

import java.io.Serializable;

public class SenderInfo implements Serializable{

    public String senderId;
    public String senderName;
    public String toId;
    public String toName;
    /*
    * 创建群组为 type = 1
    * 退群组为 type = 2
    * */
    public int type;

    /**
     * The four-argument constructor does not set type, so it stays 0, which matches none of these
     * codes.
     */
    static public class Type{
        public static final int CREATEGROUP = 1;
        public static final int QUITGROUP = 2;
        public static final int INVITEOTHERJOINGROUP = 3;
        public static final int MODIFYGROUPNAME = 4;
        public static final int STRANGEWARN = 5;
    }
    public SenderInfo(){

    }

    /**
     * Parameter order is senderId, toId, senderName, toName, which differs from the field order.
     */
    public SenderInfo(String senderId, String toId, String senderName, String toName) {
        this.senderId = senderId;
        this.toId = toId;
        this.senderName = senderName;
        this.toName = toName;
    }
}
