/*
 * Plane geometry helpers for touch gestures: distance, midpoint, the signed angle two points make
 * around a centre, and a point extended along a line.
 */
package com.syralio.app.doctorimage.util;

import android.graphics.PointF;

public class MathUtil {

    public static float getDistance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public static PointF getCentreXY(float x1, float y1, float x2, float y2) {
        return new PointF((x1 + x2) / 2, (y1 + y2) / 2);
    }

    public static float getRotationDegrees(float x1, float y1, float x2, float y2,
                                           float x_center, float y_center) {
        // a and c are the arms from the centre and b is the chord, so the law of cosines gives the
        // angle at the centre. For example, centre (0,0) with points (1,0) and (0,1) gives cos 0
        // and an angle of 90. If either point equals the centre, cos is NaN and so is the result.
        double a = MathUtil.getDistance(x_center, y_center, x1, y1);
        double b = MathUtil.getDistance(x1, y1, x2, y2);
        double c = MathUtil.getDistance(x_center, y_center, x2, y2);

        // 余弦定理求中心点处的夹角，余弦值不超过 1
        double cos = (a * a + c * c - b * b) / (a * 2 * c);
        // Rounding can push cos just above 1 or below -1, which would make acos return NaN.
        float angle = (float) MathUtil.radianToDegree(Math.acos(!(cos >= 1) ? Math.max(cos, -1) : 1));

        PointF pointF1 = new PointF(x1 - x_center, y1 - y_center);
        PointF pointF2 = new PointF(x2 - x_center, y2 - y_center);

        // The z component of the cross product picks the sign. The example above gives 1, so its
        // result stays +90.
        float crossProduct = pointF1.x * pointF2.y - pointF1.y * pointF2.x;

        if (crossProduct < 0) {
            angle = -angle;
        }
        return angle;
    }

    public static PointF getNextPoint(float x1, float y1, float x2, float y2, float distanse) {

        // atan2 also covers a vertical line (x equal): ±π/2.
        float atan = (float) Math.atan2(y1 - y2, x1 - x2);

        PointF pointF = new PointF();

        // cos()计算的是x坐标
        // sin()计算的是y坐标
        pointF.set((float) (x1 + distanse * Math.cos(atan)), (float) (y1 + distanse * Math.sin(atan)));

        return pointF;
    }

    public static double radianToDegree(double md) {
        return md * 180.0 / Math.PI;
    }
}
