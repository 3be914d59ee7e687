/*
 * Builds a filled arrow from a drag and lets a selected arrow be reshaped by two handles. The base
 * class stores the touch points and calls onMove, which rebuilds the whole Path through drawArrow
 * on every move. drawArrow records the start and end it used, and onDraw turns those into the two
 * handles the first time the arrow is drawn selected. onUp computes the bounds and the sampled
 * point list that isSelected hit-tests against.
 */
package com.syralio.app.imageedit.path;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.syralio.app.imageedit.util.DrawUtil;
import com.syralio.app.imageedit.util.MathUtil;

import java.util.List;

public class ArrowDrawPath extends DrawPath {

    private static final int BRUSH_WIDTH = 8;
    /**
     * Start and end points of the arrow as last built by drawArrow. They stay 0 until drawArrow
     * has run, and onDraw derives the handles from them.
     */
    private float mControlStartX,mControlStartY,mControlEndX,mControlEndY;
    private PointF mPointF;
    private List<float[]> mPosList;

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
        return DrawUtil.isRegionSelected(this, x, y) || DrawUtil.isPosSelected(mPosList, x, y, PADDING);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getPaint());
        if (getDrawPathInfo().isSelected()) {
            canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getSelectedPaint());
            // Handles are added only while the list holds fewer than two, so they are created on
            // the first selected draw and read back from the list afterwards. The first one added
            // is computed from the end point, and onMove treats index 0 as the arrow end, so this
            // order must match.
            if (getDrawPathInfo().getControlRectFList().size() < 2) {
                PointF pointF1 = MathUtil.getNextPoint(mControlEndX, mControlEndY, mControlStartX, mControlStartY, 7);
                PointF pointF2 = MathUtil.getNextPoint(mControlStartX, mControlStartY, mControlEndX, mControlEndY, 7);
                getDrawPathInfo().getControlRectFList().add(pointF1);
                getDrawPathInfo().getControlRectFList().add(pointF2);
            }
            for (PointF pointF : getDrawPathInfo().getControlRectFList()) {
                drawControlPoint(canvas, pointF);
            }
        }
    }

    /**
     * 画箭头
     *
     * @param sx
     * @param sy
     * @param ex
     * @param ey
     * @param paint
     */
    public void drawArrow(float sx, float sy, float ex, float ey, Paint paint) {
        // With the stroke width of 8 from initPaint, the head is 40 long and 20 wide. The inner
        // pair of corners uses angle atan(10/40) ≈ 14.04° and length sqrt(100+1600)-5 ≈ 36.23; the
        // outer pair uses atan(20/40) ≈ 26.57° and sqrt(2000) ≈ 44.72.
        double adjustLenB = paint.getStrokeWidth() * 5;  //箭头的长度
        double halfLenB = adjustLenB / 2;  //箭头的半宽
        double arrowRate1 = Math.atan(halfLenB/2/adjustLenB);
        double l = Math.sqrt(halfLenB/2 * halfLenB/2 + adjustLenB*adjustLenB) - 5;
        // Each offset is the shaft direction rotated by plus or minus the angle and rescaled. It
        // is subtracted from the tip, so the corners sit behind the tip on either side of the
        // shaft.
        double[] data1 = rotateVec(ex - sx, ey - sy, arrowRate1, true, l);
        double[] data2 = rotateVec(ex - sx, ey - sy, -arrowRate1, true, l);
        float x_1 = (float) (ex - data1[0]);  //(x_1,y_1)是第一端点
        float y_1 = (float) (ey - data1[1]);
        float x_2 =(float) (ex - data2[0]);  //(x_2,y_2)是第二端点
        float y_2 = (float) (ey - data2[1]);


        arrowRate1 = Math.atan(halfLenB/adjustLenB);
        l = Math.sqrt(halfLenB * halfLenB + adjustLenB*adjustLenB);
        //角度的设置
        double[] data5 = rotateVec(ex - sx, ey - sy, arrowRate1, true, l);
        double[] data6 = rotateVec(ex - sx, ey - sy, -arrowRate1, true, l);
        float x_5 =(float) (ex - data5[0]);  //(x_5,y_5)是第三端点
        float y_5 = (float) (ey - data5[1]);
        float x_6 =(float) (ex - data6[0]);  //(x_6,y_6)是第四端点
        float y_6 = (float) (ey - data6[1]);
        Path path = new Path();
        // l now holds the outer length, about 44.72 at width 8. A drag shorter than that gets only
        // the head triangle, starting from the MathUtil.getCentreXY point of the two outer
        // corners, and that point becomes the handle start instead of the touch start.
        if(MathUtil.getDistance(sx, sy, ex, ey) < l){
            PointF pointF = MathUtil.getCentreXY(x_6,y_6,x_5,y_5);
            path.moveTo(pointF.x, pointF.y);
            path.lineTo(x_6,y_6);
            path.lineTo(ex, ey);
            path.lineTo(x_5,y_5);

            mControlStartX = pointF.x;
            mControlStartY = pointF.y;
        }else{
            // The outline runs start, inner corner, outer corner, tip, other outer corner, other
            // inner corner, and close returns to start. This gives a shaft that narrows to the
            // start point under a wider head.
            path.moveTo(sx, sy);
            path.lineTo(x_1, y_1);
            path.lineTo(x_5 ,y_5);
            path.lineTo(ex, ey);
            path.lineTo(x_6 ,y_6);
            path.lineTo(x_2 ,y_2);
            mControlStartX = sx;
            mControlStartY = sy;
        }
        mControlEndX = ex;
        mControlEndY = ey;
        path.close(); //封闭

        getDrawPathInfo().setPath(path);
    }

    /**
     * @param px 向量x
     * @param py 向量y
     * @param ang 角度
     * @param isChLen 是否改变长度
     * @param newLen 改变后的新长度
     * @return
     */
    public static double[] rotateVec(float px, float py, double ang,
                                     boolean isChLen, double newLen) {
        // Rotates by ang radians with the standard 2D rotation, then optionally rescales to
        // newLen. For example, (10,0) rotated by π/2 with newLen 5 gives about (0,5). A zero
        // vector with isChLen makes d zero, so both components come out NaN.
        double mathstr[] = new double[2];
        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        if (isChLen) {
            double d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
        }
        mathstr[0] = vx;
        mathstr[1] = vy;
        return mathstr;
    }

    @Override
    public void onDown() {
    }

    @Override
    public void onMove() {
        if (getDrawPathInfo().isSelected()) {
            // When selected, the first control point is taken as the end and any later one as the
            // start, so dragging a handle rebuilds the arrow between the handle positions. When
            // not selected, the arrow spans from the touch-down point to the latest point.
            float sX = 0, sY = 0, eX = 0, eY = 0;
            for (PointF pointF : getDrawPathInfo().getControlRectFList()) {
                if (getDrawPathInfo().getControlRectFList().indexOf(pointF) == 0) {
                    eX = pointF.x;
                    eY = pointF.y;
                } else {
                    sX = pointF.x;
                    sY = pointF.y;
                }
            }
            drawArrow(sX,sY,eX,eY,getDrawPathInfo().getPaint());
        } else {
            drawArrow(getDrawPathInfo().getDownX(), getDrawPathInfo().getDownY(), getDrawPathInfo().getLastX(),
                    getDrawPathInfo().getLastY(), getDrawPathInfo().getPaint());
        }
    }

    @Override
    public void onUp() {
        // Bounds and sampled points are refreshed only at finger-up, so isSelected reflects the
        // shape as it stood at the last onUp.
        getDrawPathInfo().getPath().computeBounds(getDrawPathInfo().getRectF(), true);
        mPosList = DrawUtil.getPosList(getDrawPathInfo().getPath());
    }

    @Override
    public void onSingleClick(float x, float y) {
    }

}
