/*
 * Static helpers that build AlertDialogs in code and pass button presses to small callback types.
 * Each public entry that shows a dialog first returns silently when the context is null or a
 * finishing activity, through isFinishing. Callbacks are optional: with a null callback, the
 * dialog still closes. The first-install guide also stores a stage value, 1 or 2, in SPManager
 * before showing its message.
 */
package com.syralio.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.renvitor.base.manager.SPManager;

/**
 * 通用弹窗：确认框、输入框、列表框、职称选择与wifi引导
 */
public class DialogUtil {
    private static final String OK = "确定";
    private static final String CANCEL = "取消";

    /**
     * clickSure must be implemented, while clickCancel does nothing unless overridden.
     */
    public static abstract class DialogCallBack {
        public abstract void clickSure();

        public void clickCancel() {
        }
    }

    public interface EditDialogCallBack {
        void clickSure(String editContent);
    }

    public interface ListDialogCallBack {
        void clickPosition(int position);
    }

    public interface ZcListDialogCallBack {
        void chooseZc(int position, String zcName);
    }

    public static void showBackDialog(Context context, String message, DialogCallBack callBack) {
        // The sure button uses the shared OK label by default.
        showBackDialog(context, message, OK, callBack);
    }

    /** 确认框，sureText 为确定按钮文字 */
    public static void showBackDialog(Context context, String message, String sureText, final DialogCallBack callBack) {
        if (isFinishing(context)) {
            return;
        }
        // The cancel button fires clickCancel, but closing with the back key or an outside tap
        // calls neither callback.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.clickSure();
                        }
                    }
                })
                .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.clickCancel();
                        }
                    }
                })
                .show();
    }

    public static void showEditDialog(Context context, String title, String hint, String content,
                                      EditDialogCallBack callBack) {
        // A maxLength of 0 means no length limit.
        showEditDialog(context, title, hint, content, 0, callBack);
    }

    /** 输入框，maxLength 大于0时限制输入长度 */
    public static void showEditDialog(Context context, String title, String hint, String content,
                                      int maxLength, final EditDialogCallBack callBack) {
        if (isFinishing(context)) {
            return;
        }
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        if (maxLength > 0) {
            // Replaces any existing input filters with one length filter.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            // Places the cursor at the end of the prefilled text.
            editText.setSelection(editText.getText().length());
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            // The input is trimmed, so text of only spaces arrives as an empty
                            // string.
                            callBack.clickSure(editText.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(CANCEL, null)
                .show();
    }

    public static void showListDialog(Context context, String[] items, final ListDialogCallBack callBack) {
        if (isFinishing(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            // which is the index of the tapped entry in items.
                            callBack.clickPosition(which);
                        }
                    }
                })
                .show();
    }

    /** 职称选择，cancelable 为 false 时必须选择一项 */
    public static void showZcListDialog(Activity activity, boolean cancelable, final String[] zcList,
                                        final ZcListDialogCallBack callBack) {
        if (isFinishing(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setItems(zcList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            // Passes both the index and the label taken from the same array.
                            callBack.chooseZc(which, zcList[which]);
                        }
                    }
                })
                .show();
    }

    /**
     * 首次打开的引导：第一次显示后记为1，第二次显示后记为2，不再显示
     */
    public static void firstInstallGuide(Activity activity, boolean second) {
        if (isFinishing(activity)) {
            return;
        }
        // Stored before the dialog shows. The caller picks the stage with the flag, and a null or
        // finishing activity stores nothing because the check above returns first.
        SPManager.saveInt(SPManager.GUIDE_FIRST_INSTALL, second ? 2 : 1);
        showGuide(activity, second ? "已连接医院wifi，登录后即可免费上网" : "欢迎使用，连接医院wifi即可免费上网");
    }

    /** 未连接医院wifi */
    public static void noConnectWifiGuide(Activity activity) {
        // Writes no preference, so it shows every time it is called.
        showGuide(activity, "当前未连接医院wifi，请先连接医院wifi");
    }

    /** 已连接wifi但未登录 */
    public static void connectWifiNoAccountGuide(Activity activity) {
        showGuide(activity, "已连接医院wifi，登录后即可上网");
    }

    /** 已连接wifi、已登录但未认证 */
    public static void connectWifiHaveAccountGuide(Activity activity) {
        showGuide(activity, "已连接医院wifi，完成认证后即可上网");
    }

    private static void showGuide(Activity activity, String message) {
        if (isFinishing(activity)) {
            return;
        }
        // One OK button with no listener, so pressing it just closes the dialog.
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(OK, null).show();
    }

    private static boolean isFinishing(Context context) {
        // Non-activity contexts pass unless they are null.
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }
}
