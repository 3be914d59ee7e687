/*
 * Plain stand-in for the GrowingIO Android analytics SDK (com.growingio.android.sdk), which no
 * registry serves: the agent hook the app calls after showing a popup itself. It tracks nothing.
 */
package com.growingio.android.sdk.agent;

import android.view.View;
import android.widget.PopupWindow;

public class VdsAgent {

    private VdsAgent() {
    }

    public static void showAsDropDown(PopupWindow window, View anchor) {
    }
}
