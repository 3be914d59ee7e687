/*
 * Plain stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the
 * screen Weibo returns to after a share. No Weibo share is ever made here, so it just closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
