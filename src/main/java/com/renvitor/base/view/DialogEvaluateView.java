/*
 * Shows a centred, non-cancelable dialog with a feedback action, an app-store rating action and a
 * close icon. It appears at most once per app version name, tracked by a stored boolean. Any of
 * the three controls dismisses it.
 */
package com.renvitor.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.AppInfoUtil;

public class DialogEvaluateView extends LinearLayout implements View.OnClickListener {

    private TextView mTvRoast;
    private TextView mTvPraise;
    private ImageView mIvClose;

    private final Dialog mDialog;


    public DialogEvaluateView(Context context) {
        super(context);
        inflate(context, R.layout.dialog_evaluate_view, this);
        initView();
        mDialog = DialogManager.createCenter(context, this);
        // Back presses and outside touches cannot close it; only the three controls do.
        mDialog.setCancelable(false);
    }

    private void initView() {
        mTvRoast = (TextView) findViewById(R.id.tv_roast);
        mTvPraise = (TextView) findViewById(R.id.tv_praise);
        mIvClose = (ImageView) findViewById(R.id.iv_close);

        mTvRoast.setOnClickListener(this);
        mTvPraise.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    public void show() {
        String versionName = AppInfoUtil.getAppVersionName(getContext());
        // The key joins a fixed prefix with the version name, for example "evaluateVersion" +
        // "2.1.0". The flag is stored as soon as the dialog opens, so closing it by any route
        // still counts. A new version name reads a different key.
        boolean isShow = SPManager.getBoolean("evaluateVersion" + versionName);
        if (!isShow) {
            mDialog.show();
            VdsAgent.showDialog(mDialog);
            SPManager.saveBoolean("evaluateVersion" + versionName, true);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_roast) {
            // 问题反馈
            ActivityShowManager.startFeedback(getContext());
        } else if (id == R.id.tv_praise) {
            // App应用市场
            ActivityShowManager.startAppMarketDetail(getContext());
        } else if (id == R.id.iv_close) {
            // 关闭
        }
        // Runs after every click, including close, so each control both acts and dismisses.
        mDialog.dismiss();
    }

}
