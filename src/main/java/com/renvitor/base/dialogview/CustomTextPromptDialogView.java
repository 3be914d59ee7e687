/*
 * A compound view that inflates a prompt layout into itself and is set up through chained setters.
 * It then shows itself in a centered dialog that closes on an outside touch or after a delay.
 */
package com.renvitor.base.dialogview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.R;
import com.renvitor.base.manager.DialogManager;

public class CustomTextPromptDialogView extends LinearLayout {

	private RelativeLayout mRlContainer;
	private TextView mTvPromptText;
	/**
	 * Auto-dismiss delay in milliseconds, 5000 unless setDismissDelay changes it. It is read when
	 * show runs, so later changes do not affect a dialog already shown.
	 */
	private long mMills = 5000;

	public CustomTextPromptDialogView(Context context) {
		super(context);
		inflate(context, R.layout.view_common_text_dialog, this);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		mRlContainer = (RelativeLayout) findViewById(R.id.rl_container);
		mTvPromptText = (TextView) findViewById(R.id.tv_prompt_text);
	}
	public CustomTextPromptDialogView setBackImg(int resId) {
		mRlContainer.setBackgroundResource(resId);
		return this;
	}

	public CustomTextPromptDialogView setPromptText(int resId) {
		mTvPromptText.setText(resId);
		return this;
	}

	public CustomTextPromptDialogView setDismissDelay(long mills) {
		mMills = mills;
		return this;
	}

    public void show() {
        final Dialog dialog = DialogManager.createCenter(getContext(), this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        VdsAgent.showDialog(dialog);
        // The Handler binds to the calling thread's Looper, so show must run on a thread that has
        // one. The isShowing check skips dismissal if the dialog was already closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, mMills);
    }
}
