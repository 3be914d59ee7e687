/*
 * Builds simple dialogs from the common layout and style: a one-line text-entry dialog offered in
 * two variants, and a confirm dialog whose sure button calls IntentManager.callService. The entry
 * dialogs inflate edit_dialog, fill in the hint and the starting text, and report the result
 * through EditDialogCallBack, either clickSure with the trimmed input or clickCancle. Each button
 * closes the dialog before its callback runs, and each show and click is also passed to VdsAgent.
 */
package com.common.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.BaseDialogUtils;

public class DialogUtil {

    /**
     * callBack may be null, and then the buttons only close the dialog. Closing it any other way,
     * such as with the back key, calls neither callback method, because no cancel listener is set.
     */
    public static void showEditDialog(final Context context, String dialogTile, String hint, String content, final EditDialogCallBack callBack) {
        LayoutInflater inflater_edit = LayoutInflater.from(context);
        View view_edit = inflater_edit.inflate(R.layout.edit_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.dialognotitle);
        TextView title_tv = (TextView) view_edit.findViewById(R.id.title_tv);
        final EditText name_et = (EditText) view_edit.findViewById(R.id.name_et);
        // A null or empty hint keeps the layout's own hint. Non-empty content is placed with the
        // cursor after its last character, so "Ward" gives selection 4.
        if (!TextUtils.isEmpty(hint)){
            name_et.setHint(hint);
        }
        if (!TextUtils.isEmpty(content)){
            name_et.setText(content);
            name_et.setSelection(content.length());
        }
        title_tv.setText(dialogTile);
        Button cancel_bt = (Button) view_edit.findViewById(R.id.cancel_bt);
        Button sure_bt = (Button) view_edit.findViewById(R.id.sure_bt);
        // Only this variant overrides the cancel label; showLaterEditDialog keeps the label from
        // the layout.
        cancel_bt.setText("取消");
        dialog.setContentView(view_edit);
        dialog.show();
        VdsAgent.showDialog(dialog);
        sure_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The text is trimmed before it is handed over, so "  Ward " reaches clickSure as
                // "Ward".
                dialog.cancel();
                if (callBack != null){
                    callBack.clickSure(name_et.getText().toString().trim());
                }
            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.cancel();
                if (callBack != null){
                    callBack.clickCancle();
                }

            }
        });
    }

    /**
     * Edit dialog with a hint; same dialog as showEditDialog.
     */
    public static void showEditHintDialog(Context context, String dialogTile, String hint, String content, EditDialogCallBack callBack) {
        showEditDialog(context, dialogTile, hint, content, callBack);
    }

    /**
     * Results of the entry dialogs; each button tap fires exactly one of these methods when a
     * callback is given.
     */
    public interface EditDialogCallBack{
        void clickSure(String content);
        void clickCancle();
    }

    /**
     * Same flow as showEditDialog, except that the cancel button keeps the label set in the
     * layout.
     */
    public static void showLaterEditDialog(final Context context, String dialogTile, String hint, String content, final EditDialogCallBack callBack) {
        LayoutInflater inflater_edit = LayoutInflater.from(context);
        View view_edit = inflater_edit.inflate(R.layout.edit_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.dialognotitle);
        TextView title_tv = (TextView) view_edit.findViewById(R.id.title_tv);
        final EditText name_et = (EditText) view_edit.findViewById(R.id.name_et);
        if (!TextUtils.isEmpty(hint)){
            name_et.setHint(hint);
        }
        if (!TextUtils.isEmpty(content)){
            name_et.setText(content);
            name_et.setSelection(content.length());
        }
        title_tv.setText(dialogTile);
        Button cancel_bt = (Button) view_edit.findViewById(R.id.cancel_bt);
        Button sure_bt = (Button) view_edit.findViewById(R.id.sure_bt);
        dialog.setContentView(view_edit);
        dialog.show();
        VdsAgent.showDialog(dialog);
        sure_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.cancel();
                if (callBack != null){
                    callBack.clickSure(name_et.getText().toString().trim());
                }
            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.cancel();
                if (callBack != null){
                    callBack.clickCancle();
                }

            }
        });
    }

    /**
     * 联系医院更改名称
     * @param context
     */
    public static void changeHospitalName(final Context context){
        // The message is the two string resources joined with no separator. Sure calls
        // IntentManager.callService and cancel does nothing.
        BaseDialogUtils.showCommentDialog(context, context.getResources().getString(R.string.contacts_service_change_hospital_name) + context.getResources().getString(R.string.helianfreephone_1), "", new BaseDialogUtils.DialogCallBack() {
            @Override
            public void clickSure() {
                IntentManager.callService(context);
            }

            @Override
            public void clickCancel() {

            }
        });
    }
}
