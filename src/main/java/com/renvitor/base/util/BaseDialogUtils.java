/*
 * Builds and shows the app's modal dialogs: confirm/cancel notices, a single-button notice, a
 * plain alert, a text-input dialog, and permission prompts that lead to the system settings
 * screen. Each builder either inflates a layout into a Dialog or uses AlertDialog.Builder, then
 * wires button listeners that report through DialogCallBack or EditDialogCallBack. Every show and
 * click is also passed to the GrowingIO VdsAgent next to the platform call. Most dialogs are shown
 * at once, but the single-button notice is handed to DialogQueueManager. The shorter overloads
 * fill in defaults and delegate to the fullest variant, and each listener that takes a callback
 * checks it for null first.
 */
package com.renvitor.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.DialogQueueManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;

// 内容弹出框
public class BaseDialogUtils {

    /**
     * Receives the button choice from the notice dialogs; the layout-based notices cancel
     * themselves before calling either method, so the receiver does not need to close them.
     */
    public interface DialogCallBack {
        void clickSure();

        void clickCancel();
    }

    /**
     * clickSure also receives the dialog, because the confirm button of the edit dialog does not
     * close it; the receiver must dismiss it, for example only after the entered text passes
     * validation.
     */
    public interface EditDialogCallBack {
        void clickSure(Dialog dialog, String msg);

        void clickCancle();
    }

    /**
     * Checks run in a fixed order and the first match wins: with no user id it opens login and
     * stops; a passed check opens the friend apply screen; a check under review only shows a
     * toast; any other state opens the auth prompt with the add-friend message.
     */
    public static void showAddFriendUnAuth(final Context context,final String receiverId){
        if(!UtilImplSet.getUserUtils().hasUserID()){//未登录
            UtilImplSet.getUserUtils().startLoginActivity(context);
            return;
        }
        if (UtilImplSet.getUserUtils().hasCheckPass()) {//已认证
            ActivityShowManager.startFriendApplyActivity(context,receiverId);//申请添加好友
        } else {
            if (UtilImplSet.getUserUtils().hasChecking()) {//认证中
                ToastUtil.shortToast(
                        context.getString(R.string.auth_checking_tip));
            } else {//未认证
                DialogManager.onAuth(context, 0,
                        R.string.auth_add_friend);//弹框提示认证
            }
        }
    }

