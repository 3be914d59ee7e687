/*
 * Contract whose single method returns a map of string keys to values.
 */
package com.renvitor.base.util;

import java.util.Map;

public interface BaseApiUtils {
     Map<String,String> getHeadMap();
}
