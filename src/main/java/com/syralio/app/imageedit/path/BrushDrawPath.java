/*
 * Freehand stroke drawn as quadratic curves through the midpoints of successive touch points. When
 * selected, it shows one handle that rotates and scales the stroke about the centre of its bounds.
 * While unselected, onDown, onMove and onUp build the path and save its bounds in mTempRectF.
 * While selected, onDraw compares the handle's distance and angle from that centre with their
 * previous values and transforms the path by the difference on each draw. onUp then resets the
 * angle baseline and maps the saved bounds through the accumulated offset, rotation and scale.
 */
package com.syralio.app.imageedit.path;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.imageedit.util.DrawUtil;
import com.syralio.app.imageedit.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔刷实现类
 */

public class BrushDrawPath extends DrawPath {
    private static final int BRUSH_WIDTH = 2;
    /**
     * Total scale and rotation applied through the handle since the stroke was drawn. They are
     * never reset, so onUp can replay them on the original bounds in mTempRectF.
     */
    private float mCurrentScale = 1;
    private float mCurrentDegrees;
    private PointF mCenterPoint;
    private List<float[]> mPosList = new ArrayList<float[]>();
    private Matrix mTempMatrix = new Matrix();
    /**
     * Handle distance from the centre and handle angle as of the previous onDraw; each frame
     * applies only the change from these values.
     */
    private float mDistance, mDegree;
    /**
     * 完成旋转和缩放操作 旋转点跟踪手指
     */
    private PointF mControlPoint;
    /**
     * Reference point for measuring the handle angle. An x of 0 marks it as unset, and onUp writes
     * (0,0) so the next drag starts a new baseline.
     */
    private PointF mInitialRotate;

    public BrushDrawPath(View rootView) {
        super(rootView);
        mCenterPoint = new PointF();
        mInitialRotate = new PointF();
    }

