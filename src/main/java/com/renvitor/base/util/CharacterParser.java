package com.renvitor.base.util;

import com.syralio.app.utils.PinYinUtil;

/**
 * 汉字转拼音: the pinyin of a text, for sorting contacts by their first letter.
 */
public class CharacterParser {

    private static CharacterParser sInstance;

    public static synchronized CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    /**
     * The pinyin of each Chinese character, joined, other characters kept, e.g. "张三" gives
     * "zhangsan".
     */
    public String getSelling(String chs) {
        return chs == null ? "" : PinYinUtil.getPinYin(chs).replace(" ", "");
    }
}
