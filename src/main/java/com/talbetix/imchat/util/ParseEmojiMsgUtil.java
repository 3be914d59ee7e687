/*
 * Shows bracketed emoji names in text as emoji without changing the characters. Each match of the
 * token pattern that names a known emoji gets an EmojiSpan, which draws the emoji in place of the
 * token; unknown names stay plain text.
 */
package com.talbetix.imchat.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;

import com.talbetix.imchat.emoji.EmojiParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的 "[名称]" 表情显示成表情（文字本身不变，发送、删除都按 "[名称]" 处理）。
 */
public class ParseEmojiMsgUtil {
    /**
     * One to eight characters other than brackets, between a pair of brackets: "[微笑]" matches,
     * "[]" and a nine-character name do not, and in "[[a]" only "[a]" matches.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

    public static SpannableString getExpressionString(Context context, String text) {
        // A null text becomes an empty string, giving an empty result.
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        return getExpressionString(context, spannableString, 0);
    }

    /**
     * size 为表情的文字大小（sp），0 时与所在文字同大
     */
    public static SpannableString getExpressionString(Context context, SpannableString spannableString, int size) {
        // Converts sp to pixels: size 20 with scaledDensity 3 gives 60. Zero leaves textSize at 0,
        // which EmojiSpan takes to mean using the paint it is given.
        float textSize = size > 0 ? size * context.getResources().getDisplayMetrics().scaledDensity : 0;
        Matcher matcher = EMOJI_PATTERN.matcher(spannableString);
        EmojiParser parser = EmojiParser.getInstance(context);
        while (matcher.find()) {
            String emoji = parser.getEmoji(matcher.group());
            if (emoji != null) {
                // Exclusive at both ends, so characters typed right before or after the token do
                // not join the span.
                spannableString.setSpan(new EmojiSpan(emoji, textSize), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 输入框内容转为待发送的消息文字
     */
    public static String convertDraToMsg(CharSequence cs, Context context) {
        // Only calls toString: spans are dropped and the bracketed names remain, which is the form
        // that gets sent.
        return cs == null ? "" : cs.toString();
    }

    /**
     * 在 "[名称]" 的位置画出表情
     */
    static class EmojiSpan extends ReplacementSpan {
        private final String mEmoji;
        private final float mTextSize;

        EmojiSpan(String emoji, float textSize) {
            mEmoji = emoji;
            mTextSize = textSize;
        }

        private Paint paintFor(Paint paint) {
            // A copy is changed instead of the given paint, because that paint is shared with the
            // rest of the line.
            if (mTextSize <= 0) {
                return paint;
            }
            Paint p = new Paint(paint);
            p.setTextSize(mTextSize);
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The span is as wide as the measured emoji, rounded up; fm is left untouched, so line
            // height follows the surrounding text.
            return (int) Math.ceil(paintFor(paint).measureText(mEmoji));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            canvas.drawText(mEmoji, x, y, paintFor(paint));
        }
    }
}
