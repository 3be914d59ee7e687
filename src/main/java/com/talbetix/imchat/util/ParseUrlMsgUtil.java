/*
 * Collects every non-overlapping match of a caller-given regular expression in the text, in order,
 * as strings. A null text gives an empty list, and the pattern is compiled again on each call.
 */
package com.talbetix.imchat.util;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找出文字中匹配 regex 的所有片段（如网址），按出现顺序
 */
public class ParseUrlMsgUtil {

    public static List<String> getMatches(String regex, SpannableString text) {
        List<String> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            result.add(matcher.group());
        }
        return result;
    }
}
