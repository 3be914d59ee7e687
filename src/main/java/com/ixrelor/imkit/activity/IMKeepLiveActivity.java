/*
 * Shrinks its own window to one pixel pinned at the top-left corner, then hands itself to the
 * IMKeepLiveManager singleton.
 */
package com.ixrelor.imkit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixrelor.imkit.manager.IMKeepLiveManager;

/**
 * 锁屏保活用的一像素页面，由 IMKeepLiveManager 持有并结束。
 */
public class IMKeepLiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Gravity must be START|TOP so that x = 0 and y = 0 below are measured from the top-left
        // corner.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // Registered only after the window is sized, so the manager always gets an activity that
        // is already one pixel.
        IMKeepLiveManager.getInstance().setKeepLiveActivity(this);
    }
}
