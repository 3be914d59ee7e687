/*
 * Keeps one loading dialog per Context in a WeakHashMap, so dismissLoadingDialog can find a
 * screen's dialog again and the entry drops out once that Context is collected. Before each show,
 * entries whose Activity is destroyed are purged, and each dialog's dismiss listener removes its
 * own entry. The static create helpers build untitled dialogs around a given view. getAuthDialog
 * builds an AlertDialog whose positive button calls ActivityShowManager.startCheckActivity. The
 * onAuth overloads build that dialog and show it through showDialog, which skips screens that are
 * finishing.
 */
package com.renvitor.base.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.R;
import com.renvitor.base.view.DialogEvaluateView;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * 对话框管理: the loading dialog (one per screen, keyed by its context), the dialogs built around a
 * custom view (center, bottom or any gravity), and the prompt that sends an uncertified user to
 * certification.
 */
public class DialogManager {

    private static DialogManager mDialogManager;

    /** 每个页面一个加载框 */
    private final WeakHashMap<Context, Dialog> mLoadingDialogs = new WeakHashMap<>();

    /**
     * Lazily creates the one instance that owns the loading-dialog map. The static helpers reach
     * that map only through it.
     */
    public static DialogManager getInitialize() {
        if (mDialogManager == null) {
            mDialogManager = new DialogManager();
        }
        return mDialogManager;
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper around an Activity, until an Activity
     * turns up. An application context unwraps to a non-wrapper base, which ends the loop with
     * null.
     */
    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Removes only entries whose Activity is destroyed, and leaves contexts that resolve to no
     * Activity in place. It deletes through the key-set iterator's remove, which avoids
     * ConcurrentModificationException during the loop.
     */
    private void removeDestroyedLoadingDialogs() {
        Iterator<Context> iterator = mLoadingDialogs.keySet().iterator();
        while (iterator.hasNext()) {
            Activity activity = getActivity(iterator.next());
            if (activity != null && activity.isDestroyed()) {
                iterator.remove();
            }
        }
    }

    /**
     * A context with no Activity counts as not alive, so loading dialogs and showDialog do nothing
     * for an application context.
     */
    private static boolean isAlive(Context context) {
        Activity activity = getActivity(context);
        return activity != null && !activity.isFinishing();
    }

    public void showLoadingDialog(Context context) {
        showLoadingDialog(context, null);
    }

    /**
     * A second call while the screen's loading dialog shows does nothing; message, when given, shows
     * under the animation.
     */
    public void showLoadingDialog(final Context context, String message) {
        removeDestroyedLoadingDialogs();
        if (!isAlive(context)) {
            return;
        }
        // A stored dialog that is no longer showing does not block the call; a new dialog replaces
        // it below.
        Dialog dialog = mLoadingDialogs.get(context);
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Inflating against content without attaching gives the view LinearLayout params from its
        // XML before addView adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog_anim, content, false);
        content.addView(view);
        // The animation runs only when the image's drawable is an AnimationDrawable. A missing
        // view or any other drawable just shows still.
        ImageView iv = (ImageView) view.findViewById(R.id.nodata_iv);
        if (iv != null) {
            Drawable drawable = iv.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
        if (!TextUtils.isEmpty(message)) {
            TextView textView = new TextView(context);
            textView.setText(message);
            textView.setGravity(Gravity.CENTER);
            content.addView(textView);
        }
        dialog = new Dialog(context, R.style.dialognotitle);
        // Outside touches do not close the dialog, but the back key still can, because cancelable
        // is left unchanged. That dismissal also runs the listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Removes the entry only while it still points to this dialog, so dismissing an
                // older dialog does not drop a newer one stored for the same context.
                if (mLoadingDialogs.get(context) == d) {
                    mLoadingDialogs.remove(context);
                }
            }
        });
        // Stored before show, so a repeat call made during showing already finds it.
        mLoadingDialogs.put(context, dialog);
        dialog.show();
    }

    public void dismissLoadingDialog(Context context) {
        // Removes the entry first, so the map forgets the dialog even when the dismiss below is
        // skipped.
        Dialog dialog = mLoadingDialogs.remove(context);
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            Activity activity = getActivity(context);
            // Skips dismiss on a destroyed Activity, whose window is already gone. When no
            // Activity is found, the dialog is still dismissed.
            if (activity == null || !activity.isDestroyed()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Shows a dialog that the caller built, unless its screen is already closing.
     */
    public void showDialog(Context context, Dialog dialog) {
        // A null dialog is ignored.
        if (dialog != null && isAlive(context)) {
            dialog.show();
        }
    }

    public static Dialog createCenter(Context context, View view) {
        // -1 means no window animation, which is the value create checks for.
        return create(context, view, Gravity.CENTER, -1);
    }

    public static Dialog createBottom(Context context, View view) {
        Dialog dialog = create(context, view, Gravity.BOTTOM, -1);
        Window window = dialog.getWindow();
        if (window != null) {
            // A bottom dialog spans the full screen width and wraps its height.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * A dialog without title whose whole content is view, placed by gravity; animStyle is a window
     * animation style, -1 for none. The caller shows it.
     */
    public static Dialog create(Context context, View view, int gravity, int animStyle) {
        Dialog dialog = new Dialog(context, R.style.dialognotitle);
        // The view's params are full width and wrapped height. The window size is left to the
        // theme unless the caller sets it, as createBottom does.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            if (animStyle != -1) {
                window.setWindowAnimations(animStyle);
            }
        }
        return dialog;
    }

    /**
     * 认证提示: the positive button opens certification, then each listener given runs too.
     */
    public Dialog getAuthDialog(final Context context, String title, String message,
                                final DialogInterface.OnClickListener sureListener,
                                final DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onClick(dialog, which);
                        }
                    }
                })
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getActivity may give null for a non-Activity context, and
                        // startCheckActivity receives it as is. Certification is started before
                        // sureListener runs.
                        ActivityShowManager.startCheckActivity(getActivity(context), 2);
                        if (sureListener != null) {
                            sureListener.onClick(dialog, which);
                        }
                    }
                });
        return builder.create();
    }

    public static void onAuth(Context context, String title, String message) {
        // Builds and shows through the single instance, so the dialog appears only if isAlive
        // passes.
        Dialog dialog = getInitialize().getAuthDialog(context, title, message, null, null);
        getInitialize().showDialog(context, dialog);
    }

    /**
     * titleRes 0 shows no title.
     */
    public static void onAuth(Context context, int titleRes, int messageRes) {
        onAuth(context, titleRes, messageRes, null, null);
    }

    public static void onAuth(Context context, int titleRes, int messageRes,
                              DialogInterface.OnClickListener sureListener,
                              DialogInterface.OnClickListener cancelListener) {
        // A titleRes of 0 becomes a null title, and getAuthDialog's isEmpty check then sets none.
        // messageRes must name a real string, or getString throws Resources.NotFoundException.
        String title = titleRes == 0 ? null : context.getString(titleRes);
        Dialog dialog = getInitialize().getAuthDialog(context, title, context.getString(messageRes),
                sureListener, cancelListener);
        getInitialize().showDialog(context, dialog);
    }

    /**
     * 应用评价: the evaluate dialog, shown once per app version.
     */
    public static void onEvaluate(Context context) {
        // Builds a new DialogEvaluateView on each call. Nothing here checks the app version.
        new DialogEvaluateView(context).show();
    }
}
