/*
 * Bare activity whose setContentView override only forwards to BaseActivity's own.
 */
package com.syralio.app.activity;

import com.renvitor.base.BaseActivity;

public class ActivityHeHelper extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
}
