package com.renvitor.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Values that live as long as the app's process: the ads already reported as shown, and whether
 * the user has just registered.
 */
public class LifeCycleVariable {

    private static final List<String> sAdIdList = new ArrayList<>();
    private static boolean sRegUser;

    /** Ids of the ads whose showing was already reported. */
    public static List<String> getAdIdList() {
        return sAdIdList;
    }

    public static boolean isRegUser() {
        return sRegUser;
    }

    public static void setRegUser(boolean regUser) {
        sRegUser = regUser;
    }
}
