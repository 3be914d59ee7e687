/*
 * Bottom-sheet menu for rating a post at one of two levels. Picking a level closes the sheet and
 * opens a confirmation alert. Only the alert's positive button reports the level to the
 * OnEvaluateListener; its negative button and the sheet's cancel button report nothing.
 */
package com.syralio.app.doctorimage.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.DialogManager;
import com.syralio.app.doctorimage.R;

public class DialogPromptEvaluateView extends LinearLayout implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvEssence;
    private TextView mTvExcellect;
    private TextView mTvCancel;

    private Dialog mDialog;

    public void setOnEvaluateListener(OnEvaluateListener listener) {
        this.mOnEvaluateListener = listener;
    }

    /**
     * Read when the confirmation is accepted, not when the sheet opens, so it may be set any time
     * before that.
     */
    private OnEvaluateListener mOnEvaluateListener;

    public interface OnEvaluateListener {
        // 1-精选 2-精华贴
        void onEvaluate(int type);
    }

    public DialogPromptEvaluateView(Context context) {
        super(context);
        inflate(getContext(), R.layout.dialog_prompt_evaluate_view, this);

        mTvTitle = findViewById(R.id.tv_title);
        mTvEssence = findViewById(R.id.tv_essence);
        mTvExcellect = findViewById(R.id.tv_excellect);
        mTvCancel = findViewById(R.id.tv_cancel);

        mTvEssence.setOnClickListener(this);
        mTvExcellect.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        mDialog = DialogManager.createBottom(getContext(), this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Essence maps to 2 and the other option to 1, matching the codes on OnEvaluateListener.
        // The cancel button falls through to the close below.
        if (v == mTvEssence) {
            evaluateAffirmDialog(2);
        } else if (v == mTvExcellect) {
            evaluateAffirmDialog(1);
        }

        // Closes the sheet for every click. The confirmation alert built above is a separate
        // dialog and stays open.
        mDialog.cancel();
    }

    private void evaluateAffirmDialog(final int rating) {
        // Any rating other than 1 uses the essence message, so 2 keeps this default.
        int msgId = R.string.doctor_image_dialog_evaluate_essence_affirm;
        if (rating == 1) {
            msgId = R.string.doctor_image_dialog_evaluate_excellect_affirm;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setMessage(msgId)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                })
                .setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The listener may be null, in which case accepting only dismisses the
                        // alert.
                        if(mOnEvaluateListener!=null){
                            mOnEvaluateListener.onEvaluate(rating);
                        }
                    }
                });
        // The alert's buttons dismiss it on their own after their handler runs.
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }

    public void show() {
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

}
