/*
 * Converts connection states to the integer codes 1 to 4 and back, numbered in declaration order.
 */
package com.ixrelor.imkit.consts;

public enum ConnectStatus {
    STARTED,
    CONNECTING,
    CONNECTED,
    END;

    /**
     * Codes outside 1 to 4, such as 0 or 5, map to null.
     */
    public static ConnectStatus getConnectStatus(int connectCode) {
        switch (connectCode) {
            case 1:
                return STARTED;
            case 2:
                return CONNECTING;
            case 3:
                return CONNECTED;
            case 4:
                return END;
        }
        return null;
    }

    /**
     * Inverse of getConnectStatus, so CONNECTED gives 3.
     */
    public static int getConnectCode(ConnectStatus cs) {
        switch (cs) {
            case STARTED:
                return 1;
            case CONNECTING:
                return 2;
            case CONNECTED:
                return 3;
            case END:
                return 4;
        }
        return 0;
    }
}
