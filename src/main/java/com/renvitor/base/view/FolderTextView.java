/*
 * A TextView that, when its text lays out to more than foldLine lines, shows it collapsed to
 * exactly that many lines ending in an ellipsis and an unfold label, and can switch to the full
 * text followed by a fold label. mFullText keeps the caller's text while decorated text is
 * installed through updateText, whose mIsInner flag stops setText from overwriting it. Rebuilding
 * is lazy: setters and the click span clear mHasDrawn and invalidate, and the next onDraw calls
 * resetText before drawing. onMeasure trims the height to the first foldLine lines whenever
 * mIsFold is false. The cut point comes from a binary search over StaticLayout measurements, with
 * a slower fallback when the search misses.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.melritix.app.toolkit.utils.StringUtil;

/**
 * 可折叠,展开的TextView 可通过foldLine 属性自定义折叠的行数
 */
public class FolderTextView extends AppCompatTextView {
    private static final String TAG = "FolderTextView";

    private static final boolean DEFAULT_CAN_FOLD_AGAIN = true;
    private static final int DEFAULT_FOLD_LINE = 5;
    private static final int DEFAULT_TAIL_TEXT_COLOR = 0xFF0000FF;
    private static final String DEFAULT_FOLD_TEXT = "";
    public static final String DEFAULT_UNFOLD_TEXT = "全文";
    private static final String DEFAULT_ELLIPSIZE = "...";
    /**
     * Marker appended to a fold or unfold label when an image resource is set; the label carrying
     * it is what resetText passes to StringUtil.setImageSpan.
     */
    public static final  String END_IMAGE_REPLACE = "@%";

    private int mFoldLine;//展示行数
    private String mFoldText;//收缩状态展示的文字
    private String mUnFoldText;//展开状态展示的文字
    private int mTailColor;
    private boolean mClickLis = false;//是否显示点击样式
    private boolean mCanUnFold = false; //是否能点击展开
    private boolean mIsSHowFoldText = true; //是否显示收折字样和颜色
    private boolean mCanFoldAgain;//是否可以收缩 ，常见于文章展开后需要收缩
    /**
     * True shows the whole text followed by the fold label; false shows the collapsed form and
     * makes onMeasure clip the height.
     */
    private boolean mIsFold = false;
    /**
     * Cleared by any change that needs the display text rebuilt; onDraw rebuilds once and then
     * sets it again.
     */
    private boolean mHasDrawn = false;
    /**
     * Set by updateText so the decorated text passed to setText does not replace mFullText; onDraw
     * clears it after drawing.
     */
    private boolean mIsInner = false;
    /**
     * Field initializers run after the super constructor, so these read back whatever spacing it
     * applied; setLineSpacing keeps them current so makeTextLayout matches the real layout.
     */
    private float mLineSpacingMultiplier = getLineSpacingMultiplier();
    private float mLineSpacingExtra = getLineSpacingExtra();

    private int mFoldImageRes; //折叠标识
    private int mUnFoldImageRes; //展开标识

    private String mFullText;//显示的完整的文字

    private String mMatchingString; //需要匹配的关键字
    private int mMatchiingColor; //匹配的颜色

    private int mCountBinary = 0; //重复执行计算
    private int mCountBackUp = 0; //重复执行计算
    private int mCountOnDraw = 0; //重复执行计算

    //点击事件
    private ClickableSpan clickSpan = new ClickableSpan() {
        // Toggles between collapsed and expanded and forces a rebuild on the next draw; taps reach
        // it only after resetText installs LinkMovementMethod, which happens when isClickLis is
        // true.
        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            mIsFold = !mIsFold;
            mHasDrawn = false;
            invalidate();
        }

