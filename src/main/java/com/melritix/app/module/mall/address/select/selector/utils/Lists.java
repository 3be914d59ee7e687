package com.melritix.app.module.mall.address.select.selector.utils;

import java.util.List;

/**
 * List checks that treat null as empty.
 */
public class Lists {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean notEmpty(List<?> list) {
        return !isEmpty(list);
    }
}
