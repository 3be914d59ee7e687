/*
 * Rotates a list of lines in a TextSwitcher with fade animations. start copies the list, shows the
 * first line at once and posts a task on the view's queue. That task advances the shared index
 * every 3000 ms and posts itself again, and detaching from the window removes it.
 */
package com.syralio.app.defineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页滚动公告：依次轮播各条公告
 */
public class NoticeView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private static final int INTERVAL = 3000;
    private final List<String> mNotices = new ArrayList<String>();
    private int mIndex;

    private final Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one notice the task neither switches nor posts itself again, so
            // rotation stops there.
            if (mNotices.size() > 1) {
                // Wraps around: with 3 notices the index runs 0, 1, 2, 0, and so on.
                mIndex = (mIndex + 1) % mNotices.size();
                setText(mNotices.get(mIndex));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory has to be set before any text is shown, because TextSwitcher builds its two
        // child views by calling makeView.
        setFactory(this);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    @Override
    public TextView makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /** 开始轮播，notices 为空时不显示 */
    public void start(List<String> notices) {
        // Removing any pending task first keeps repeated start calls from running two rotation
        // loops at once.
        removeCallbacks(mSwitchTask);
        mNotices.clear();
        if (notices != null) {
            mNotices.addAll(notices);
        }
        mIndex = 0;
        // setCurrentText shows the first line without animation; a null or empty list shows an
        // empty string.
        setCurrentText(mNotices.isEmpty() ? "" : mNotices.get(0));
        postDelayed(mSwitchTask, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSwitchTask);
        super.onDetachedFromWindow();
    }
}
