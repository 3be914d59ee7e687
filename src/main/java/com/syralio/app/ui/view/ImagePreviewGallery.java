package com.syralio.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that moves at most one item per fling by sending a simulated D-pad key instead of doing
 * the default fling scroll.
 */
public class ImagePreviewGallery extends Gallery {

	private GestureDetector gestureScanner;

	public ImagePreviewGallery(Context context) {
		super(context);
	}

	public ImagePreviewGallery(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImagePreviewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Velocity is in pixels per second. For example, 300 sends DPAD_LEFT and shows the
		// previous image. A fling with |velocityX| of 120 or less moves nothing, but it is still
		// consumed because of the return true.
		if (velocityX > 120) { // 如果手势向右滑，则默认相向左移
			int KEvent = KeyEvent.KEYCODE_DPAD_LEFT;
			onKeyDown(KEvent, null);
		} else if (velocityX < -120) { // 如果手势向左滑，则默认相向右移
			int KEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
			onKeyDown(KEvent, null);
		}
		return true;
	}
}
