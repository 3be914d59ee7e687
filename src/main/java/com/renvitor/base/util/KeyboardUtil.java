/*
 * Hides the soft keyboard through the input method service, using the window token of the given
 * view.
 */
package com.renvitor.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard shown for a view.
 */
public class KeyboardUtil {

    public static void hide(View view) {
        // A null view, or a missing service below, turns the call into a no-op.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
