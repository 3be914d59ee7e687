/*
 * A drop-down popup with two options, "now" and a month label, that reports the chosen ranking
 * type to an OnMenuClickListener: 2 for "now" and 1 for the month. The constructor inflates the
 * menu, marks the option matching the passed type, configures the window, and fills in the month
 * label from server time. showPopupWindow toggles the popup against an anchor view, and each tap
 * dismisses it before notifying the listener.
 */
package com.syralio.app.casehelp.module.ranking;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.SystemApiManager;
import com.syralio.app.casehelp.R;

import java.util.Calendar;

public class CaseHelpRankingMenuPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity mContext;
    private OnMenuClickListener mListener;
    TextView mTvNow;
    TextView mTvMonth;

    public CaseHelpRankingMenuPopupWindow(Activity context, int type, OnMenuClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        View v = LayoutInflater.from(context).inflate(R.layout.case_help_ppw_ranking_menu, null);
        setContentView(v);
        mTvNow = (TextView) v.findViewById(R.id.tv_now);
        mTvMonth = (TextView) v.findViewById(R.id.tv_month);
        // Type 2 selects "now"; every other value, not only 1, selects the month option.
        if (type == 2) {
            mTvNow.setSelected(true);
            mTvMonth.setSelected(false);
        } else {
            mTvNow.setSelected(false);
            mTvMonth.setSelected(true);
        }
        mTvNow.setOnClickListener(this);
        mTvMonth.setOnClickListener(this);
        init();
        initData();
    }

    private void init() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable, here fully transparent, is set so that outside touches and the
        // back key can dismiss the focusable popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        // Server time is used instead of the device clock, so a wrong local date does not change
        // the label.
        calendar.setTimeInMillis(SystemApiManager.getCurrentServiceTime());
        int currentMonth = calendar.get(Calendar.MONTH); //month从0开始
        // Calendar.MONTH is zero-based, so the raw value equals the previous month's one-based
        // number, with January mapped to 12. In March MONTH is 2 and the label reads 2 followed by
        // the month string; in January it reads 12.
        if (currentMonth == 0) {//1月份
            currentMonth = 12;
        }
        mTvMonth.setText(currentMonth + "" + mContext.getString(R.string.case_help_ranking_month));

    }

    /**
     * A call while the popup is showing dismisses it instead of showing it again.
     */
    public void showPopupWindow(View v) {
        if (!isShowing()) {
            showAsDropDown(v, 0, 0);
            // After the real showAsDropDown, the show is reported to the instrumentation SDK.
            VdsAgent.showAsDropDown((PopupWindow) this, v, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The popup closes before the listener is told, and the selection is then updated so it is
        // correct the next time the popup opens.
        dismiss();
        int i = view.getId();
        if (i == R.id.tv_now) {
            mListener.onChangeType(2);
            mTvNow.setSelected(true);
            mTvMonth.setSelected(false);
        } else if (i == R.id.tv_month) {
            mListener.onChangeType(1);
            mTvNow.setSelected(false);
            mTvMonth.setSelected(true);
        }
    }

    public interface OnMenuClickListener {
        void onChangeType(int type);
    }
}
