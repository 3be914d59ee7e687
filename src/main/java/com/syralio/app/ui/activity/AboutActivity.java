/*
 * Shows the application label and version name in a padded text view that is built in code, then
 * sets the page title.
 */
package com.syralio.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syralio.app.utils.DeviceUtil;

/**
 * 关于：显示应用名称与版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // This is 24 dp in pixels; at density 2.0 it is 48 px on every side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // The label is on the first line and "V" plus the version name is on the second.
        textView.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\nV" + DeviceUtil.getVersionName());
        setContentView(textView);
        updateTitlebar();
    }

    @Override
    public void updateTitlebar() {
        setTitle("关于");
    }
}
