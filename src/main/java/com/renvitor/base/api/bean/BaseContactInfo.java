/*
 * Lets contact entries expose a unique id and sort letters through one type. MyFriendBean
 * implements it.
 */
package com.renvitor.base.api.bean;

public interface BaseContactInfo {
    String getUniqueId();
    String getSortLetters();
}
