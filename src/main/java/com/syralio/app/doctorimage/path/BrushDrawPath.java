/*
 * Records a freehand stroke as a smoothed Path and, once it is selected, lets one control point
 * rotate and scale it about the centre of its bounds. While drawing, onDown starts the path,
 * onMove appends quadratic segments, and onUp saves the bounds in mTempRectF as the untransformed
 * reference. While selected, each onDraw applies to the path only the change in the control
 * point's angle and distance since the previous frame, and adds that change to mCurrentDegrees and
 * mCurrentScale. onUp rebuilds the bounds from the reference through the accumulated transform.
 */
package com.syralio.app.doctorimage.path;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.doctorimage.util.DrawUtil;
import com.syralio.app.doctorimage.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔涂鸦路径
 */

public class BrushDrawPath extends DrawPath {

    /**
     * 记录按钮控制点
     */
    private PointF mControlPoint;
    /**
     * 记录当前旋转的初始点，（点按下时，点坐标改变之前的点）
     */
    private PointF mInitialRotate;
    /**
     * 当前角度
     */
    private float mCurrentDegrees;
    /**
     * 旋转角度
     */
    private float mDegree;
    /**
     * 按钮到中心的距离（用于计算缩放比例）
     */
    private float mDistance;
    /**
     * 中心点
     */
    private PointF mCenterPoint;
    /**
     * 当前的缩放比例
     */
    private float mCurrentScale = 1f;
    /**
     * 画笔宽度（dp）
     */
    private static final int BRUSH_WIDTH = 2;
    /**
     * Points sampled from the path on each onUp; isSelected tests against them with a tolerance
     * argument of 20.
     */
    protected List<float[]> mPosList = new ArrayList<>();
    /**
     * 临时矩阵（用于保存路径变换后的信息）
     */
    private Matrix mTempMatrix = new Matrix();

    public BrushDrawPath(View rootView) {
        super(rootView);
        mCenterPoint = new PointF();
        mInitialRotate = new PointF();
    }

