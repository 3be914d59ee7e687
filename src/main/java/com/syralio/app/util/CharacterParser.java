/*
 * Shared instance that turns text into a pinyin string with the spaces removed, through
 * PinYinUtil, for sorting by initial; null input gives an empty string.
 */
package com.syralio.app.util;

import com.syralio.app.utils.PinYinUtil;

/**
 * 汉字转拼音，用于通讯录按首字母排序
 */
public class CharacterParser {
    private static final CharacterParser sInstance = new CharacterParser();

    public static CharacterParser getInstance() {
        return sInstance;
    }

    /** 整句转为拼音（字母原样保留，小写） */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        return PinYinUtil.getPinYin(chs).replace(" ", "");
    }
}
