/*
 * Lays out the head view and the adapter's tag views in wrapped lines, and tracks which tags are
 * selected. reloadData rebuilds every child whenever the adapter, its data or the head view
 * changes. It wires each tag's click to onTagClick, which updates mCheckedTagArray and the views'
 * selected state together before calling the listeners. onMeasure decides the line breaks, hides
 * tags past the max lines, and records the counts that the getters return. onLayout repeats the
 * same line breaking over the visible children to place them. Set the check mode before the
 * adapter, because initial selection is read only while tags are built.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 流式标签: the adapter's views laid out left to right, wrapping into lines. With setMaxLines
 * only that many lines show (hasMore tells whether some tags were left out, getTwoLineLastPos how
 * many fit). A tap is told to the OnTagClickListener (mode NONE) or selects the tag, alone
 * (SINGLE; tapping the selected one clears it) or among others (MULTI), and the selection is told
 * to the OnTagSelectListener (in MULTI the tapped tag alone, which its callers toggle). A head view, when set, comes before the tags.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private DataSetObserver mObserver;
    /**
     * Read when tags are built and when a tag is tapped. Changing the mode does not rebuild, so a
     * new mode's initial selection appears only after the next reload.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Keyed by adapter position, with no entry for the head view. Kept in step with the selected
     * state of the matching view in mTagViews.
     */
    private final SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;
    private int mMaxLines = Integer.MAX_VALUE;
    private int mGravity = Gravity.START;
    private int mLineCount;
    /**
     * Number of tags the last measure kept visible, not counting the head view. It stays 0 until
     * the first measure.
     */
    private int mShownCount;
    private boolean mIsMeasure;
    private View mHeadView;
    /**
     * Tag views in adapter order, so index i here matches position i in mCheckedTagArray and in
     * the adapter.
     */
    private final List<View> mTagViews = new ArrayList<>();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int lines = 0;
        int shown = 0;
        int maxLineWidth = 0;
        // Every child is made visible again first, so tags hidden under an earlier, smaller max
        // lines come back when the limit grows.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(VISIBLE);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0 || lineWidth + childWidth > available) {
                if (lines == mMaxLines) {
                    for (int j = i; j < getChildCount(); j++) {
                        getChildAt(j).setVisibility(GONE);
                    }
                    break;
                }
                // The finished line's height is added before the new line starts. The last line's
                // height is added after the loop.
                height += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            maxLineWidth = Math.max(maxLineWidth, lineWidth);
            shown++;
        }
        height += lineHeight;
        mLineCount = lines;
        // The head view is one of the counted children, so the tag count is one less when it is
        // set. In the example above, only one tag would show beside a head view.
        mShownCount = mHeadView != null && shown > 0 ? shown - 1 : shown;
        // The layout takes the exact width when told to. Otherwise it shrinks to its widest line
        // plus padding, capped at the offered size.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? widthSize : Math.min(widthSize, maxLineWidth + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // Marks that a measure pass has run, for callers that wait on isMeasure before reading the
        // counts.
        mIsMeasure = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrapping test as onMeasure, but only over visible children, so GONE tags
        // past the max lines take no room.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int i = 0;
        int count = getChildCount();
        while (i < count) {
            // gather one line
            int lineWidth = 0;
            int lineHeight = 0;
            int end = i;
            while (end < count) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) {
                    end++;
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                // The first child of a line is always placed, even when it is wider than the row.
                // This matches onMeasure.
                if (lineWidth > 0 && lineWidth + childWidth > available) {
                    break;
                }
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                end++;
            }
            if (end == i) {
                break;
            }
            int left = getPaddingLeft();
            // Only centre gravity is handled; any other value lines up at the left padding.
            // Example: with 300 available and a line of 220, the line starts 40 px in.
            if ((mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                left += (available - lineWidth) / 2;
            }
            for (int j = i; j < end; j++) {
                View child = getChildAt(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // The next line starts below the tallest child of this one, margins included.
            top += lineHeight;
            i = end;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The old adapter's observer is removed, so that adapter's later changes stop rebuilding this
     * layout. After this, the new adapter's data changes call reloadData.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null && mObserver != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }
            };
            adapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    private void reloadData() {
        // Rebuilding drops all selection. Selection is taken again only when the adapter
        // implements OnInitSelectedPosition and the check mode is not none.
        removeAllViews();
        mTagViews.clear();
        mCheckedTagArray.clear();
        if (mHeadView != null) {
            addView(mHeadView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // A fresh view is made for each item with no convertView, so every reload recreates
            // all tags.
            final View child = mAdapter.getView(i, null, this);
            boolean selected = mTagCheckMode != FLOW_TAG_CHECKED_NONE && mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i);
            mCheckedTagArray.put(i, selected);
            // setSelected is called only for such adapters. Otherwise each view keeps whatever
            // selected state getView gave it.
            if (mAdapter instanceof OnInitSelectedPosition) {
                child.setSelected(selected);
            }
            addView(child, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mTagViews.add(child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(child, position);
                }
            });
        }
    }

    private void onTagClick(View child, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onItemClick(this, child, position);
            }
            return;
        }
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Read before every tag is cleared. Tapping the selected tag therefore leaves none
            // selected, and tapping another tag moves the selection to it.
            boolean wasChecked = mCheckedTagArray.get(position);
            for (int i = 0; i < mTagViews.size(); i++) {
                mCheckedTagArray.put(i, false);
                mTagViews.get(i).setSelected(false);
            }
            if (!wasChecked) {
                mCheckedTagArray.put(position, true);
                child.setSelected(true);
            }
        } else {
            boolean checked = !mCheckedTagArray.get(position);
            mCheckedTagArray.put(position, checked);
            child.setSelected(checked);
        }
        // The click listener is told in every mode, after the selection has been updated.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onItemClick(this, child, position);
        }
        if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // the multi-choice callers toggle the labels handed on in their own beans: the tapped one alone
            if (mOnTagSelectListener != null) {
                mOnTagSelectListener.onItemSelect(this, Collections.singletonList(position));
            }
            return;
        }
        // In single mode the listener gets the whole selection: one position, or an empty list
        // after the tag was cleared.
        notifySelect();
    }

    private void notifySelect() {
        if (mOnTagSelectListener != null) {
            List<Integer> selected = new ArrayList<>();
            for (int i = 0; i < mTagViews.size(); i++) {
                if (mCheckedTagArray.get(i)) {
                    selected.add(i);
                }
            }
            mOnTagSelectListener.onItemSelect(this, selected);
        }
    }

    /** Selects the tag at position alone, as a tap in SINGLE mode would, without clearing it. */
    public void setPositionSelect(int position) {
        // A position outside the tags selects none. The select listener is told in any check mode,
        // including none.
        for (int i = 0; i < mTagViews.size(); i++) {
            mCheckedTagArray.put(i, i == position);
            mTagViews.get(i).setSelected(i == position);
        }
        notifySelect();
    }

    /** A view shown before the tags, not one of them (e.g. a prompt). */
    public void setHeadView(View headView) {
        mHeadView = headView;
        // Reloads so that the head view becomes the first child. This also rebuilds the tags and
        // resets their selection.
        reloadData();
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public void setMaxLines(int maxLines) {
        // Zero or a negative count means no limit.
        mMaxLines = maxLines <= 0 ? Integer.MAX_VALUE : maxLines;
        requestLayout();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    /** Lines of the last layout. */
    public int getLineCount() {
        return mLineCount;
    }

    /** Whether max lines left some tags out. */
    public boolean hasMore() {
        // Based on the last measure. Before any measure mShownCount is 0, so this returns true for
        // any non-empty adapter.
        return mAdapter != null && mShownCount < mAdapter.getCount();
    }

    /** How many tags fit in the max lines. */
    public int getTwoLineLastPos() {
        return mShownCount;
    }

    /** The adapter's items of the tags shown. */
    public List<Object> getShowList() {
        List<Object> list = new ArrayList<>();
        if (mAdapter != null) {
            // The min guards against an adapter that has shrunk since the last measure.
            for (int i = 0; i < Math.min(mShownCount, mAdapter.getCount()); i++) {
                list.add(mAdapter.getItem(i));
            }
        }
        return list;
    }

    /** Whether a measure pass ran since setIsMeasure(false). */
    public boolean isMeasure() {
        return mIsMeasure;
    }

    public void setIsMeasure(boolean isMeasure) {
        mIsMeasure = isMeasure;
    }
}
