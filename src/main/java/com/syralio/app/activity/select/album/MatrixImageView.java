/*
 * An ImageView drawn FIT_CENTER that sends every touch through a GestureDetector and reports
 * confirmed single taps to an optional listener. onTouchEvent gives the detector each event first
 * and calls the ImageView's own handling only when the detector does not consume it.
 */
package com.syralio.app.activity.select.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 大图预览中的图片：单击时回调 OnSingleTapListener
 */
public class MatrixImageView extends ImageView {
    private OnSingleTapListener mOnSingleTapListener;
    private final GestureDetector mGestureDetector;

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down claims the gesture. Without this, the rest of the touch
                // sequence would not arrive and no tap could be confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnSingleTapListener != null) {
                    mOnSingleTapListener.onSingleTap();
                }
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        mOnSingleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector returns true, the ImageView's own handling is skipped for that event.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
