/*
 * Declares the single interface field matchContent, which is implicitly public, static and final,
 * so it is always null.
 */
package com.renvitor.base.api.bean;

public interface SearchMatchInfo {
	String matchContent = null;
}
