package com.renvitor.base.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 对话框队列管理<br>
 * 保证同一时间显示一个对话框<br>
 * 防止TokenBad的发生
 */
public class DialogQueueManager {

	/**当前显示的对话框**/
	private Dialog mCurrentDialog;
	/**保存对话框队列**/
	private Queue<Dialog> mDialogQueue = new LinkedList<>();
	/**回调方式显示的对话框**/
	private HashMap<Dialog, DialogQueueManager.BeforeShowCallback> mDialogCallbackMap;
	/**对话框队列管理**/
	private static DialogQueueManager mDialogManager;

	public static DialogQueueManager getInitialize() {
		if (mDialogManager == null) {
			mDialogManager = new DialogQueueManager();
		}
		return mDialogManager;
	}

	/**
	 * 请使用直接显示对话框的方式添加
	 *
	 * 保存要显示的对话框
	 *
	 * @param dialog
	 *            要显示的对话框
	 */
	public void add(Dialog dialog) {
		add(dialog, null);
	}

	/**
	 * 请使用回调方式添加
	 *
	 * 保存要显示的对话框
	 *
	 * @param dialog
	 *            要显示的对话框
	 * @param callback
	 *            回调
	 */
	public void add(Dialog dialog, DialogQueueManager.BeforeShowCallback callback) {
		// Dialogs registered with a callback are not shown by the manager. The callback gets the
		// dialog and decides whether to show it.
		if (callback != null) {
			if (mDialogCallbackMap == null) {
				mDialogCallbackMap = new HashMap<>();
			}
			mDialogCallbackMap.put(dialog, callback);
		}

		mDialogQueue.offer(dialog);
		// Queued even while another dialog is current; show() only acts when nothing is current.
		show();
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		// A non-null mCurrentDialog means one dialog is active. The next one is shown from its
		// dismiss listener.
		if (mCurrentDialog == null) {
			mCurrentDialog = mDialogQueue.poll();
			if (mCurrentDialog != null) {

				// A dialog with no context, or whose Activity is finishing, is dropped. After a
				// missing context nothing further is shown until show() is called again.
				if (mCurrentDialog.getContext() == null) {
					mCurrentDialog = null;
					return;
				}

				// The dialog's context is expected to be a ContextWrapper, and its base context is
				// checked for a finishing Activity.
				Context context = ((ContextWrapper) mCurrentDialog.getContext())
						.getBaseContext();
				if (context instanceof Activity && ((Activity) context).isFinishing()) {
					mCurrentDialog = null;
					show();
					return;
				}

				try {
					if (mDialogCallbackMap == null ||
							mDialogCallbackMap.get(mCurrentDialog) == null) {
						mCurrentDialog.show();
						VdsAgent.showDialog(mCurrentDialog);
					} else {
						mDialogCallbackMap.remove(mCurrentDialog).callback(mCurrentDialog);
						// 回调未显示对话框时，跳过它显示下一个
						if (!mCurrentDialog.isShowing()) {
							mCurrentDialog = null;
							show();
							return;
						}
					}
					// 对话框消失时显示下一个
					mCurrentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// Setting this replaces any dismiss listener the caller set on the
							// dialog. Only the currently tracked dialog advances the queue.
							if (dialog == mCurrentDialog) {
								mCurrentDialog = null;
								show();
							}
						}
					});
				} catch (WindowManager.BadTokenException e) {
					mCurrentDialog = null;
					show();
				}
			}
		}
	}

	/**
	 * 防止窗口溢出，在销毁前请使用
	 */
	public void onDestroy() {
		// Returns before clearing the queue when the context is missing.
		if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
			if (mCurrentDialog.getContext() == null) {
				return;
			}
			Context context = ((ContextWrapper) mCurrentDialog.getContext())
					.getBaseContext();
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				mDialogQueue.clear();
			}

			try {
				mCurrentDialog.dismiss();
			} catch (IllegalArgumentException e) {
			}
		}
		// 清空等待显示的对话框
		mDialogQueue.clear();
	}

	/**
	 * 此回调方式适用于<br>
	 * 1.默认加载的对话框<br>
	 * 2.判断需要加载的dialog等情况
	 */
	public interface BeforeShowCallback {
		/**
		 * 显示前回调
		 * @param dialog 当前要显示的对话框
		 */
		void callback(Dialog dialog);
	}
}
