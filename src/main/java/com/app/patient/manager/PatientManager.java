/*
 * Shared dialogs for deciding on patient service orders. serviceRefuse shows an edit dialog and
 * only lets a refusal reason through once it is long enough. serviceAffirm asks for confirmation
 * before a reply is submitted. Both wrap the caller's listener and tolerate a null one, and the
 * instrumented buttons report their clicks to the GrowingIO SDK first.
 */
package com.app.patient.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.app.patient.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ToastUtil;

/**
 * Description:患者端公用管理类
 **/
public class PatientManager {

    /**
     * 拒绝服务,输入理由弹窗
     */
    public static void serviceRefuse(Context context, final BaseDialogUtils.EditDialogCallBack callBack) {
        // Minimum reason length in characters; "abcd" (4) shows a toast and keeps the dialog open,
        // while a five-character reason is forwarded and the dialog dismissed.
        final int limitCount = 5;
        String title = context.getString(R.string.patient_refuse_service_prompt);
        String hint = context.getString(R.string.patient_hint_refuse_reason);
        String refuse = context.getString(R.string.patient_app_refuse);
        BaseDialogUtils.showEditHintDialog(context, title, hint, null, null, refuse, new BaseDialogUtils.EditDialogCallBack() {
            @Override
            public void clickSure(Dialog dialog, String content) {
                if (TextUtils.isEmpty(content) || content.length() < limitCount) {
                    ToastUtil.shortToast("请填写拒绝理由,最少" + limitCount + "个字");
                } else {
                    // The caller is notified before the dismiss, so it still receives the live
                    // dialog.
                    if (callBack != null) {
                        callBack.clickSure(dialog, content);
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void clickCancle() {
                // Cancel is only forwarded; this wrapper does not dismiss the dialog itself.
                if (callBack != null) {
                    callBack.clickCancle();
                }
            }
        });
    }

    /**
     * 确认提交回复弹窗
     *
     * @param context
     */
    public static void serviceAffirm(Context context, final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("确定提交回复吗？")
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        // The positive button only forwards the click; standard AlertDialog
                        // buttons close the dialog on their own afterwards.
                        if (listener != null) {
                            listener.onClick(dialogInterface, i);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                }).show();
    }
}
