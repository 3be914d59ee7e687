/*
 * Static helpers for two-finger gestures that read pointer indexes 0 and 1 of a MotionEvent to
 * give their distance and their midpoint.
 */
package com.syralio.app.doctorimage.util;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 双指缩放用的触摸计算
 */
public class TouchUtil {

    /**
     * 前两个触点之间的距离
     */
    public static float spacing(MotionEvent event) {
        // Needs at least two pointers; with only one, getX(1) throws IllegalArgumentException.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 把前两个触点的中点写入 point
     */
    public static void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }
}
