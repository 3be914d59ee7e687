/*
 * Bottom-sheet dialog with male, female and cancel buttons, built once in the constructor with
 * this view as its content.
 */
package com.syralio.app.doctorimage.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.manager.DialogManager;
import com.syralio.app.doctorimage.R;

public class DialogSelectSexView extends LinearLayout {

    private Button mBtnMale;
    private Button mBtnFemale;
    private Button mBtnCancel;

    private Dialog mDialog;

    public DialogSelectSexView(Context context) {
        super(context);
        inflate(getContext(), R.layout.dialog_select_sex, this);

        mBtnMale = findViewById(R.id.btn_male);
        mBtnFemale = findViewById(R.id.btn_female);
        mBtnCancel = findViewById(R.id.btn_cancel);

        mDialog = DialogManager.createBottom(getContext(), this);
    }

    /**
     * The listener goes straight onto the button and replaces any earlier one. Nothing here closes
     * the sheet on a click, so the listeners should call cancel().
     */
    public DialogSelectSexView setOnSelectMaleListener(OnClickListener listener) {
        mBtnMale.setOnClickListener(listener);
        return this;
    }

    public DialogSelectSexView setOnSelectFemaleListener(OnClickListener listener) {
        mBtnFemale.setOnClickListener(listener);
        return this;
    }

    public DialogSelectSexView setOnCancelClickListener(OnClickListener listener) {
        mBtnCancel.setOnClickListener(listener);
        return this;
    }

    public void show(){
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

    /**
     * Cancels the dialog that show() opened. The same dialog instance is kept, so show() can
     * reopen it.
     */
    public void cancel() {
        mDialog.cancel();
    }
}
