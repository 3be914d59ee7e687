package com.renvitor.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 折叠文本: shows at most COLLAPSED_LINES lines with an ellipsis until agentExpandedClick opens
 * it in full; getOriginalLineCount tells how many lines the whole text takes.
 */
public class CollapsedTextView extends AppCompatTextView {

    public static final int COLLAPSED_LINES = 3;

    private boolean mExpanded;
    private int mOriginalLineCount;

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mExpanded) {
            setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            mOriginalLineCount = getLineCount();
            setMaxLines(COLLAPSED_LINES);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mExpanded) {
            mOriginalLineCount = getLineCount();
        }
    }

    /** Lines of the whole text, as last measured. */
    public int getOriginalLineCount() {
        return mOriginalLineCount;
    }

    /** Whether agentExpandedClick has opened the whole text. */
    public boolean isExpanded() {
        return mExpanded;
    }

    /** Shows the whole text. */
    public void agentExpandedClick() {
        mExpanded = true;
        setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
    }
}
