/*
 * A centred dialog explaining the ranking, built from a layout inflated into this view. show()
 * wraps the view in a dialog from DialogManager.createCenter and turns off cancelling on outside
 * touch, and the close icon dismisses it.
 */
package com.syralio.app.casehelp.view.dialogview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.DialogManager;
import com.syralio.app.casehelp.R;

/**
 * 排行榜说明
 */
public class CaseHelpRankingTipDialogView extends LinearLayout {

    private long mMills = 5000;
    private Dialog mDialog;

    public CaseHelpRankingTipDialogView(Context context) {
        super(context);
        inflate(context, R.layout.case_help_view_ranking_tip_dialog, this);
        initView();
    }

    private void initView() {
        // 关闭
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Guarded so that a click when no dialog exists, or when it is already hidden,
                // does nothing.
                if(mDialog != null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
            }
        });
    }

    public void show() {
        mDialog = DialogManager.createCenter(getContext(), this);
        // Outside touches do not cancel it, which leaves the close icon handler as the way this
        // code dismisses it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }
}
