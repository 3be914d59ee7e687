/*
 * Holds what one freehand stroke needs to be drawn, selected and moved. The constructor sets up a
 * red round-capped stroke paint and a dashed white overlay paint sized by screen density. Callers
 * fill the path, bounds, control points and gesture coordinates through the getters and setters.
 * clone copies every mutable part so the two strokes can change independently.
 */
package com.syralio.app.doctorimage.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 一笔涂鸦(DrawPath)的状态: 画笔、路径、边界、控制点、选中状态和触摸坐标。
 * 图片编辑的两套绘制代码(doctorimage 与 imageedit)共用此类。
 */
public class DrawPathInfo implements Cloneable {
    /**
     * Stroke width is not set here, so it stays at the Paint default until a caller changes it.
     */
    private Paint paint;
    /**
     * 选中时叠加在路径上的虚线描边
     */
    private Paint selectedPaint;
    private Path path = new Path();
    private RectF rectF = new RectF();
    /**
     * Both list getters return this same list, so callers change it in place.
     */
    private List<PointF> controlPointFList = new ArrayList<>();
    private boolean selected;

    /**
     * The eight coordinate fields are stored exactly as given; this class derives none of them
     * from another.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private float moveX;
    private float moveY;
    private float offsetX;
    private float offsetY;

    public DrawPathInfo(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(Color.WHITE);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(1.5f * density);
        // Dash lengths scale with density: at density 2 the pattern is 8 px drawn, then a 6 px
        // gap.
        selectedPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    public Paint getPaint() {
        return paint;
    }

    public Paint getSelectedPaint() {
        return selectedPaint;
    }

    public Path getPath() {
        return path;
    }

    /**
     * Replaces the reference; the caller's Path object is shared, not copied.
     */
    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * Returned live, so callers update the bounds by changing this object rather than through a
     * setter.
     */
    public RectF getRectF() {
        return rectF;
    }

    public List<PointF> getControlPointFList() {
        return controlPointFList;
    }

    /**
     * imageedit 的绘制代码以此名取控制点列表, 与 getControlPointFList 是同一个列表
     */
    public List<PointF> getControlRectFList() {
        return controlPointFList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public float getDownX() {
        return downX;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public float getDownY() {
        return downY;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public float getLastX() {
        return lastX;
    }

    public void setLastX(float lastX) {
        this.lastX = lastX;
    }

    public float getLastY() {
        return lastY;
    }

    public void setLastY(float lastY) {
        this.lastY = lastY;
    }

    public float getMoveX() {
        return moveX;
    }

    public void setMoveX(float moveX) {
        this.moveX = moveX;
    }

    public float getMoveY() {
        return moveY;
    }

    public void setMoveY(float moveY) {
        this.moveY = moveY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * 深拷贝画笔、路径、边界与控制点, 使副本的移动不影响原笔迹
     */
    @Override
    public Object clone() {
        try {
            // super.clone copies the float and boolean fields and every reference; the lines below
            // replace each mutable reference with a fresh object.
            DrawPathInfo info = (DrawPathInfo) super.clone();
            // Paint's copy constructor copies the settings, so recoloring the copy leaves the
            // original red.
            info.paint = new Paint(paint);
            info.selectedPaint = new Paint(selectedPaint);
            info.path = new Path(path);
            info.rectF = new RectF(rectF);
            // A new list of new PointF objects. Copying only the list would still share the
            // points, so moving a copied point would move the original.
            info.controlPointFList = new ArrayList<>();
            for (PointF pointF : controlPointFList) {
                info.controlPointFList.add(new PointF(pointF.x, pointF.y));
            }
            return info;
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable, so it is raised as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }
}
