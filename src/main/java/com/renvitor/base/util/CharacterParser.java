package com.renvitor.base.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * 汉字转拼音: the pinyin of a text, written in plain letters without tones, for sorting contacts
 * by their first letter.
 */
public class CharacterParser {

    private static CharacterParser sInstance;
    private final Transliterator mTransliterator;

    public CharacterParser() {
        mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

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
        if (TextUtils.isEmpty(chs)) {
            return "";
        }
        return mTransliterator.transliterate(chs).replace(" ", "");
    }
}