    @Override
    public void initPaint(Paint paint) {
        paint.setStrokeWidth(UiUtil.dip2px(getRootView().getContext(), BRUSH_WIDTH));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean isSelected(float x, float y) {
        if (DrawUtil.isPosSelected(mPosList, x, y, 20)) {
            return true;
        }
        return false;
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getPaint());
        //选中的时候，用选中画笔再画一遍路径
        if (getDrawPathInfo().isSelected() && !getDrawPathInfo().getPath().isEmpty()) {
            canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getSelectedPaint());

            //路径区域的中心点
            float centerX = (getDrawPathInfo().getRectF().left + getDrawPathInfo().getRectF().right) / 2;
            float centerY = (getDrawPathInfo().getRectF().top + getDrawPathInfo().getRectF().bottom) / 2;
            //选中就画出按钮所在位置，默认右下角（只画一个）
            if (getDrawPathInfo().getControlPointFList().size() == 0) {
                // Created once, while the list is empty, from the bottom-right corner and the
                // centre. mControlPoint keeps this first position as the seed for mDistance.
                mControlPoint = MathUtil.getNextPoint(getDrawPathInfo().getRectF().right, getDrawPathInfo().getRectF().bottom, centerX, centerY, 14.0F);
                getDrawPathInfo().getControlPointFList().add(new PointF(mControlPoint.x, mControlPoint.y));
            }
            for (PointF pointF : getDrawPathInfo().getControlPointFList()) {
                drawControlPoint(canvas, pointF);
            }
            //记录当前的缩放比例以及旋转角度
            if (getDrawPathInfo().getControlPointFList().size() > 0) {
                for (PointF pointF : getDrawPathInfo().getControlPointFList()) {
                    //计算缩放比例
                    if (mDistance == 0) {
                        mDistance = MathUtil.getDistance(centerX, centerY, mControlPoint.x, mControlPoint.y);
                    }
                    float distance = MathUtil.getDistance(centerX, centerY, pointF.x, pointF.y);
                    float sx = distance / mDistance;
                    mDistance = distance;
                    mCurrentScale = sx * mCurrentScale;

                    // An x of 0 marks the baseline as unset. onUp resets it to (0, 0), so each new
                    // drag measures its angle from the control point's first position.
                    if (mInitialRotate.x == 0) {
                        mInitialRotate.set(pointF);
                    }
                    //计算旋转角度
                    float degree = MathUtil.getRotationDegrees(mInitialRotate.x, mInitialRotate.y, pointF.x, pointF.y, centerX, centerY);
                    // The angle is measured from a fixed baseline, so subtracting the previous
                    // mDegree leaves only this frame's turn.
                    float dsd = degree - mDegree;
                    mDegree = degree;
                    mCurrentDegrees += dsd;
                    // The matrix is reset on each pass, so the path receives only this frame's
                    // rotation and then its scale, both about the centre of the bounds.
                    mMatrix.reset();
                    mMatrix.postRotate(dsd, centerX, centerY);
                    mMatrix.postScale(sx, sx, centerX, centerY);
                    mCenterPoint.set(centerX, centerY);
                    getDrawPathInfo().getPath().transform(mMatrix);
                }

            }
        }
    }

    /**
     * Running totals of offset calls, which onUp replays when it rebuilds the bounds.
     */
    float mOffsetX;
    float mOffsetY;

    @Override
    public void offset(float offsetX, float offsetY) {
        super.offset(offsetX, offsetY);
        // Moves the rotation baseline together with the stroke.
        mInitialRotate.offset(offsetX, offsetY);
        mOffsetX += offsetX;
        mOffsetY += offsetY;
    }

    @Override
    public void onDown() {
        if (!getDrawPathInfo().isSelected()) {
            getDrawPathInfo().getPath().moveTo(getDrawPathInfo().getDownX(), getDrawPathInfo().getDownY());
        }
    }

    @Override
    public void onMove() {
        //画画笔
        if (!getDrawPathInfo().isSelected()) {
            final float previousX = getDrawPathInfo().getLastX();
            final float previousY = getDrawPathInfo().getLastY();
            final float x = getDrawPathInfo().getMoveX();
            final float y = getDrawPathInfo().getMoveY();
            // The last point is the curve's control point and the midpoint to the new point is its
            // end, so consecutive segments join without corners.
            final float controlX = (x + previousX) / 2;
            final float controlY = (y + previousY) / 2;
            getDrawPathInfo().getPath().quadTo(previousX, previousY, controlX, controlY);
        }

    }

    /**
     * Bounds of the stroke as drawn, before any move, rotation or scale. Set in the drawing branch
     * of onUp and read in the selected branch.
     */
    RectF mTempRectF;

    @Override
    public void onUp() {
        if (!getDrawPathInfo().isSelected()) {
            getDrawPathInfo().getPath().computeBounds(getDrawPathInfo().getRectF(), true);
            mTempRectF = new RectF();
            mTempRectF.set(getDrawPathInfo().getRectF());
        } else {
            // Ends the rotation gesture: the baseline and the per-gesture angle are cleared, while
            // mCurrentDegrees keeps the total.
            mInitialRotate.set(0, 0);
            mDegree = 0;
            mTempMatrix.reset();
            // Replays the totals on the original bounds in the order translate, rotate, then scale
            // about the last centre.
            mTempMatrix.postTranslate(mOffsetX, mOffsetY);
            mTempMatrix.postRotate(mCurrentDegrees, mCenterPoint.x, mCenterPoint.y);
            mTempMatrix.postScale(mCurrentScale, mCurrentScale, mCenterPoint.x, mCenterPoint.y);

            //由原始区域加上累计的变换得到当前区域
            getDrawPathInfo().getRectF().set(mTempRectF);
            mTempMatrix.mapRect(getDrawPathInfo().getRectF());
        }
        mPosList = DrawUtil.getPosList(getDrawPathInfo().getPath());
    }

    @Override
    public Object clone() {
        // The copy gets its own mInitialRotate, so changing one path's baseline does not move the
        // other's.
        BrushDrawPath clone = (BrushDrawPath) super.clone();
        PointF pointF = new PointF();
        pointF.set(mInitialRotate);
        clone.mInitialRotate = pointF;
        return clone;
    }

    @Override
    public void onSingleClick(float x, float y) {
    }
}
