/*
 * Base for the concrete ad views that an AdLayout creates, one per AdResponse. Subclasses
 * implement init and then call loadAdSuccess, showListener, clickListener or noAd. These attach
 * the view to its AdLayout, send tracking and statistics, add the ad badge, show the host dialog
 * and forward results to the status listener set by the layout. Width and height default to -1 and
 * serve as layout sizes when the AdLayout is attached to its own parent.
 */
package com.melritix.health.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melritix.app.toolkit.utils.UiUtil;
import com.melritix.health.ad.bean.AdResponse;
import com.melritix.health.ad.utils.MiaoZhenUtils;

public abstract class BaseAdView extends LinearLayout {
    private AdLayout mParentView; // 放置广告的父控件
    private String mSn;
    private AdStatusListener mAdStatusListener;
    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so an unset size fills the parent.
     */
    private int adWidth = -1;
    private int adHeight = -1;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setSn(String sn) {
        this.mSn = sn;
    }

    public void setParentView(AdLayout parentView) {
        this.mParentView = parentView;
    }

    public abstract void init(Context context,AdLayout.ShowType showType, final AdResponse res);

    public void loadAdSuccess(AdResponse res) {
        if (mParentView != null) {
            mParentView.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // 广告加载完成
        if (mAdStatusListener != null) {
            mAdStatusListener.onSuccess(res);
        }
    }

    public void showListener(AdResponse res, AdLayout.ShowType showType) {
        if(!TextUtils.isEmpty(res.getShow_url())){
            MiaoZhenUtils.getInstance().callMiaoZhen(getContext(),res.getShow_url());
        }
        // Tracking and statistics are sent before the finishing check, so they go out even while
        // the Activity is closing. The context must be an Activity.
        AdStatisticsManager.showLog(getContext(),res);
        FrameLayout.LayoutParams adTextLp;
        // 展示回调
        Activity activity = ((Activity) getContext());
        if (activity.isFinishing()) {
            return;
        }
        if (mParentView != null) {
            // Ads of type "4" get no badge and are not attached to the outer parent or dialog.
            if (!"4".equals(res.getAd_type())) {
                // 广告标志
                if (showType != AdLayout.ShowType.LIST) {
                    TextView adText = new TextView(getContext());
                    adText.setText(R.string.ad);
                    adText.setTextColor(getResources().getColor(R.color.gray));
                    adText.setTextSize(8);
                    int padding = UiUtil.dip2px(getContext(), 2);
                    adText.setPadding(padding, padding, padding, padding);
                    adTextLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    adTextLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    mParentView.addView(adText, adTextLp);
                }
                if (mParentView.getParentView() != null) {
                    // Sizes come from the ad view through getAdWidth and getAdHeight, where -1
                    // means match parent.
                    mParentView.getParentView().addView(mParentView, mParentView.getAdWidth(), mParentView.getAdHeight());
                }
                if (mParentView.getDialog() != null) {
                    Dialog dialog = mParentView.getDialog();
                    dialog.show();
                    //dialog show Instrumentation
                    VdsAgent.showDialog(dialog);
                }
            }
        }
    }

    public void clickListener(AdResponse res) {
        if (!TextUtils.isEmpty(res.getClick_url())) {
            MiaoZhenUtils.getInstance().callMiaoZhen(getContext(), res.getClick_url());
        }
        AdStatisticsManager.clickLog(getContext(), res);
        // mParentView must be set before a click arrives, because it is used here without a null
        // check.
        if (mParentView.getDialog() != null) {
            mParentView.getDialog().cancel();
        }
        // 点击广告
        if (mParentView.getOnADClickListener() != null) {
            // The ad's target url is stored as the layout's tag before the click listener runs, so
            // the listener can read it from there.
            mParentView.setTag(res.getUrl());
            mParentView.getOnADClickListener().onClick(this, res);
        }
    }

    public void setAdStatusListener(AdStatusListener adStatusListener) {
        this.mAdStatusListener = adStatusListener;
    }

    public void noAd(){
        // A Handler created here binds to the current thread's Looper. Posting with a 1 ms delay
        // makes noAd reach the listener only after the current call returns, so AdLayout moves to
        // the next candidate outside the subclass's init.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdStatusListener != null) {
                    mAdStatusListener.noAd();
                }
            }
        }, 1);
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }
}
