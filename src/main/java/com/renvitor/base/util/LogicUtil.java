package com.renvitor.base.util;

/**
 * Reports whether a value equals any of the candidate values given after it.
 */
public class LogicUtil {

    public static boolean orEqual(int what, int... eqs) {
        for (int eq : eqs) {
            if (eq == what) {
                return true;
            }
        }
        return false;
    }

    public static boolean orEqual(String what, String... eqs) {
        // A null value gives false even if null is among the candidates; an empty candidate list
        // also gives false.
        if (null == what) {
            return false;
        }
        for (String eq : eqs) {
            if (what.equals(eq)) {
                return true;
            }
        }
        return false;
    }

}
