/*
 * A ranking pop-up that inflates its layout into itself and wraps itself in a centred dialog from
 * DialogManager. Tapping close_layout closes that dialog. Callers construct it and then call show.
 */
package com.syralio.app.casehelp.module.ranking;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.DialogManager;
import com.syralio.app.casehelp.R;

/**
 * 描述：排行榜弹框
 */

public class PopDialogView extends RelativeLayout {
    private Context mContext;
    private Dialog mDialog;

    public PopDialogView(Context context) {
        super(context);
        this.mContext = context;
        // Inflating must come before initListener, which looks up close_layout inside this view.
        inflate(mContext, R.layout.case_help_dialog_ranking, this);
        initView();
        initListener();
    }

    private void initView() {
        mDialog = DialogManager.createCenter(mContext, this);
    }

    private void initListener() {
        findViewById(R.id.close_layout).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }


    public void show() {
        mDialog.show();
        // After the dialog is shown, the show is reported to the instrumentation SDK.
        VdsAgent.showDialog(mDialog);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
