package com.syralio.app.imageedit.util;

import android.graphics.PointF;

/**
 *
 * 计算工具类
 */

public class MathUtil {


    /**
     * 计算两点之间的距离
     * @param startX 点一的x坐标
     * @param startY 点一的y坐标
     * @param endX  点二的x坐标
     * @param endY 点二的y坐标
     */
    public static float getDistance(float startX, float startY, float endX, float endY) {
        return (float) Math.sqrt((startX - endX) * (startX - endX)
                + (startY - endY) * (startY - endY));
    }
    /**
     * 求两点形成中心点坐标
     * @param startX 能组合成矩形的第一个点
     * @param endX 能组合成矩形的第二个点
     */
    public static PointF getCentreXY(float startX, float startY, float endX, float endY) {
        // When given a rectangle's corners, this returns the rectangle's centre.
        float centreX = (startX + endX) / 2;
        float centreY = (startY + endY) / 2;
        return new PointF(centreX, centreY);
    }
    /**
     * 求两点与中心点组成的目标点旋转的角度
     * @param startX 第一个点
     * @param endX 第二个点
     * @param centreX 中心点
     */
    public static float getRotationDegrees(float startX, float startY, float endX, float endY,
                                           float centreX, float centreY) {
        double a = MathUtil.getDistance(centreX, centreY,
                startX, startY);
        double b = MathUtil.getDistance(startX, startY,
                endX, endY);
        double c = MathUtil.getDistance(centreX, centreY,
                endX, endY);
        // Law of cosines for the angle at the centre: a and c are the distances from the centre to
        // each point, and b is the distance between the points.
        double cosb = (a * a + c * c - b * b) / (2 * a * c);
        // 角度越大，余弦值越小；90度的时候为0; 180度的时候为-1
        if (cosb >= 1) {
            // Clamps rounding overshoot so that acos stays defined.
            cosb = 1f;
        } else if (cosb <= -1) {
            cosb = -1f;
        }
        double radian = Math.acos(cosb); // 弧度
        float degrees = (float) radianToDegree(radian); // 角度
        PointF centrePointF = new PointF(startX - centreX, startY - centreY);
        PointF movePointF = new PointF(endX - centreX, endY - centreY);
        // 叉积的符号表示旋转方向，小于0时角度取负
        float cross = centrePointF.x * movePointF.y - centrePointF.y * movePointF.x;
        // Example: start (1,0) and end (0,1) relative to the centre give cross = 1 and +90. With
        // screen y pointing down, this is clockwise.
        if (cross < 0) {
            degrees = -degrees;
        }
        return degrees;
    }

    /**
     * 弧度转角度
     */
    public static double radianToDegree(double radian) {
        return radian * 180 / Math.PI;
    }

    /**
     * 得到箭头的下一个点
     *
     * @param fromX 起点X
     * @param fromY 起点Y
     * @param toX 止点X
     * @param toY 止点Y
     */
    public static PointF getNextPoint(float fromX, float fromY, float toX, float toY,
                                      float distance) {
        // The angle points from "to" back toward "from", so the result lies past "from", away from
        // "to". Example: from (0,0), to (3,4), distance 5 gives (-3,-4).
        // atan2 also covers a vertical line (x equal): ±π/2, so the result lies distance above or
        // below "from", away from "to".
        float slopy = (float) Math.atan2((fromY - toY), (fromX - toX));
        PointF pointF = new PointF();
        pointF.set((float) (fromX + distance * Math.cos(slopy)),
                (float) (fromY + distance * Math.sin(slopy)));
        return pointF;
    }
}
