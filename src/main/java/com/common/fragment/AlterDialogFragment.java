/*
 * Shows a titled single-choice list of phone strings in a dialog and reports the tapped index to a
 * callback the caller supplies. newInstance packs the list and title into the fragment arguments,
 * and onCreateDialog reads them back to build an AlertDialog. setmOnClickIndex attaches the
 * OnClickIndex receiver. The list and title live in the arguments, while the callback is a plain
 * field the caller sets after creating the fragment.
 */
package com.common.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class AlterDialogFragment extends DialogFragment {


    /**
     * The arrPhone list must be non-null, since onCreateDialog takes its size.
     */
    public static AlterDialogFragment newInstance(ArrayList<String> arrPhone, String title) {
        AlterDialogFragment dialog = new AlterDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("arrPhone", arrPhone);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }


    private ArrayList<String> getArrPhone() {
        return getArguments().getStringArrayList("arrPhone");

    }

    private String getTitle() {
        return getArguments().getString("title");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ArrayList<String> arrPhone = getArrPhone();
        // The list is copied into an array because setSingleChoiceItems takes an array; the first
        // entry, index 0, starts selected.
        String[] strArr = new String[arrPhone.size()];
        arrPhone.toArray(strArr);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getTitle())
                .setSingleChoiceItems(strArr, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // With no callback set, a tap only moves the selection mark and
                                // the dialog stays open.
                                if (mOnClickIndex != null) {
                                    mOnClickIndex.clickIndex(which);
                                }

                            }
                        })
                .create();

    }

    OnClickIndex mOnClickIndex;

    public void setmOnClickIndex(OnClickIndex mOnClickIndex) {
        this.mOnClickIndex = mOnClickIndex;
    }

    public interface OnClickIndex {
        void clickIndex(int index);
    }
}
