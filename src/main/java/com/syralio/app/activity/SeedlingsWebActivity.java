/*
 * Opens a seedlings detail web page by presetting the inherited web activity's URL extra, then
 * styles the title bar and wires its buttons. show launches it through IntentManager with no
 * extras. onCreate writes the URL into the launching intent before the inherited setup runs, then
 * recolors the title, the right text and the status bar. The back button finishes the activity.
 * The right button logs an analytics event and opens a separate rules page in a plain
 * WebBridgeActivity.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.Constants;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.StatusBarCompat;
import com.renvitor.base.util.UmengBaseHelpr;
import com.syralio.app.R;

@Route(path = "/app/mySeedlingsDetail")
public class SeedlingsWebActivity extends WebBridgeActivity {

    /**
     * The caller supplies no URL, because onCreate always fixes it, so every launch shows the same
     * page.
     */
    public static void show(Context context) {
        Intent mIntent = new Intent(context, SeedlingsWebActivity.class);
        IntentManager.startActivity(context, mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate so the value is already on the intent when the
        // inherited onCreate runs. putExtra overwrites any url_key a caller may have added.
        getIntent().putExtra("url_key", Constants.SEEDLINGS_DETAIL);
        super.onCreate(savedInstanceState);

        mCommonTitle.setTitleTextColor(ContextCompat.getColor(this, R.color.black));
        mCommonTitle.setRightTextColor(ContextCompat.getColor(this, R.color.primary_blue));
        mCommonTitle.setRightText(getString(R.string.seedlings_rule_top));
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black));

        mCommonTitle.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void titleOnClick() {

            }

            @Override
            public void rightOnClick() {
                onClickRightBtn();
            }
        });
    }

    private void onClickRightBtn() {
        UmengBaseHelpr.onEvent(this, "hemiao_detaili_guize");
        WebBridgeActivity.show(getContext(), Constants.SEEDLINGS_CLEAE_RULE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