    @Override
    public void initPaint(Paint paint) {
        paint.setStrokeWidth(UiUtil.dip2px(getRootView().getContext(), 2));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean isSelected(float x, float y) {
        return DrawUtil.isPosSelected(mPosList, x, y, PADDING);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getPaint());
        if (getDrawPathInfo().isSelected()) {
            if (getDrawPathInfo().getPath().isEmpty()) {
                return;
            }
            canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getSelectedPaint());
            // The centre comes from the stored bounds, which change only in offset and onUp, so it
            // stays fixed while the handle is dragged.
            float scanleX = (getDrawPathInfo().getRectF().left + getDrawPathInfo().getRectF().right) / 2;
            float scanleY = (getDrawPathInfo().getRectF().top + getDrawPathInfo().getRectF().bottom) / 2;
            if (getDrawPathInfo().getControlRectFList().size() == 0) {
                mControlPoint = MathUtil.getNextPoint(getDrawPathInfo().getRectF().right, getDrawPathInfo().getRectF().bottom,
                        scanleX, scanleY, 14);
                getDrawPathInfo().getControlRectFList().add(new PointF(mControlPoint.x, mControlPoint.y));
            }
            for (PointF pointF : getDrawPathInfo().getControlRectFList()) {
                drawControlPoint(canvas, pointF);
            }
            if (getDrawPathInfo().getControlRectFList().size() > 0) {
                for (PointF pointF : getDrawPathInfo().getControlRectFList()) {
                    if (mDistance == 0) {
                        mDistance = MathUtil.getDistance(scanleX, scanleY,
                                mControlPoint.x, mControlPoint.y);
                    }
                    float distance = MathUtil.getDistance(scanleX, scanleY,
                            pointF.x, pointF.y);
                    // Scale is relative to the previous frame. If the handle was 100 from the
                    // centre last time and is 120 now, the path is scaled by 1.2, mCurrentScale is
                    // multiplied by 1.2 and mDistance becomes 120, so an unchanged handle next
                    // frame scales by 1.
                    float currentScale = distance / mDistance;
                    mDistance = distance;
                    mCurrentScale *= currentScale;


                    if (mInitialRotate.x == 0) {
                        mInitialRotate.set(pointF);
                    }
                    float degree = MathUtil.getRotationDegrees(mInitialRotate.x, mInitialRotate.y
                            , pointF.x, pointF.y, scanleX, scanleY);
                    float realDegeree = degree;
                    // Only the angle change since the last frame is applied: 30° last frame and
                    // 35° now rotates by 5° and adds 5 to mCurrentDegrees.
                    degree -= mDegree;

                    mDegree = realDegeree;
                    mCurrentDegrees += degree;
                    mMatrix.reset();
                    mMatrix.postRotate(degree, scanleX, scanleY);
                    mMatrix.postScale(currentScale, currentScale, scanleX, scanleY);
                    mCenterPoint.set(scanleX, scanleY);
                    // The path is transformed in place on every selected draw, so the stroke
                    // geometry itself changes, not just how it is rendered.
                    getDrawPathInfo().getPath().transform(mMatrix);
                }
            }
        }
    }

    @Override
    public void onDown() {
        if (!getDrawPathInfo().isSelected()) {
            // Path building happens only for an unselected stroke; once selected, touches go to
            // moving and the handle.
            getDrawPathInfo().getPath().moveTo(getDrawPathInfo().getDownX(), getDrawPathInfo().getDownY());
        }
    }

    @Override
    public void onMove() {
        if (!getDrawPathInfo().isSelected()) {
            float lastx = getDrawPathInfo().getLastX();
            float lasty = getDrawPathInfo().getLastY();
            float movex = getDrawPathInfo().getMoveX();
            float movey = getDrawPathInfo().getMoveY();
            // Each segment curves through the previous touch point and ends at the midpoint
            // between it and the new one. For example, last (10,10) and move (20,30) give a curve
            // ending at (15,20), which smooths the stroke.
            getDrawPathInfo().getPath().quadTo(lastx, lasty, (movex + lastx) / 2, (movey + lasty) / 2);
        }
    }

    float mOffsetX, mOffsetY;

    @Override
    public void offset(float offsetX, float offsetY) {
        super.offset(offsetX, offsetY);
        mInitialRotate.offset(offsetX, offsetY);
        // The running offset lets onUp translate the saved original bounds along with the rotation
        // and scale.
        mOffsetX += offsetX;
        mOffsetY += offsetY;
    }

    RectF mTempRectF;

    @Override
    public void onUp() {
        // An unselected finger-up saves the drawn bounds as the untransformed base. A selected
        // finger-up rebuilds the bounds by mapping that base through translate, rotate and scale
        // about mCenterPoint, and mapRect gives the axis-aligned box around the result.
        if (!getDrawPathInfo().isSelected()) {
            getDrawPathInfo().getPath().computeBounds(getDrawPathInfo().getRectF(), true);
            mTempRectF = new RectF();
            mTempRectF.set(getDrawPathInfo().getRectF());

        } else {
            mInitialRotate.set(0, 0);
            mDegree = 0;
            mTempMatrix.reset();
            mTempMatrix.postTranslate(mOffsetX, mOffsetY);
            mTempMatrix.postRotate(mCurrentDegrees, mCenterPoint.x, mCenterPoint.y);
            mTempMatrix.postScale(mCurrentScale, mCurrentScale, mCenterPoint.x, mCenterPoint.y);
            getDrawPathInfo().getRectF().set(mTempRectF);
            mTempMatrix.mapRect(getDrawPathInfo().getRectF());

        }
        mPosList = DrawUtil.getPosList(getDrawPathInfo().getPath());
    }

    @Override
    public void onSingleClick(float x, float y) {

    }

    @Override
    public Object clone() {
        // Object.clone copies fields shallowly, so mInitialRotate is copied to keep the clone's
        // rotation baseline separate. mCenterPoint, mTempMatrix, mTempRectF and mPosList still
        // refer to the same objects as the original.
        BrushDrawPath object = (BrushDrawPath) super.clone();
        PointF pointF = new PointF();
        pointF.set(mInitialRotate);
        object.mInitialRotate = pointF;
        return object;
    }
}
