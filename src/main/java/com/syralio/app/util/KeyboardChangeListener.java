/*
 * Registers itself for the activity content view's global layout events. After each layout it
 * compares the visible window frame with the root view height to decide whether the soft keyboard
 * is up, and it reports only changes of that state.
 */
package com.syralio.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：根布局可见高度明显变小即为弹出
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mContentView;
    private KeyBoardListener mKeyBoardListener;
    private boolean mShowing;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView != null) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mKeyBoardListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - rect.bottom;
        // More than a quarter of the screen hidden counts as a keyboard: a 1920 px root with
        // visible bottom 1100 gives 820 > 480, so it is shown.
        boolean show = keyboardHeight > screenHeight / 4;
        // mShowing starts false, so repeated layouts in one state stay silent and the first report
        // is always a show.
        if (show != mShowing) {
            mShowing = show;
            if (mKeyBoardListener != null) {
                mKeyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }
}
