/*
 * Receives each network Result as a java.util.Observer and passes it to the subclass's callBack.
 * Delivery is either direct on the notifying thread or through a Handler on the thread that built
 * the listener. When a fragment was given, statuses 4 and 5 are dropped, and status 1 also queues
 * a timeout toast before the result. cancel() clears any queued handler messages.
 */
package com.syralio.app.net;

import android.os.Handler;
import android.os.Message;

import com.syralio.app.net.https.Result;
import com.syralio.app.ui.fragment.BaseOldFragment;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.ToastUtil;

import java.util.Observable;
import java.util.Observer;

public abstract class RequestListener implements Observer {

	private boolean isGetDataInUiThread;
	private BaseOldFragment fragment;
	/**
	 * With no Looper argument, this Handler binds to the constructing thread's looper, so
	 * UI-thread delivery only works if the listener is built on the main thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the timeout path in update sends what 1; result messages come from
			// obtainMessage with the default what of 0 and carry the Result in obj.
			if (msg.what == 1) {
				ToastUtil.shortToast("访问超时");
			} else {
				callBack((Result) msg.obj);
			}
		}

	};
	
	public void cancel() {
		// Removes only messages that are already queued, such as a pending toast or result; later
		// update calls still deliver.
		handler.removeCallbacksAndMessages(null);
	}

	public RequestListener(boolean isGetDataInUiThread) {
		this.isGetDataInUiThread = isGetDataInUiThread;
	}

	public RequestListener(boolean isGetDataInUiThread, BaseOldFragment fragment) {
		this.isGetDataInUiThread = isGetDataInUiThread;
		this.fragment = fragment;
	}

	@Override
	public void update(Observable observable, Object data) {
		Result result = (Result) data;
		// With a fragment attached, statuses 4 and 5 return here and callBack never runs; with no
		// fragment they fall through to normal delivery.
		if (result.getStatus() == 4) {
			// 异常且界面存在时不回调
			if (fragment != null) {
				return;
			}
		}
		else if (result.getStatus() == 5) {
			// 异常且界面存在时不回调
			if (fragment != null) {
				return;
			}
		}
		else if (result.getStatus() == 1) {
			// 访问超时
			if (fragment != null) {
				// The toast message is queued ahead of the result message, so it shows before
				// callBack, and the result is still delivered below.
				handler.sendEmptyMessage(1);
			}
		}
		else if (result.getStatus() == 3) {
			// 服务端断开连接
		}
		else if (result.getStatus() == 401) {
			// 401未经授权的访问
			if (UserUtils.getUser() != null);
		}
		// For example, true posts the Result through the handler, while false calls callBack on
		// whatever thread notified the observers.
		if (isGetDataInUiThread) {
			Message msg = handler.obtainMessage();
			msg.obj = result;
			msg.sendToTarget();
		} else {
			callBack(result);
		}
	}

	public abstract void callBack(Result result);

}
