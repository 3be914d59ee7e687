/*
 * Draws an oval annotation and lets the user reshape it with eight handles. While the shape is not
 * selected, onMove rebuilds the oval inside the rectangle spanned by the down point and the
 * current move point, and onUp records its bounds. Once selected, onDraw places eight handles on
 * those bounds the first time it runs, then moves the edges that match the active control point
 * and rebuilds the oval. Every handle position is derived from the stored bounds rectangle, so
 * onUp refreshes it after each gesture.
 */
package com.syralio.app.doctorimage.path;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.syralio.app.doctorimage.util.DrawUtil;

import java.util.List;

public class CircleDrawPath extends BrushDrawPath {

    public CircleDrawPath(View rootView) {
        super(rootView);
    }

    @Override
    public void onMove() {
        // Only a fresh shape follows the finger; a selected shape is reshaped through its handles
        // in onDraw instead.
        if (!getDrawPathInfo().isSelected()) {
            // The four ternaries normalise the drag whichever way the finger moved, for example
            // down at (100, 200) and move at (40, 50) give left 40, top 50, right 100, bottom 200.
            float l = getDrawPathInfo().getDownX() < getDrawPathInfo().getMoveX() ? getDrawPathInfo().getDownX() : getDrawPathInfo().getMoveX();
            float r = getDrawPathInfo().getDownX() < getDrawPathInfo().getMoveX() ? getDrawPathInfo().getMoveX() : getDrawPathInfo().getDownX();
            float t = getDrawPathInfo().getDownY() < getDrawPathInfo().getMoveY() ? getDrawPathInfo().getDownY() : getDrawPathInfo().getMoveY();
            float b = getDrawPathInfo().getDownY() < getDrawPathInfo().getMoveY() ? getDrawPathInfo().getMoveY() : getDrawPathInfo().getDownY();
            // Clearing first makes each move replace the oval rather than add another one.
            getDrawPathInfo().getPath().reset();
            getDrawPathInfo().getPath().addOval(new RectF(l, t, r, b), Path.Direction.CW);
        }
    }

    @Override
    public void onUp() {
        if (!getDrawPathInfo().isSelected()) {
            // Exact bounds of the finished oval become the rectangle that handles and
            // DrawPath.offset work from; mTempRectF keeps a separate copy.
            getDrawPathInfo().getPath().computeBounds(getDrawPathInfo().getRectF(), true);
            mTempRectF = new RectF();
            mTempRectF.set(getDrawPathInfo().getRectF());
        } else {
            // Clearing the active handle ends the reshape, so on the next draw every handle snaps
            // back onto the bounds.
            setControlPointF(null);
            getDrawPathInfo().getPath().computeBounds(getDrawPathInfo().getRectF(), true);
        }
        mPosList = DrawUtil.getPosList(getDrawPathInfo().getPath());
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getPaint());
        if (getDrawPathInfo().isSelected() && !getDrawPathInfo().getPath().isEmpty()) {
            canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getSelectedPaint());

            List<PointF> list = getDrawPathInfo().getControlPointFList();
            // Handles are added in the same order as indexToPosition, so a list index names the
            // same handle on every frame.
            if (list.size() == 0) {
                // 初始化角落8个控制点的位置信息
                list.add(initControlPoint(PointPosition.TOP_LEFT));
                list.add(initControlPoint(PointPosition.TOP_CENTER));
                list.add(initControlPoint(PointPosition.TOP_RIGHT));
                list.add(initControlPoint(PointPosition.CENTER_LEFT));
                list.add(initControlPoint(PointPosition.CENTER_RIGHT));
                list.add(initControlPoint(PointPosition.BOTTOM_LEFT));
                list.add(initControlPoint(PointPosition.BOTTOM_CENTER));
                list.add(initControlPoint(PointPosition.BOTTOM_RIGHT));
            }
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    PointF pointF = list.get(i);

