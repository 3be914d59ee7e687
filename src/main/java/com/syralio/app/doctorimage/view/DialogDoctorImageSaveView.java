/*
 * Bottom-sheet dialog offering save, don't save and cancel. Callers chain the setters to attach
 * optional listeners, then call show(). The dialog is built once in the constructor, with this
 * view as its content.
 */
package com.syralio.app.doctorimage.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.DialogManager;
import com.syralio.app.doctorimage.R;

public class DialogDoctorImageSaveView extends LinearLayout implements View.OnClickListener {

    private TextView mTvSave;
    private TextView mTvNotSave;
    private TextView mTvCancel;

    private View.OnClickListener mSaveOnClickListener;
    private View.OnClickListener mNotSaveOnClickListener;
    private View.OnClickListener mCancelOnClickListener;

    /**
     * Created by DialogManager.createBottom in the constructor and used by both show() and
     * onClick, so it exists for the view's whole life.
     */
    private Dialog mDialog;


    public DialogDoctorImageSaveView(Context context) {
        super(context);
        inflate(getContext(), R.layout.dialog_doctor_image_save_view, this);

        mTvSave = findViewById(R.id.tv_save);
        mTvNotSave = findViewById(R.id.tv_not_save);
        mTvCancel = findViewById(R.id.tv_cancel);

        mTvSave.setOnClickListener(this);
        mTvNotSave.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        mDialog = DialogManager.createBottom(getContext(), this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Buttons are told apart by identity. A missing listener just skips the callback.
        if (v == mTvSave) {
            if (mSaveOnClickListener != null) {
                mSaveOnClickListener.onClick(v);
            }
        } else if (v == mTvNotSave) {
            if (mNotSaveOnClickListener != null) {
                mNotSaveOnClickListener.onClick(v);
            }
        } else if (v == mTvCancel) {
            if (mCancelOnClickListener != null) {
                mCancelOnClickListener.onClick(v);
            }
        }
        // Runs for every click, after the listener, so each choice, cancel included, closes the
        // sheet and the listener does not need to.
        mDialog.cancel();
    }

    public void show(){
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

    /**
     * Returns this so the three setters and show() can chain. A later call replaces the earlier
     * listener.
     */
    public DialogDoctorImageSaveView setSaveOnClickListener(OnClickListener listener) {
        mSaveOnClickListener = listener;
        return this;
    }

    public DialogDoctorImageSaveView setNotSaveOnClickListener(OnClickListener listener) {
        mNotSaveOnClickListener = listener;
        return this;
    }

    public DialogDoctorImageSaveView setCancelOnClickListener(OnClickListener listener) {
        this.mCancelOnClickListener = listener;
        return this;
    }

}