    // 通知弹框
    public static void showCommentDialog(Context context, String title,
                                         String sureMsg, String content, final DialogCallBack callback) {
        final View view = LayoutInflater.from(context).inflate(
                R.layout.commentdialog, null);
        final Dialog dialog = new Dialog(context, R.style.dialognotitle);
        dialog.setContentView(view);
        dialog.show();
        // Reports the shown dialog to the analytics agent; the same pairing follows every show and
        // click in this class.
        VdsAgent.showDialog(dialog);

        TextView title_tv, content_tv;
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        content_tv = (TextView) view.findViewById(R.id.content_tv);
        // An empty or null title hides the title row instead of leaving a blank gap above the
        // content.
        if (TextUtils.isEmpty(title)) {
            title_tv.setVisibility(View.GONE);
        } else {
            title_tv.setVisibility(View.VISIBLE);
            title_tv.setText(title);
        }
        content_tv.setText(content);
        Button cancel_bt, sure_bt;
        cancel_bt = (Button) view.findViewById(R.id.cancel_bt);
        sure_bt = (Button) view.findViewById(R.id.sure_bt);
        // An empty sureMsg keeps the layout's default button label; the four-argument overload
        // relies on this by passing "".
        if (!StringUtil.isEmpty(sureMsg)) {
            sure_bt.setText(sureMsg);
        }

        sure_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is cancelled before the callback runs, so it is already closing if
                // the callback opens another dialog or finishes the activity.
                dialog.cancel();
                if (callback != null) {
                    callback.clickSure();
                }
            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.cancel();
                if (callback != null) {
                    callback.clickCancel();
                }
            }
        });
    }

    //通知弹框（单按钮）
    public static void showCommentSingleBtnDialog(Context context, String title,
                                         String sureMsg, String content, final DialogCallBack callback) {
        final View view = LayoutInflater.from(context).inflate(
                R.layout.comment_single_btn_dialog, null);
        // This method never calls show(); when the dialog appears is left to the queue it is added
        // to at the end.
        final Dialog dialog = new Dialog(context, R.style.dialognotitle);
        dialog.setContentView(view);
        // Outside touches are ignored, and the key listener consumes Back by returning true, so
        // the sure button is the only way to close this dialog.
        dialog.setCanceledOnTouchOutside(false);//禁止点击外部消失
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) return true;
                return false;
            }
        });
        TextView title_tv, content_tv;
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        content_tv = (TextView) view.findViewById(R.id.content_tv);
        // Unlike showCommentDialog, the title view stays visible even when the title is empty.
        title_tv.setText(title);
        content_tv.setText(content);
        Button sure_bt;
        sure_bt = (Button) view.findViewById(R.id.sure_bt);
        if (!StringUtil.isEmpty(sureMsg)) {
            sure_bt.setText(sureMsg);
        }

        sure_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.cancel();
                if (callback != null) {
                    callback.clickSure();
                }
            }
        });
        // 交给弹框队列依次显示
        DialogQueueManager.getInitialize().add(dialog);
    }


    //声音弹框
    public static void showVoiceDialog(Context context, String title, String sureMsg, String content, final DialogCallBack callback) {
        // Only a positive button is set; AlertDialog dismisses itself on that click, and closing
        // it with Back or an outside touch calls no callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(sureMsg, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if (callback != null) {
                            callback.clickSure();
                        }
                    }
                });
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }

    // 通知弹框
    public static void showCommentDialog(Context context, String title, String content, final DialogCallBack callback) {
        // Passing "" as sureMsg keeps the sure button's label from the layout.
        showCommentDialog(context, title, "", content, callback);
    }

    /**
     * Returns the EditText so callers can read or change it after the dialog is shown. The hint
     * defaults to create_label_hint and is replaced by hintMsg when that is non-empty. A non-null
     * maxLength caps the input; with 20, typing or pasting stops at 20 characters.
     */
    public static EditText showEditHintDialog(Context context, String title, String hintMsg, String text, Integer maxLength, String sureMsg, final EditDialogCallBack callback) {
        final View view = LayoutInflater.from(context).inflate(
                R.layout.edit_dialog_hint, null);
        final Dialog dialog = new Dialog(context, R.style.dialognotitle);
        dialog.setContentView(view);
        dialog.show();
        VdsAgent.showDialog(dialog);
        TextView title_tv;
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        final EditText name_et;
        name_et = (EditText) view.findViewById(R.id.name_et);
        name_et.setHint(context.getResources().getString(R.string.create_label_hint));
        if (!TextUtils.isEmpty(hintMsg)) {
            name_et.setHint(hintMsg);
        }
        if(!TextUtils.isEmpty(text)){
            name_et.setText(text);
            // Moves the cursor to the end of the prefilled text; for "abc" the selection is 3, so
            // the user can append at once.
            name_et.setSelection(name_et.getText().length());
        }

        if (maxLength != null) {
            // setFilters replaces any filters declared in the layout, so when maxLength is given
            // this length filter is the only one active.
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            name_et.setFilters(filters);
        }
        title_tv.setText(title);
        Button cancel_bt, sure_bt;
        cancel_bt = (Button) view.findViewById(R.id.cancel_bt);
        sure_bt = (Button) view.findViewById(R.id.sure_bt);

        if (!TextUtils.isEmpty(sureMsg)) {
            sure_bt.setText(sureMsg);
        }

        sure_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callback != null) {
                    // The dialog is passed on still open; closing it is the callback's job.
                    callback.clickSure(dialog, name_et.getText().toString());
                }
            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.cancel();
                if (callback != null) {
                    callback.clickCancle();
                }
            }
        });
        return name_et;
    }

    // 提示文字编辑
    public static EditText showEditHintDialog(final Context context, String title, String hintMsg, String text, final EditDialogCallBack callback) {
        // A null maxLength means no length filter, and a null sureMsg keeps the default button
        // label.
        return showEditHintDialog(context, title, hintMsg, text, null, null, callback);

    }

    // 提示文字编辑
    public static EditText showEditHintDialog(final Context context, String title, String hintMsg, String text, Integer maxLength, final EditDialogCallBack callback) {
        // Same as above but with a length cap; the sure button keeps its default label.
        return showEditHintDialog(context, title, hintMsg, text, maxLength, null, callback);
    }


    /**
     * Either button finishes the host screen, so context must be an Activity or the cast throws
     * ClassCastException. The settings button runs the SettingService, and the other button
     * cancels it.
     */
    public static void forcePermissionDialog(Context context, String message) {
        final SettingService settingService = AndPermission.defineSettingDialog(context);
        final Context mcontext = context;
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.TransDialog)
                .setTitle(R.string.permission_apply)
                .setMessage(message)
                .setNegativeButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        settingService.execute();
                        ((Activity) mcontext).finish();
                    }
                })
                .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        settingService.cancel();
                        ((Activity) mcontext).finish();

                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Same prompt as forcePermissionDialog but the host keeps running, so any Context works; the
     * settings button runs the SettingService and the other cancels it.
     */
    public static void optionalPermissionDialog(Context context, String message) {
        final SettingService settingService = AndPermission.defineSettingDialog(context);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.TransDialog)
                .setTitle(R.string.permission_apply)
                .setMessage(message)
                .setNegativeButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        settingService.execute();
                    }
                })
                .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        settingService.cancel();

                    }
                }).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }
}