                    // Reference comparison: only the exact PointF that offsetControl moved counts
                    // as the handle being dragged.
                    if (pointF == getControlPointF()) {
                        RectF rectF = getDrawPathInfo().getRectF();
                        float cx = (rectF.left + rectF.right) / 2;
                        float cy = (rectF.top + rectF.bottom) / 2;
                        // Corner handles move two edges freely; edge-centre handles are pinned to
                        // the centre line and move one edge. With bounds (0, 0, 100, 60), dragging
                        // TOP_CENTER to (80, -20) resets it to (50, -20) and sets top to -20,
                        // giving an oval over (0, -20, 100, 60).
                        switch (indexToPosition(i)) {
                            case TOP_LEFT:
                                rectF.left = pointF.x;
                                rectF.top = pointF.y;
                                break;

                            case TOP_CENTER:
                                pointF.set(cx, pointF.y);
                                rectF.top = pointF.y;
                                break;

                            case TOP_RIGHT:
                                rectF.right = pointF.x;
                                rectF.top = pointF.y;
                                break;

                            case CENTER_LEFT:
                                pointF.set(pointF.x, cy);
                                rectF.left = pointF.x;
                                break;

                            case CENTER_RIGHT:
                                pointF.set(pointF.x, cy);
                                rectF.right = pointF.x;
                                break;

                            case BOTTOM_LEFT:
                                rectF.left = pointF.x;
                                rectF.bottom = pointF.y;
                                break;

                            case BOTTOM_CENTER:
                                pointF.set(cx, pointF.y);
                                rectF.bottom = pointF.y;
                                break;

                            case BOTTOM_RIGHT:
                                rectF.right = pointF.x;
                                rectF.bottom = pointF.y;
                                break;
                        }
                        // The rectangle edited above is the stored bounds object itself, so the
                        // new shape persists across frames.
                        getDrawPathInfo().getPath().reset();
                        getDrawPathInfo().getPath().addOval(rectF, Path.Direction.CW);
                    } else {
                        //还原
                        pointF.set(initControlPoint(indexToPosition(i)));
                    }

                    // Other handles are recomputed from the bounds as they stand when the loop
                    // reaches them, so handles before the active one use this frame's old bounds
                    // and catch up on the next draw.
                    drawControlPoint(canvas, pointF);
                }
            }

        }
    }

    /**
     * Declaration order matches the handle list order used by onDraw and indexToPosition.
     */
    private enum PointPosition {
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        CENTER_LEFT,
        CENTER_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT,

    }

    /**
     * Maps indices 0 to 7 to handles in declaration order; any other index yields null.
     */
    private PointPosition indexToPosition(int i) {
        PointPosition ret = null;
        switch (i) {
            case 0:
                ret = PointPosition.TOP_LEFT;
                break;
            case 1:
                ret = PointPosition.TOP_CENTER;
                break;
            case 2:
                ret = PointPosition.TOP_RIGHT;
                break;
            case 3:
                ret = PointPosition.CENTER_LEFT;
                break;
            case 4:
                ret = PointPosition.CENTER_RIGHT;
                break;
            case 5:
                ret = PointPosition.BOTTOM_LEFT;
                break;
            case 6:
                ret = PointPosition.BOTTOM_CENTER;
                break;
            case 7:
                ret = PointPosition.BOTTOM_RIGHT;
                break;
        }
        return ret;
    }

    //角落8个控制点
    private PointF initControlPoint(PointPosition position) {
        // Positions come from the current bounds; for bounds (10, 20, 110, 80) the centre is (60,
        // 50), so CENTER_RIGHT lands at (110, 50) and BOTTOM_CENTER at (60, 80).
        PointF ret = null;
        RectF rectF = getDrawPathInfo().getRectF();
        float l = rectF.left;
        float r = rectF.right;
        float t = rectF.top;
        float b = rectF.bottom;
        float cx = (l + r) / 2;
        float cy = (t + b) / 2;

        switch (position) {
            case TOP_LEFT:
                ret = new PointF(l, t);
                break;

            case TOP_CENTER:
                ret = new PointF(cx, t);
                break;

            case TOP_RIGHT:
                ret = new PointF(r, t);
                break;

            case CENTER_LEFT:
                ret = new PointF(l, cy);
                break;

            case CENTER_RIGHT:
                ret = new PointF(r, cy);
                break;

            case BOTTOM_LEFT:
                ret = new PointF(l, b);
                break;

            case BOTTOM_CENTER:
                ret = new PointF(cx, b);
                break;

            case BOTTOM_RIGHT:
                ret = new PointF(r, b);
                break;
        }
        return ret;
    }

}