        // Not calling super leaves out the default link color and underline, so only the tail
        // color is applied.
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mTailColor);
        }
    };

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FolderTextView);
        mFoldText = ta.getString(R.styleable.FolderTextView_foldText);
        if (mFoldText == null) mFoldText = DEFAULT_FOLD_TEXT;

        mUnFoldText = ta.getString(R.styleable.FolderTextView_unFoldText);
        if (mUnFoldText == null) mUnFoldText = DEFAULT_UNFOLD_TEXT;

        mFoldLine = ta.getInt(R.styleable.FolderTextView_foldLine, DEFAULT_FOLD_LINE);

        // At least one line is required because onMeasure and the cut search read line index
        // foldLine - 1.
        if (mFoldLine < 1) throw new RuntimeException("foldLine must not less than 1");

        mTailColor = ta.getColor(R.styleable.FolderTextView_tailTextColor, DEFAULT_TAIL_TEXT_COLOR);

        mCanFoldAgain = ta.getBoolean(R.styleable.FolderTextView_canFoldAgain, DEFAULT_CAN_FOLD_AGAIN);
        ta.recycle();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Text from outside, or any text while mFullText is empty, becomes the new mFullText and
        // schedules a rebuild; text installed by updateText (mIsInner true) is only displayed.
        if (TextUtils.isEmpty(mFullText) || !mIsInner) {
            mHasDrawn = false;
            mFullText = String.valueOf(text);
        }

        super.setText(text, type);
    }

    @Override
    public void setLineSpacing(float extra, float multiplier) {
        // Cached because makeTextLayout builds its own StaticLayouts and must use the same spacing
        // as the TextView.
        mLineSpacingExtra = extra;
        mLineSpacingMultiplier = multiplier;
        super.setLineSpacing(extra, multiplier);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the collapsed state is clipped. The new height is the laid-out height of the shown
        // text up to the end of line foldLine, plus vertical padding; with foldLine 5 over a
        // 12-line layout, that is the characters through the end of line index 4.
        if (!mIsFold) {
            final Layout layout = getLayout();
            int foldLine = getFoldLine();

            if (foldLine < layout.getLineCount()) {
                final int end = layout.getLineEnd(foldLine - 1);
                if (end > 0) {
                    final String strWhichHasExactlyFoldLine = getText().subSequence(0, end).toString();
                    Log.d(TAG, "strWhichHasExactlyFoldLine-->" + strWhichHasExactlyFoldLine);
                    Layout textLayout = makeTextLayout(strWhichHasExactlyFoldLine);
                    setMeasuredDimension(getMeasuredWidth(), textLayout.getHeight() + getPaddingTop() + getPaddingBottom());
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d(TAG, "onDraw() " + mCountOnDraw++ + ", getMeasuredHeight() " + getMeasuredHeight());
        // The rebuild happens here rather than in setText, so it runs once per change and after
        // the view has been laid out.
        if (!mHasDrawn) {
            resetText();
        }
        super.onDraw(canvas);
        // Set after drawing, so the mHasDrawn = false written by the setText inside resetText is
        // overwritten and the text is not rebuilt on every frame.
        mHasDrawn = true;
        mIsInner = false;
    }

    public String getFoldText() {
        return mFoldText;
    }

    public void setFoldText(String mFoldText) {
        this.mFoldText = mFoldText;
        this.mHasDrawn = false;
        invalidate();
    }

    /**
     * This setter and the other plain setters for images, click style, mCanUnFold and
     * mIsSHowFoldText do not clear mHasDrawn; their values apply at the next rebuild.
     */
    public void setUnFoldImage(@DrawableRes int unFoldImageRes) {
        this.mUnFoldImageRes = unFoldImageRes;
    }

    public void setFoldImage(int foldImageRes) {
        this.mFoldImageRes = foldImageRes;
    }

    public boolean isClickLis() {
        return mClickLis;
    }

    public void setClickLis(boolean clickLis) {
        mClickLis = clickLis;
    }

    public void setIsFold(boolean mIsFold) {
        this.mIsFold = mIsFold;
        this.mHasDrawn = false;
        invalidate();
    }

    public boolean isFold() {
        return mIsFold;
    }

    public String getUnFoldText() {
        return mUnFoldText;
    }

    public void setUnFoldText(String mUnFoldText) {
        this.mUnFoldText = mUnFoldText;
        this.mHasDrawn = false;
        invalidate();
    }

    public int getFoldLine() {
        return mFoldLine;
    }

    public void setFoldLine(int mFoldLine) {
        this.mFoldLine = mFoldLine;
        this.mHasDrawn = false;
        invalidate();
    }

    public int getTailColor() {
        return mTailColor;
    }

    public void setTailColor(int mTailColor) {
        this.mTailColor = mTailColor;
        // Only a redraw is needed, since the click span reads mTailColor whenever it updates its
        // draw state.
        invalidate();
    }

    public boolean isCanFoldAgain() {
        return mCanFoldAgain;
    }

    public String getFullText() {
        return mFullText;
    }

    public void setCanFoldAgain(boolean canFoldAgain) {
        this.mCanFoldAgain = canFoldAgain;
        this.mHasDrawn = false;
        invalidate();
    }

    /**
     * 计算Layout
     * @return Layout
     */
    private Layout makeTextLayout(String text) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // getWidth() is the size from the last layout pass, 0 before the first one, and the clamp
        // keeps StaticLayout from getting a negative width.
        int width = getWidth() - paddingLeft - paddingRight;
        width = width < 0 ? 0 : width;
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, mLineSpacingMultiplier,
                mLineSpacingExtra, true);
    }

    /**
     * 计算行数,初始化需要显示的字符串
     */
    private void resetText() {
        // Measured against mFullText, not the text currently shown, so every rebuild starts from
        // the caller's original string.
        final Layout layout = makeTextLayout(mFullText);
        int textLines = layout.getLineCount();
        SpannableString spannableString;
        int imageReplace = 0;
        String textReplace = null;
        if (textLines > getFoldLine()) {
            //用户设置为可收缩状态
            if (mIsFold) {
                // Expanded: with fold-again allowed the fold label is appended and styled;
                // otherwise the full text is shown plain.
                if (mCanFoldAgain) {
                    if (mFoldImageRes != 0) {
                        imageReplace = mFoldImageRes;
                        // Appending the marker only when absent keeps repeated rebuilds from
                        // growing the label.
                        if (!mFoldText.contains(END_IMAGE_REPLACE)) {
                            mFoldText = mFoldText + END_IMAGE_REPLACE;
                        }
                        textReplace = mFoldText;
                    }
                    spannableString = createUnFoldSpan(mFullText);
                }else {
                    spannableString = new SpannableString(mFullText);
                }
            }
            else {
                if (mUnFoldImageRes != 0) {
                    imageReplace = mUnFoldImageRes;
                    if (!mUnFoldText.contains(END_IMAGE_REPLACE)) {
                        mUnFoldText = mUnFoldText + END_IMAGE_REPLACE;
                    }
                    textReplace = mUnFoldText;
                }
                spannableString = createFoldSpan(mFullText);
            }
            if (imageReplace != 0) {
                // The cast assumes StringUtil.setImageSpan returns a SpannableString.
                spannableString = (SpannableString) StringUtil.setImageSpan(getContext(), spannableString, textReplace, imageReplace);
            }
            updateText(spannableString);
            // LinkMovementMethod routes taps to clickSpan; without it the label is only colored.
            if (isClickLis()) {
                setMovementMethod(LinkMovementMethod.getInstance());
            }
        }else {
            // Text that already fits gets only keyword highlighting, set through plain setText, so
            // mFullText is refreshed with the same characters.
            String text = mFullText;
            Spannable spannable = new SpannableString(text);
            if (!TextUtils.isEmpty(mMatchingString)) {
                spannable = StringUtil.matchingString(spannable, mMatchingString, mMatchiingColor);
            }
            setText(spannable);
        }
    }

    private void updateText(CharSequence text) {
        mIsInner = true;
        setText(text);
    }

    public void setCanUnFold(boolean canUnFold) {
        this.mCanUnFold = canUnFold;
    }

    public void setIsSHowFoldText(boolean showFoldText) {
        this.mIsSHowFoldText = showFoldText;
    }

    /**
     * 创建全部文本
     */
    private SpannableString createUnFoldSpan(String fullText) {
        StringBuilder sb = new StringBuilder(fullText);
        sb.append(mFoldText);
        // The span covers just the appended label: for a 40-character text and a 2-character
        // label, characters 40 to 42.
        int start = sb.length() - mFoldText.length();
        int end   = sb.length();
        SpannableString  spanStr = new SpannableString(sb.toString());
        if (start < 0 || end < 0) {
            return spanStr;
        }
        // With mCanUnFold the label is clickable and drawn in mTailColor; otherwise it is tinted
        // with the rgb_23_110_221 color resource, and only when mIsSHowFoldText is true.
        if (mCanUnFold) {
            spanStr.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            if (mIsSHowFoldText) {
                StringUtil.setForegroundColorSpan(spanStr, getResources().getColor(R.color.rgb_23_110_221), start, end);
            }
        }
        return spanStr;
    }

    /**
     * 根据足够收缩的文本显示,添加尾部切换文本
     */
    private SpannableString createFoldSpan(String text) {
        long timeStart = System.currentTimeMillis();
        CharSequence sequence = tailorText(text);
        Log.d(TAG, (System.currentTimeMillis() - timeStart) + "ms");
        //计算切换文本位置
        int unFoldStart = sequence.length() - getUnFoldText().length();
        // The span covers the last getUnFoldText().length() characters, where tailorText leaves
        // the label; the guard skips styling when the result is shorter than the label.
        int unFoldEnd   = sequence.length();
        SpannableString spanStr;
        if (sequence instanceof Spannable) {
            // The cast assumes any Spannable coming from tailorText is a SpannableString.
            spanStr = (SpannableString) sequence;
        } else {
            spanStr = new SpannableString(sequence);
        }
        if (unFoldStart < 0 || unFoldEnd < 0) {
            return spanStr;
        }

        if (mCanUnFold) {
            spanStr.setSpan(clickSpan, unFoldStart, unFoldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            if (mIsSHowFoldText) {
                StringUtil.setForegroundColorSpan(spanStr, getResources().getColor(R.color.rgb_23_110_221), unFoldStart, unFoldEnd);
            }
        }
        return spanStr;
    }

    /**
     * 添加切换文本
     */
    private CharSequence tailorTextBackUp(String text) {
        Log.d(TAG, "使用备用方法: tailorTextBackUp() "+ mCountBackUp++ );
        // Fallback after the binary search misses: the whole text with the tail appended is tried
        // first.
        String tempStr = text + getEndUnFoldText();
        Layout tempLayout = makeTextLayout(tempStr);
        if (tempLayout.getLineCount() <= getFoldLine()) {
            return tempStr;
        }
        // Otherwise only what fit on the first foldLine lines of the combined layout is kept,
        // capped at the text length, one more character is dropped and the search runs again. Each
        // round shortens the text, so the recursion ends, at worst returning just the tail once
        // one character or fewer remains.
        int rangeEnd = tempLayout.getLineEnd(getFoldLine() - 1);
        if (text.length() < rangeEnd) {
            rangeEnd = text.length();
        }
        if (rangeEnd <= 1) {
            return getEndUnFoldText();
        }
        return tailorText(text.substring(0, rangeEnd -1));
    }

    /**
     * 使用二分法减少运算量计算位置
     */
    private CharSequence tailorText(String text) {
        int start = 0;
        int len = text.length();
        len = len - 1;
        // Searches the cut position in [0, length - 1]: finPos > 0 means too long, so move left; <
        // 0 too short, so move right. Example: 200 characters gives mid 99; if too long, len 98
        // and mid 49; if that is too short, start 50 and mid 74.
        int mid = (start + len) / 2;
        int finPos = finPos(text, mid);
        // Stops on an exact hit or when the range has collapsed; a miss leaves finPos nonzero and
        // hands the text to tailorTextBackUp.
        while (finPos != 0 && len > start) {
            Log.d(TAG, "使用二分法: tailorText() " + mCountBinary++);
            if (finPos > 0) {
                len = mid - 1;
            } else if (finPos < 0) {
                start = mid + 1;
            }
            mid = (start + len) / 2;
            finPos = finPos(text, mid);
        }
        Log.d(TAG, "mid is: " + mid);
        CharSequence endStr;
        // unFoldStr holds the tail that ends endStr on both paths, which the index computed below relies on.
        String unFoldStr = getEndUnFoldText();
        if (finPos == 0) {
            endStr = text.substring(0, mid) + unFoldStr;
        } else {
            endStr = tailorTextBackUp(text);
        }

        //关键字匹配
        if (!TextUtils.isEmpty(mMatchingString)) {
            SpannableString spannableString = new SpannableString(endStr);
            Spannable spannable = StringUtil.matchingString(spannableString, mMatchingString, mMatchiingColor);
            endStr = spannable;

            // The number of original characters kept, since endStr is a prefix of mFullText
            // followed by the tail.
            int index = endStr.length() - unFoldStr.length();

            // If the hidden remainder of mFullText contains the keyword, the last ellipsis is
            // tinted with the match color.
            if (index < mFullText.length()) {
                //判断是否需要关键字匹配
                String fullStr = mFullText.substring(index, mFullText.length());
                if (fullStr.contains(mMatchingString)) {
                    //被省略部分含有关键字时,给省略号着色
                    int ellipsizeLen = "...".length();
                    int ellipsizeStart = endStr.toString().lastIndexOf("...");
                    if (ellipsizeStart >= 0) {
                        endStr = StringUtil.setForegroundColorSpan(spannable, mMatchiingColor, ellipsizeStart, ellipsizeStart + ellipsizeLen);
                    }
                }
            }
        }

        return endStr;
    }

    /**
     * 根据是否需要显示切换文本，生成相对应切换文字
     */
    public String getEndUnFoldText() {
        // The tail always starts with the ellipsis; the unfold label follows only while
        // mIsSHowFoldText is true.
        if (mIsSHowFoldText) {
            return DEFAULT_ELLIPSIZE +getUnFoldText();
        }else {
            return DEFAULT_ELLIPSIZE;
        }
    }

    /**
     * 使用二分法需要判断位置正负
     */
    private int finPos(String text, int pos) {
        // Returns 0 when the first pos characters plus the tail fill exactly foldLine lines and
        // one more character would spill onto another line, 1 when they already need more lines,
        // and -1 otherwise. With foldLine 5, line counts 5 and 6 give 0, 6 lines give 1, and 4
        // lines, or 5 and 5, give -1.
        String tempStr = text.substring(0, pos) + getEndUnFoldText();
        Layout tempLayout0 = makeTextLayout(tempStr);
        Layout tempLayout1 = makeTextLayout(tempStr + "A");
        int count0 = tempLayout0.getLineCount();
        int count1 = tempLayout1.getLineCount();
        //调高精度余地
        if (count0 == getFoldLine() && count1 == (getFoldLine() + 1)) {
            return 0;
        }
        if (count0 > getFoldLine()) {
            return 1;
        }
        return -1;
    }

    /**
     * 关键字匹配
     */
    public void matchingString(String matchingString, int matchingColor) {
        // Only stored: no rebuild is scheduled, so the keyword applies the next time the text is
        // rebuilt, for example after setText.
        mMatchingString = matchingString;
        mMatchiingColor = matchingColor;
    }

}
