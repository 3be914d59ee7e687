/*
 * Builds a SpannableStringBuilder from one string: it colours the first occurrence of a highlight
 * substring, can also style it, and can replace the first 极速 with a drawable. fillColor or
 * setFontStyle creates the builder and must run before fillSpeedLogo, which only adds to it.
 * getResult then returns the builder. Each step returns this for chaining, or null when its input
 * is unusable.
 */
package com.syralio.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.syralio.app.R;

public class StringFormatUtil {
	private Context mContext;
	private String wholeStr;
	private String highlightStr;
	private int color;
	private int start = 0;
	private int end = 0;
	private SpannableStringBuilder spBuilder;
	private static final String JISU = "极速";

	public StringFormatUtil(Context context, String wholeStr,
			String highlightStr, int color) {
		mContext = context;
		this.wholeStr = wholeStr;
		this.highlightStr = highlightStr;
		this.color = color;
	}

	/**
	 * Returns null rather than this when either string is empty or the highlight is absent, so a
	 * chained call must check for null.
	 */
	public StringFormatUtil fillColor() {
		if (TextUtils.isEmpty(wholeStr) || TextUtils.isEmpty(highlightStr)) {
			return null;
		}
		if (!wholeStr.contains(highlightStr)) {
			return null;
		}
		// Only the first occurrence is spanned: for "ab-ab" with highlight "ab", start is 0 and
		// end is 2.
		start = wholeStr.indexOf(highlightStr);
		end = start + highlightStr.length();
		spBuilder = new SpannableStringBuilder(wholeStr);
		// color is passed in as a resource id and is resolved here to a color value.
		int resolvedColor = mContext.getResources().getColor(color);
		CharacterStyle charaStyle = new ForegroundColorSpan(resolvedColor);
		spBuilder.setSpan(charaStyle, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;

	}

	// int style: Typeface.BOLD
	public StringFormatUtil setFontStyle(int style) {
		if (TextUtils.isEmpty(wholeStr) || TextUtils.isEmpty(highlightStr)) {
			return null;
		}
		if (!wholeStr.contains(highlightStr)) {
			return null;
		}
		start = wholeStr.indexOf(highlightStr);
		end = start + highlightStr.length();
		// Rebuilds the builder from scratch, so spans from an earlier fillColor are dropped and
		// the colour is applied again here.
		spBuilder = new SpannableStringBuilder(wholeStr);
		int resolvedColor = mContext.getResources().getColor(color);
		CharacterStyle charaStyle = new ForegroundColorSpan(resolvedColor);
		spBuilder.setSpan(charaStyle, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		StyleSpan styleSpan = new StyleSpan(style);
		spBuilder.setSpan(styleSpan, start, end,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return this;
	}

	public StringFormatUtil fillSpeedLogo() {
		if (TextUtils.isEmpty(wholeStr)) {
			return null;
		}
		// Without the 极速 text there is nothing to replace, but this is still returned so the chain
		// continues.
		if (!wholeStr.contains(JISU)) {
			return this;
		}
		Drawable drawable = ContextUtils.getContext().getResources().getDrawable(R.drawable.jisu);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		ImageSpan imageSpan = new ImageSpan(drawable,
				ImageSpan.ALIGN_BASELINE);
		int indexOfSpeed = wholeStr.indexOf(JISU);
		// The image span covers both characters of 极速 and is drawn at the drawable's own size on
		// the text baseline.
		spBuilder.setSpan(imageSpan, indexOfSpeed,
				indexOfSpeed + JISU.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return this;
	}

	public SpannableStringBuilder getResult() {
		if (spBuilder == null) {
			return null;
		}
		return spBuilder;
	}

}
