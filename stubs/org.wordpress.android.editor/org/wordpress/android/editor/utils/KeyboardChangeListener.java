// Stand-in for the customized WordPress editor module (org.wordpress.android.editor), which no
// registry here serves: tells when the soft keyboard of an activity opens or closes, from the
// shrinking of the window's visible frame.
package org.wordpress.android.editor.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View mContentView;
    private KeyBoardListener mKeyBoardListener;
    private boolean mShowing;

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView != null) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mKeyBoardListener = listener;
    }

    public boolean isKeyboardShow() {
        return mShowing;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        mContentView.getWindowVisibleDisplayFrame(frame);
        int screenHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - frame.bottom;
        // The keyboard is taken as open when it covers more than a quarter of the screen.
        boolean showing = keyboardHeight > screenHeight / 4;
        if (showing != mShowing) {
            mShowing = showing;
            if (mKeyBoardListener != null) {
                mKeyBoardListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }
}
