/*
 * Helpers for sizing product views by type, picking a default product image, locating a view's
 * on-screen centre, and building alert and loading dialogs. changeProductViewSize reads dimension
 * resources and passes them to changeViewSize. getTargetViewCenter relies on getViewInfo for
 * position and size.
 */
package com.syralio.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syralio.app.R;
import com.syralio.app.bean.Product;

public class ViewUtil {
	/**
	 * 根据产品类型设置图标大小：应用和游戏为正方形，其他为长方形
	 * 
	 */
	public static void changeProductViewSize(View view, Product.ProductType productType) {
		Resources res = ContextUtil.getApplicationContext().getResources();
		// Applications and games use the same dimension for width and height; every other type,
		// including null, uses the separate width and height dimensions.
		if (productType == Product.ProductType.APPLICATION
				|| productType == Product.ProductType.GAME) {
			changeViewSize(view,
					res.getDimension(R.dimen.product_app_length),
					res.getDimension(R.dimen.product_app_length));
		} else {
			changeViewSize(view,
					res.getDimension(R.dimen.product_not_app_width),
					res.getDimension(R.dimen.product_not_app_height));
		}

	}

	/**
	 * 设置view的宽高
	 * 
	 * @param view
	 * @param width
	 * @param height
	 * 
	 */
	public static void changeViewSize(View view, float width, float height) {
		if (view != null) {
			// A negative value leaves that side unchanged. Values are truncated, so 48.7 becomes
			// 48 pixels. The view must already have layout params.
			if (width >= 0) {
				view.getLayoutParams().width = (int) width;
			}
			if (height >= 0) {
				view.getLayoutParams().height = (int) height;
			}
		}
	}

	/**
	 * 默认产品图标资源
	 * 
	 * @param productType
	 * @return
	 */
	public static int getDefaultProductImageResource(Product.ProductType productType) {
		int resource = R.drawable.icon_square;
		switch (productType) {
		case APPLICATION:
		case GAME:
			resource = R.drawable.icon_square;
			break;
		case VIDEO:
		case BOOK_HEAP:
		case NOVEL:
			resource = R.drawable.icon_default_rectangle;
			break;
		default:
			// Types outside these cases yield -1, which callers must treat as no image rather than
			// as a resource id.
			resource = -1;
		}
		return resource;
	}

	public static void getTargetViewCenter(View view, int targetViewResId,
			int[] centerTopLeft) {
		// The view's context must be an Activity, because the target is searched for in that
		// activity's decor view.
		final ViewGroup rootView = (ViewGroup) ((Activity) view.getContext())
				.getWindow().getDecorView();
		View endView = rootView.findViewById(targetViewResId);

		int[] topLeftPosition = new int[2];
		int[] widthHeight = new int[2];
		getViewInfo(endView, topLeftPosition, widthHeight);
		// The centre is the top-left corner plus half the size, using integer division: left 100
		// and width 51 give 125. If the target is not found, the arrays stay zero and the result
		// is 0, 0.
		centerTopLeft[0] = topLeftPosition[0] + widthHeight[0] / 2;
		centerTopLeft[1] = topLeftPosition[1] + widthHeight[1] / 2;
	}

	/**
	 * 
	 * @param view
	 * @param topLeftPosition
	 *            长度为2的数组 存放view的坐标（左上角）
	 * @param widthHeight
	 *            长度为2的数组 存放view的宽度和高度
	 */
	public static void getViewInfo(View view, int[] topLeftPosition,
			int[] widthHeight) {
		if (view != null) {
			view.getLocationOnScreen(topLeftPosition);
			widthHeight[0] = view.getWidth();
			widthHeight[1] = view.getHeight();
		}
	}

	/**
	 * @param context
	 * @param listener
	 * @param titleId
	 * @param msgid
	 * @param positiveButtonId
	 * @param neutralButtonId
	 * @param negativeButtonId
	 * @param cancelable
	 *            返回键和点击外部是否可取消
	 * @return
	 */
	public static AlertDialog showDialog(Context context,
			DialogInterface.OnClickListener listener, int titleId, int msgid,
			int positiveButtonId, int neutralButtonId, int negativeButtonId, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// An id of zero or below skips that part, so a dialog can have any subset of the three
		// buttons, all sharing one listener.
		if (titleId > 0) {
			builder.setTitle(titleId);
		}
		if (positiveButtonId > 0) {
			builder.setPositiveButton(positiveButtonId, listener);
		}
		if (neutralButtonId > 0) {
			builder.setNeutralButton(neutralButtonId, listener);
		}
		if (negativeButtonId > 0) {
			builder.setNegativeButton(negativeButtonId, listener);
		}
		builder.setMessage(msgid);
		AlertDialog d = null;
		try {
			// If showing throws, null is returned, so callers must check the result.
			d = builder.show();
			d.setCancelable(cancelable);
			d.setCanceledOnTouchOutside(cancelable);
		} catch (Exception e) {
			d = null;
		}
		return d;
	}

	public static Dialog showLoadingDialog(Context context) {
		Dialog dialog = null;
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				 // Consuming HOME and SEARCH stops those keys from acting while the dialog is up;
				 // other keys, such as BACK, pass through.
				 if (keyCode == KeyEvent.KEYCODE_HOME
				 || keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				 }
				return false;
			}
		};

		if (dialog == null) {
			// The dialog is only created, not shown; the caller shows it and later passes it to
			// dismissLoadingDialog.
			dialog = new AlertDialog.Builder(context).create();
			dialog.setOnKeyListener(keyListener);
		}
		return dialog;
	}

    public static void dismissLoadingDialog(Dialog dialog) {
        // Null or hidden dialogs are ignored, so repeated calls do nothing more.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
