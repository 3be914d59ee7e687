/*
 * Integer codes 1 to 7 for kinds of task notice, plus a lookup from each code to the string
 * resource that labels it.
 */
package com.syralio.app.task.bean;

import com.syralio.app.task.R;

public class NoticeType {
    public static final int TASK_RECEIVE_WAIT = 1;
    public static final int TASK_ACCEPT = 2;
    public static final int TASK_REPLY = 3;
    public static final int TASK_REPLY_ME = 4;
    public static final int TASK_CANCEL = 5;
    public static final int TASK_RECEIVED = 6;
    public static final int TASK_EXPIRED = 7;

    /**
     * Maps a code to a string resource id through the switch. The receive-wait, received and
     * expired codes all share the release text. Any code outside 1 to 7 falls through and returns
     * 0, which is not a valid resource id.
     */
    public static int getTypeName(int type) {
        int resId = 0;

        switch (type) {
            case TASK_RECEIVE_WAIT:
                resId = R.string.task_notice_release;
                break;
            case TASK_ACCEPT:
                resId = R.string.task_notice_accept;
                break;
            case TASK_REPLY:
                resId = R.string.task_notice_reply;
                break;
            case TASK_REPLY_ME:
                resId = R.string.task_notice_reply_me;
                break;
            case TASK_CANCEL:
                resId = R.string.task_notice_cancel;
                break;
            case TASK_RECEIVED:
                resId = R.string.task_notice_release;
                break;
            case TASK_EXPIRED:
                resId = R.string.task_notice_release;
                break;
        }

        return resId;
    }
}
