/*
 * Returns the upper-cased first character of the string that CharacterParser.getSelling produces
 * when it is an ASCII letter A–Z, and "#" otherwise; null or empty input also gives "#".
 */
package com.renvitor.base.util;

import android.text.TextUtils;

public class FirstLetterUtil {

    public static String getFirstLetter(String str) {

        CharacterParser characterParser = CharacterParser.getInstance();
        String sortString = "#";

        if (!TextUtils.isEmpty(str)) {
            String pinyin = characterParser.getSelling(str);
            if (pinyin.length() >= 1) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            //正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                return sortString;
            } else {
                return "#";
            }
        } else {
            return "#";
        }
    }
}
