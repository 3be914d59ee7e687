/*
 * Pull-to-refresh container whose header is one centred text view, rewritten from the base
 * layout's position callbacks. Below the refresh offset it shows the pull hint, at or past it the
 * release hint, then a refreshing message, and a done message on refreshComplete. The pull hints
 * also carry the last refresh time from a static map shared by all instances and keyed by the
 * class name given to setLastUpdateTimeRelateObject. Without that call, no time is shown or saved.
 */
package com.syralio.app.ui.view.uitra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 带文字头部的下拉刷新：显示下拉、松开、刷新中的提示及上次刷新时间
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    /** 各页面上次刷新时间，key 为 setLastUpdateTimeRelateObject 传入对象的类名 */
    private static final Map<String, Long> sLastUpdateTimes = new HashMap<String, Long>();
    private final TextView mHeaderText;
    private String mLastUpdateKey;
    /**
     * Copies the refreshing flag from the latest position callback, so refreshComplete stamps a
     * time only when a refresh was actually displayed.
     */
    private boolean mWasRefreshing;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mHeaderText.setPadding(0, padding, 0, padding);
        mHeaderText.setText("下拉刷新");
        setHeaderView(mHeaderText);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // Keyed by class, so all instances of one page class share one timestamp; a null object
        // throws here.
        mLastUpdateKey = object.getClass().getName();
    }

    private String lastUpdateText() {
        // Empty when there is no key or no refresh under this key has completed yet. Otherwise it
        // is a newline plus the month-day and time in the default locale.
        Long time = mLastUpdateKey == null ? null : sLastUpdateTimes.get(mLastUpdateKey);
        if (time == null) {
            return "";
        }
        return "\n上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    @Override
    protected void onPositionChange(int offset, int refreshOffset, boolean refreshing) {
        if (refreshing) {
            mHeaderText.setText("正在刷新...");
        } else {
            mHeaderText.setText((offset >= refreshOffset ? "松开刷新" : "下拉刷新") + lastUpdateText());
        }
        mWasRefreshing = refreshing;
    }

    @Override
    public void refreshComplete() {
        // The stamp is the moment completion is reported, not the moment the refresh began.
        if (mWasRefreshing && mLastUpdateKey != null) {
            sLastUpdateTimes.put(mLastUpdateKey, System.currentTimeMillis());
        }
        mHeaderText.setText("刷新完成");
        super.refreshComplete();
    }
}
