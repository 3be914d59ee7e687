/*
 * Holds int codes for recipient kinds as static constants compared against plain int values.
 */
package com.renvitor.base.api.bean;

public class ReceivedType {

    public static final int PERSONAL = 1;
    public static final int FRIEND = 1;
    public static final int DEPARTMENT = 2;
    public static final int GROUP = 3;
    public static final int PHONE = 4;

}
