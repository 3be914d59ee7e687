/*
 * Single-choice dialog that lists the given strings under a title and reports the tapped index to
 * a listener. The strings and title travel in the fragment arguments set by newInstance, while the
 * listener is a plain field set through setmOnClickIndex.
 */
package com.syralio.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class AlterDialogFragment extends DialogFragment {
    OnClickIndex mOnClickIndex;

    /**
     * Keeping the list and title in the arguments bundle lets the framework rebuild the dialog
     * with them. Create the fragment here, because getArrPhone and getTitle read those arguments
     * without a null check.
     */
    public static  AlterDialogFragment newInstance(ArrayList<String> arrPhone,String title) {
        AlterDialogFragment fragment = new AlterDialogFragment();
        Bundle b = new Bundle();
        b.putStringArrayList("arrPhone", arrPhone);
        b.putString("title", title);
        fragment.setArguments(b);
        return fragment;
    }

    private ArrayList<String> getArrPhone(){
        return getArguments().getStringArrayList("arrPhone");
    }

    private String getTitle(){
        return getArguments().getString("title");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> listPhone = getArrPhone();
        String[] arrPhone = new String[listPhone.size()];
        listPhone.toArray(arrPhone);
        return new AlertDialog.Builder(getActivity())
            .setTitle(getTitle())
            .setSingleChoiceItems(arrPhone, 0, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if(mOnClickIndex != null)
                mOnClickIndex.clickIndex(which);
            }
        })
        .create();
    }

    public void setmOnClickIndex(OnClickIndex onClickIndex){
        this.mOnClickIndex = onClickIndex;
    }
    /**
     * 选中项的点击回调
     */
    public interface OnClickIndex {
        void clickIndex(int index);
    }
}
