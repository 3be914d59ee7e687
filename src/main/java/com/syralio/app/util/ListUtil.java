/*
 * Treats a null list and a list with no elements alike as empty.
 */
package com.syralio.app.util;

import java.util.List;

public class ListUtil {
    public static boolean isEmpty(List list){
        if (list == null || list.size() == 0){
            return true;
        }else{
            return false;
        }
    }
}
