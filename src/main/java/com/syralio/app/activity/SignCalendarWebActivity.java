/*
 * Shows the points calendar web page inside the shared web activity, and sends back actions
 * through the page's history first. onCreate fixes the URL to Constants.SIGN_CALENDAR before the
 * inherited setup runs. It then styles the title bar according to mBoolTopbarBule, sets RESULT_OK
 * and wires the title buttons. The right button opens the activity rules page in
 * WebShowH5Activity. The back image, the title's left button and the hardware back key all call
 * onFinish, which steps back in the WebView while it has history and finishes only when it cannot
 * go back.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.Constants;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.util.StatusBarCompat;
import com.syralio.app.R;

/**
 * 积分日历
 */
public class SignCalendarWebActivity extends WebBridgeActivity {

    /**
     * 打开积分日历
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, SignCalendarWebActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String url = Constants.SIGN_CALENDAR;
        // The URL is placed on the intent before super.onCreate so it is present when the
        // inherited onCreate runs.
        getIntent().putExtra("url_key", url);
        super.onCreate(savedInstanceState);
        if (mBoolTopbarBule) {
            mCommonTitle.setBackgroundColor(getResources().getColor(R.color.primary_blue));
            mImageBack.setImageResource(R.drawable.backiv);
            mCommonTitle.titleTextView.setTextColor(getResources().getColor(R.color.white));
        } else {
            mCommonTitle.titleTextView.setTextColor(getResources().getColor(R.color.black));
            mCommonTitle.rightTextView.setTextColor(getResources().getColor(R.color.primary_blue));
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        }
        // The result is set at creation, so a caller that started this screen for a result
        // receives RESULT_OK however the screen is later closed.
        setResult(RESULT_OK);

        if (Constants.SIGN_CALENDAR.equals(url)) {
            mCommonTitle.setRightText(getResources().getString(R.string.seedlings_rule_top));
            mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {

                @Override
                public void rightOnClick() {
                    //打开活动规则
                    WebShowH5Activity.show(getContext(), Constants.SEEDLINGS_RULE, "活动规则");
                }

                @Override
                public void leftOnClick() {
                    onFinish();
                }

                @Override
                public void titleOnClick() {

                }
            });
        } else {
            mCommonTitle.setRightText("");
        }

        // This replaces the back image's click handling so it uses onFinish as well.
        // VdsAgent.onClick reports the click to the GrowingIO instrumentation first.
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onFinish();
            }
        });
    }

    @Override
    protected void onWebPageFinished() {
        super.onWebPageFinished();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial press, with repeat count 0, is consumed. Auto-repeats from a held key
        // fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For example, after following two links inside the calendar page, two back presses return
     * through those pages and a third closes the activity.
     */
    private void onFinish() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

}
