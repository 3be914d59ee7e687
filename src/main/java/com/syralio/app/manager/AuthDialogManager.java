/*
 * Gates releasing a case behind login and account verification. It first runs the login flow. Once
 * that reports a login, it reads the verification state: a verified account opens the editor for
 * the requested type, a pending check shows a wait toast, and otherwise a verification dialog
 * appears whose buttons call the caller's listeners.
 */
package com.syralio.app.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.renvitor.base.activity.LoginCallbackActivity;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.R;
import com.syralio.app.doctorimage.module.release.edit.CaseFormsActivity;
import com.syralio.app.util.UserUtils;

public class AuthDialogManager {

    public static void releaseCase(
            final Context context,
            final int type,
            final DialogInterface.OnClickListener onAffirmClickListener,
            final DialogInterface.OnClickListener onCancelClickListener,
            final OnAuthPassListener onAuthPassListener) {
        // The whole decision runs inside onLogin, so verification is read only after the login
        // flow reports a login; onCancel is empty, so a cancelled login does nothing here.
        UserUtils.getInstance().startLoginActivityCallback(context, new LoginCallbackActivity.LoginCallback() {
            @Override
            public void onLogin() {
                if (UtilImplSet.getUserUtils().hasCheckPass()) {
                    // A type other than HELP or SHARE opens no editor but still reaches
                    // onAuthPass; for example, type 3 calls only the listener.
                    if (Type.HELP == type) {
                        ARouterIntentUtils.showCaseHelpEdit();
                    } else if (Type.SHARE == type) {
                        CaseFormsActivity.show(context);
                    }
                    if (onAuthPassListener != null) {
                        onAuthPassListener.onAuthPass();
                    }
                } else if (UtilImplSet.getUserUtils().hasChecking()) {
                    ToastUtil.shortToast(R.string.base_toast_wait_auth_success);
                } else {
                    // HELP gets its own prompt text; every other type, SHARE included, gets the
                    // release-verification text.
                    int content;
                    if (Type.HELP == type) {
                        content = R.string.app_case_help_auth_prompt;
                    } else {
                        content = R.string.doctor_image_dialog_release_auth;
                    }
                    // Each button wraps the caller's listener with a null check, so either
                    // listener may be passed as null and that button then calls nothing extra.
                    DialogManager.onAuth(context, 0, content, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (onAffirmClickListener != null) {
                                onAffirmClickListener.onClick(dialogInterface, i);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (onCancelClickListener != null) {
                                onCancelClickListener.onClick(dialogInterface, i);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Values for the type argument of releaseCase, compared by value: 1 selects help, 2 selects
     * share.
     */
    public static class Type {
        public static int HELP = 1;
        public static int SHARE = 2;
    }

    public interface OnAuthPassListener {
        void onAuthPass();
    }

}
