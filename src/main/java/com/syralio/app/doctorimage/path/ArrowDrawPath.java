/*
 * Builds and draws a filled arrow as one closed Path on the shared draw info. While drawing,
 * onMove rebuilds the arrow from the press point to the last point, and onUp stores its bounds and
 * a sampled point list for isSelected. Once the arrow is selected, onDraw adds two control points,
 * one derived from each end, and onMove rebuilds the arrow from those points instead.
 */
package com.syralio.app.doctorimage.path;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.syralio.app.doctorimage.util.DrawUtil;
import com.syralio.app.doctorimage.util.MathUtil;

import java.util.List;

/**
 * 箭头绘制路径
 */

public class ArrowDrawPath extends DrawPath {

    /**
     * Tip and tail of the last arrow drawArrow built; onDraw derives the control points from them.
     * For a short arrow the tail is the midpoint of the head's base, not the start point.
     */
    private float mControlEndX;
    private float mControlEndY;
    private float mControlStartX;
    private float mControlStartY;
    private PointF mPointF;
    private List<float[]> mPosList;
    private static final int BRUSH_WIDTH = 8;

    public ArrowDrawPath(View rootView) {
        super(rootView);
    }

    @Override
    public void initPaint(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(BRUSH_WIDTH);
    }

    @Override
    public boolean isSelected(float x, float y) {
        // A hit is a point inside the region test or near a sampled outline point, with a
        // tolerance argument of 20.
        if (DrawUtil.isRegionSelected(this, x, y) || DrawUtil.isPosSelected(mPosList, x, y, 20)) {
            return true;
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getPaint());
        if (getDrawPathInfo().isSelected()) {
            canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getSelectedPaint());
            // The control points are added once, while fewer than two exist. Index 0 comes from
            // the tip-first getNextPoint call and index 1 from the tail-first call.
            if (getDrawPathInfo().getControlPointFList().size() < 2) {
                PointF nextPoint1 = MathUtil.getNextPoint(mControlEndX, mControlEndY, mControlStartX, mControlStartY, 7.0F);
                PointF nextPoint2 = MathUtil.getNextPoint(mControlStartX, mControlStartY, mControlEndX, mControlEndY, 7.0F);
                getDrawPathInfo().getControlPointFList().add(nextPoint1);
                getDrawPathInfo().getControlPointFList().add(nextPoint2);
            }

            for (PointF pointF : getDrawPathInfo().getControlPointFList()) {
                drawControlPoint(canvas, pointF);
            }
        }
    }

    @Override
    public void onSingleClick(float x, float y) {

    }

    @Override
    public void onDown() {
    }

    public void drawArrow(float x1, float y1, float x2, float y2, Paint paint) {

        // The head scales with stroke width. At width 8: arrowSide 40, v 20, α = atan(10/40) ≈
        // 0.245 rad, arrowHeight = sqrt(100 + 1600) ≈ 41.2 by Java precedence, and r ≈ 36.2.
        double arrowSide = 5f * paint.getStrokeWidth();
        double v = arrowSide / 2f;
        double α = Math.atan((v / 2) / arrowSide); //箭头角度 弧度计算方式 三角形 角
        double arrowHeight = Math.sqrt((v / 2) * v / 2 + arrowSide * arrowSide);
        double l = 5;
        double r = arrowHeight - l;

        float WL = x2 - x1;
        float HL = y2 - y1;

        // Inner shoulders: the shaft direction turned by ±α, scaled to r and subtracted from the
        // tip, so they lie r behind the tip on each side.
        double[] rotateVec12 = rotateVec(WL, HL, α, true, r);
        double[] rotateVec13 = rotateVec(WL, HL, -α, true, r);


        float X12 = (float) (x2 - rotateVec12[0]);
        float Y12 = (float) (y2 - rotateVec12[1]);
        float X13 = (float) (x2 - rotateVec13[0]);
        float Y13 = (float) (y2 - rotateVec13[1]);

        //箭头三角形外侧两点的计算
        double a = Math.atan(v / arrowSide);   //箭头与线段夹角
        double b = Math.sqrt(v * v + arrowSide * arrowSide);  //箭头尖端到外侧点的距离

        //计算外侧坐标点
        double[] centerPoint1 = rotateVec(WL, HL, a, true, b);
        double[] centerPoint2 = rotateVec(WL, HL, -a, true, b);
        // At width 8, a = atan(0.5) ≈ 0.464 rad and b = sqrt(2000) ≈ 44.7, so the outer barbs lie
        // about 44.7 px from the tip.
        float WL1 = (float) centerPoint1[0];
        float HL1 = (float) centerPoint1[1];
        float outerX1 = x2 - WL1;
        float outerY1 = y2 - HL1;

        float WL2 = (float) centerPoint2[0];
        float HL2 = (float) centerPoint2[1];
        float outerX2 = x2 - WL2;
        float outerY2 = y2 - HL2;

        Path triangle = new Path();

        //判断起点到终点连线距离，是否小于箭头三角形的边长
        if (MathUtil.getDistance(x1, y1, x2, y2) < b) {
            // A shaft shorter than b draws only the head, starting from the midpoint of the two
            // barbs, and that midpoint becomes the tail for the control points.
            PointF centreXY = MathUtil.getCentreXY(outerX2, outerY2, outerX1, outerY1);
            triangle.moveTo(centreXY.x, centreXY.y);
            triangle.lineTo(outerX2, outerY2);
            triangle.lineTo(x2, y2);
            triangle.lineTo(outerX1, outerY1);
            mControlStartX = centreXY.x;
            mControlStartY = centreXY.y;
        } else {
            // Outline order: tail, shoulder, barb, tip, other barb, other shoulder, then closed
            // back to the tail.
            triangle.moveTo(x1, y1);
            triangle.lineTo(X12, Y12);
            triangle.lineTo(outerX1, outerY1);
            triangle.lineTo(x2, y2);
            triangle.lineTo(outerX2, outerY2);
            triangle.lineTo(X13, Y13);

            mControlStartX = x1;
            mControlStartY = y1;
        }

        mControlEndX = x2;
        mControlEndY = y2;

        triangle.close();
        getDrawPathInfo().setPath(triangle);
    }


    /**
     * 将向量旋转指定弧度，可按需改为指定长度
     */
    public static double[] rotateVec(float WL, float HL, double angle, boolean isChLen, double newLen) {
        // Rotates by angle in radians. With isChLen set the result is rescaled to newLen, which
        // needs a non-zero input, because d would be 0.
        double[] result = new double[2];
        double vx = WL * Math.cos(angle) - HL * Math.sin(angle);
        double vy = WL * Math.sin(angle) + HL * Math.cos(angle);
        if (isChLen) {
            double d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
        }

        result[0] = vx;
        result[1] = vy;
        return result;

    }


    @Override
    public void onMove() {
        if (getDrawPathInfo().isSelected()) {
            float x2 = 0;
            float y2 = 0;
            float x1 = 0;
            float y1 = 0;
            // Index 0 is read as the tip and the other entry as the tail, matching onDraw's order.
            // drawArrow receives them tail first.
            for (PointF pointF : getDrawPathInfo().getControlPointFList()) {
                if (getDrawPathInfo().getControlPointFList().indexOf(pointF) == 0) {
                    x1 = pointF.x;
                    y1 = pointF.y;
                } else {
                    x2 = pointF.x;
                    y2 = pointF.y;
                }
            }

            drawArrow(x2, y2, x1, y1, getDrawPathInfo().getPaint());

        } else {
            drawArrow(getDrawPathInfo().getDownX(), getDrawPathInfo().getDownY(), getDrawPathInfo().getLastX(), getDrawPathInfo().getLastY(), getDrawPathInfo().getPaint());
        }
    }


    @Override
    public void onUp() {
        // Bounds and sampled points are refreshed on release, so hit tests use the shape from the
        // last move.
        getDrawPathInfo().getPath().computeBounds(getDrawPathInfo().getRectF(), true);
        mPosList = DrawUtil.getPosList(getDrawPathInfo().getPath());
    }

}
