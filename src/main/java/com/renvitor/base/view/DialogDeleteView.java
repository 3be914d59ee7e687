/*
 * Inflates a delete and a cancel button into this layout and wraps the layout in a bottom dialog,
 * which is created once in the constructor. Callers attach handlers to the two buttons and call
 * show or cancel. Nothing here closes the dialog on a button tap, so each handler must call cancel
 * itself.
 */
package com.renvitor.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.R;
import com.renvitor.base.manager.DialogManager;

/**
 * 删除Dialog
 */
public class DialogDeleteView extends LinearLayout {

    private Button mDeleteButton;
    private Button mCancelButton;
    private Dialog mDialog;


    public DialogDeleteView(Context context) {
        super(context);

        inflate(getContext(), R.layout.dialog_delete_view, this);
        mDeleteButton = (Button) findViewById(R.id.delete_button);
        mCancelButton = (Button) findViewById(R.id.cancel_button);

        // Created after the inflate so that the dialog's content is already filled.
        mDialog = DialogManager.createBottom(getContext(), this);
    }

    public void setOnDeleteClickListener(View.OnClickListener onDeleteClickListener) {
        mDeleteButton.setOnClickListener(onDeleteClickListener);
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        mCancelButton.setOnClickListener(onCancelClickListener);
    }

    public void show() {
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

    public void cancel() {
        mDialog.cancel();
    }
}
