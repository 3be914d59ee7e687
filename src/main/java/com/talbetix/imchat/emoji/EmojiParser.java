/*
 * Holds one process-wide table from emoji names to Unicode emoji strings, built once in panel
 * order. getEmoji turns a bracketed token back into its emoji, and parseEmoji rewrites each table
 * emoji found in a text into its bracketed name, so the stored text carries only tokens.
 */
package com.talbetix.imchat.emoji;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情表：消息文字里的表情写作 "[名称]"。parseEmoji 把文字中的 Unicode 表情换成对应的 "[名称]"，
 * 之后由 ParseEmojiMsgUtil 统一显示。
 */
public class EmojiParser {
    private static EmojiParser sInstance;

    /**
     * 名称 -> Unicode 表情，按面板顺序
     */
    private final LinkedHashMap<String, String> mEmojiMap = new LinkedHashMap<>();

    private EmojiParser(Context context) {
        String[][] table = {
                {"微笑", "\uD83D\uDE0A"}, {"大笑", "\uD83D\uDE04"}, {"流泪", "\uD83D\uDE22"},
                {"发怒", "\uD83D\uDE20"}, {"惊讶", "\uD83D\uDE2E"}, {"害羞", "\uD83D\uDE33"},
                {"调皮", "\uD83D\uDE1C"}, {"酷", "\uD83D\uDE0E"}, {"睡", "\uD83D\uDE34"},
                {"爱心", "\u2764"}, {"强", "\uD83D\uDC4D"}, {"握手", "\uD83E\uDD1D"},
                {"鼓掌", "\uD83D\uDC4F"}, {"OK", "\uD83D\uDC4C"}, {"玫瑰", "\uD83C\uDF39"},
                {"咖啡", "\u2615"}, {"抱拳", "\uD83D\uDE4F"}, {"再见", "\uD83D\uDC4B"}};
        for (String[] row : table) {
            mEmojiMap.put(row[0], row[1]);
        }
    }

    public static synchronized EmojiParser getInstance(Context context) {
        // Synchronized, so concurrent first calls still build a single instance.
        if (sInstance == null) {
            sInstance = new EmojiParser(context);
        }
        return sInstance;
    }

    public Map<String, String> getEmojiMap() {
        return mEmojiMap;
    }

    /**
     * "[名称]" 对应的 Unicode 表情，未知名称返回 null
     */
    public String getEmoji(String token) {
        if (token == null || token.length() < 3) {
            return null;
        }
        // Strips the first and last character without checking that they are brackets: "[强]" looks
        // up 强, while "[]" is already rejected by the length check.
        return mEmojiMap.get(token.substring(1, token.length() - 1));
    }

    public String parseEmoji(String text) {
        if (text == null) {
            return "";
        }
        String result = text;
        for (Map.Entry<String, String> entry : mEmojiMap.entrySet()) {
            // Table order decides the replacement order, and each emoji is replaced at every place
            // it occurs: a text holding the same table emoji twice gets its bracketed name at both
            // spots.
            if (result.contains(entry.getValue())) {
                result = result.replace(entry.getValue(), "[" + entry.getKey() + "]");
            }
        }
        return result;
    }
}
