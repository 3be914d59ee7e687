package com.renvitor.base.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe list checks: a null list counts as empty, so callers need no separate null check.
 */
public class ListUtil {

    public static boolean isEmpty(Collection list) {
        return list == null || list.size() == 0;
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.size() == 0;
    }

    public static boolean isNotEmpty(Collection list) {
        return !isEmpty(list);
    }

    /**
     * True when item is the list's last element.
     */
    public static boolean isLast(List list, Object item) {
        return !isEmpty(list) && list.get(list.size() - 1) == item;
    }
}
