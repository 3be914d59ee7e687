/*
 * Entry screen offering login and registration: each button records a Umeng event, opens the
 * matching screen and finishes this one so back does not return to it.
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renvitor.base.BaseActivity;
import com.syralio.app.R;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UmengHelper;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class EntranceActivity extends BaseActivity {
    @ViewInject(R.id.login_bt)
    private Button mLoginBt;
    @ViewInject(R.id.regist_bt)
    private Button mRegistBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.entranceactivity);
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
    }

    @Event({R.id.login_bt, R.id.regist_bt})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.login_bt:
                UmengHelper.onEvent(this,"sign_in_enter");
                IntentUtil.gotoLoginActivity(getContext());
                finish();
                break;
            case R.id.regist_bt:
                UmengHelper.onEvent(this,"sign_in_enroll");
                IntentUtil.gotoActivity(this, RegistPwActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}
