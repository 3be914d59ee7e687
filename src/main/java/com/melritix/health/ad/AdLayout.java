/*
 * Runs a waterfall of ad candidates. init takes the first AdResponse in the list, builds a
 * matching ad view and waits for its status. If the type is unsupported or the view reports
 * failure, next drops that entry and retries with the rest. This repeats until one ad succeeds, or
 * the list runs out and the registered AdStatusListener gets noAd. Each created ad view receives
 * this layout as its parent and forwards success through a wrapping listener. The layout also
 * exposes click handling and size queries to the ad views.
 */
package com.melritix.health.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melritix.health.ad.bean.AdResponse;
import com.melritix.health.ad.melritix.MelriTixAdView;
import com.melritix.health.ad.utils.ListUtil;

import java.util.List;

public class AdLayout extends FrameLayout {
    public enum ShowType {
        OPEN_SCREEN, INSERT_SCREEN, BANNER, LIST
    }

    public interface OnAdClickListener {
        public void onClick(View view, AdResponse res);
    }

    private AdStatusListener mAdStatusListener;
    private OnAdClickListener mOnAdClickListener;
    private String mSn;
    private ViewGroup mParentView; // 放置广告的父控件
    private Dialog mDialog;

    private BaseAdView mAdView;


    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdLayout(Context context) {
        super(context);
    }

    public void init(String sn,final ShowType showType, final List<AdResponse> list) {
        this.mSn = sn;
        // The context must be an Activity because it is cast here. A finishing Activity is treated
        // the same as an empty list.
        if (ListUtil.isEmpty(list) || ((Activity) getContext()).isFinishing()) {
            if (mAdStatusListener != null) {
                mAdStatusListener.noAd();
            }
            return;
        }
        BaseAdView adView = null;
        mAdView = null;
        final AdResponse res = list.get(0);
        String adType = res.getAd_type();
        // Only type "0" is built. A null ad type would throw here, because a switch on a null
        // String throws NullPointerException.
        switch (adType) {
            case "0":// 自有广告
                adView = new MelriTixAdView(getContext());
                break;
            default:// 不支持的类型,尝试下一个广告
                next(showType, list);
                break;
        }
        if (adView != null) {
            this.mAdView = adView;
            adView.setSn(mSn);
            adView.setParentView(this);
            adView.setAdStatusListener(new AdStatusListener() {
                @Override
                public void onSuccess(AdResponse adResponse) {
                    if (mAdStatusListener != null) {
                        mAdStatusListener.onSuccess(adResponse);
                    }
                }

                @Override
                public void noAd() {
                    // A failing ad view makes the layout fall back to the next candidate instead
                    // of reporting noAd straight away.
                    AdLayout.this.next(showType, list);
                }
            });
            adView.init(getContext(), showType, res);
        }
    }

    private void next(ShowType showType, final List<AdResponse> list) {
        if (!ListUtil.isEmpty(list)) {
            // Removes from the caller's own list, so that list shrinks as candidates fail. For
            // example, a list of three unsupported types ends in noAd after three removals.
            list.remove(0);
            init(mSn, showType, list);
        }
    }

    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.mOnAdClickListener = onAdClickListener;
    }

    public OnAdClickListener getOnADClickListener() {
        return mOnAdClickListener;
    }

    public void setAdStatusListener(AdStatusListener adStatusListener) {
        this.mAdStatusListener = adStatusListener;
    }


    public ViewGroup getParentView() {
        return mParentView;
    }


    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * Requires init to have created an ad view; otherwise mAdView is null here.
     */
    public int getAdWidth() {
        return mAdView.getAdWidth();
    }

    public int getAdHeight() {
        return mAdView.getAdHeight();
    }

}
