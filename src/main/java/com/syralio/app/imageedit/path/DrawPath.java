/*
 * Base for the editor's drawable shapes. Each one holds a DrawPathInfo with the path, paints,
 * touch coordinates, bounds and control points, plus a scratch Matrix. The public onDown, onMove
 * and onUp taking coordinates write them into DrawPathInfo before calling the subclass hooks of
 * the same name, so a hook reads values that already include the current event. offset moves the
 * path, bounds and control points together, and clone copies the info object so a copy can be
 * changed on its own.
 */
package com.syralio.app.imageedit.path;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.imageedit.R;
import com.syralio.app.doctorimage.bean.DrawPathInfo;

import java.util.List;

public abstract class DrawPath implements Cloneable {

    public static final int PADDING = 20;
    /**
     * Scratch matrix that offset overwrites and BrushDrawPath resets before use. Its reference
     * also defines equality, and a shallow clone shares it.
     */
    protected Matrix mMatrix;
    public static final int CONTROL_POINT_RADIUS = 7;

    protected Context mContext;


    private DrawPathInfo mDrawPathInfo;

    private View mRootView;
    private  DrawPath mBindingDrawPath;
    public DrawPath(View rootView) {
        mRootView = rootView;
        mContext = mRootView.getContext();
        // initPaint runs from this constructor, before subclass field initialisers, so an override
        // can use getRootView and mContext but not its own class's fields.
        mDrawPathInfo = new DrawPathInfo(mRootView.getContext());
        mMatrix = new Matrix();
        initPaint(mDrawPathInfo.getPaint());
    }

    public View getRootView() {
        return mRootView;
    }

    public DrawPathInfo getDrawPathInfo() {
        return mDrawPathInfo;
    }

    /**
     * 画笔初始化
     *
     * @param paint
     */
    public abstract void initPaint(Paint paint);

    /**
     * 判断当前画笔是否选中
     *
     * @param x
     * @param y
     * @return
     */
    public abstract boolean isSelected(float x, float y);

    /**
     * 渲染画笔
     *
     * @param canvas
     */
    public abstract void onDraw(Canvas canvas);

    public void setDrawPathInfo(DrawPathInfo mDrawPathInfo) {
        this.mDrawPathInfo = mDrawPathInfo;
    }

    public void setBindingDrawPath(DrawPath drawPath){
        mBindingDrawPath = drawPath;
    }

    public DrawPath getBindingDrawPath(){
        return mBindingDrawPath;
    }

    /**
     * Moves the path, its bounds and every control point by the same delta. The delta is stored in
     * DrawPathInfo and read back to build the translation.
     */
    public void offset(float offsetX, float offsetY) {
        mDrawPathInfo.setOffsetX(offsetX);
        mDrawPathInfo.setOffsetY(offsetY);
        mMatrix.setTranslate(getDrawPathInfo().getOffsetX(), getDrawPathInfo().getOffsetY());
        getDrawPathInfo().getPath().transform(mMatrix);
        mMatrix.mapRect(getDrawPathInfo().getRectF());
        List<PointF> pointFS = getDrawPathInfo().getControlRectFList();
        if (pointFS != null) {
            for (PointF pointF : pointFS) {
                pointF.offset(offsetX, offsetY);
            }
        }
    }

    public void offsetControl(PointF controlPointF, float offsetX, float offsetY) {
        controlPointF.offset(offsetX, offsetY);
    }

    /**
     * 手指按下
     *
     * @param x
     * @param y
     */
    public void onDown(float x, float y) {
        getDrawPathInfo().setDownX(x);
        getDrawPathInfo().setDownY(y);
        getDrawPathInfo().setLastX(x);
        getDrawPathInfo().setLastY(y);
        getDrawPathInfo().setMoveX(x);
        getDrawPathInfo().setMoveY(y);
        onDown();
    }

    public abstract void onDown();

    /**
     * 手指移动
     *
     * @param x
     * @param y
     */
    public void onMove(float x, float y) {
        // The previous move point becomes the last point before the new one is stored, so hooks
        // see the two latest positions. After onDown, all three points equal the down point, so
        // the first move uses it as last.
        getDrawPathInfo().setLastX(getDrawPathInfo().getMoveX());
        getDrawPathInfo().setLastY(getDrawPathInfo().getMoveY());
        getDrawPathInfo().setMoveX(x);
        getDrawPathInfo().setMoveY(y);
        onMove();
    }

    public abstract void onMove();

    /**
     * 手指抬起
     *
     * @param x
     * @param y
     */
    public void onUp(float x, float y) {
        // Finger-up stores its position as the last point but leaves the move point unchanged.
        getDrawPathInfo().setLastX(x);
        getDrawPathInfo().setLastY(y);
        onUp();
    }

    public abstract void onUp();


    /**
     * 单击事件
     *
     * @param x
     * @param y
     */
    public abstract void onSingleClick(float x, float y);

    public void drawControlPoint(Canvas canvas, PointF pointF) {
        drawControlPoint(canvas, pointF, true);
    }

    /**
     * 绘制控制点
     *
     * @param canvas
     * @param pointF
     * @param transparency 是否绘制半透明外圈
     */
    public void drawControlPoint(Canvas canvas, PointF pointF, boolean transparency) {
        // The radius is 7 dp converted to pixels. The translucent outer disc uses alpha 100 of
        // 255, and the opaque inner dot uses half the radius, rounded down by integer division.
        int controlPointRadius = UiUtil.dip2px(getRootView().getContext(), CONTROL_POINT_RADIUS);
        int color = getRootView().getContext().getResources().getColor(R.color.label_selected);
        Paint paint = new Paint();   //创建画笔
        paint.setAntiAlias(true);                 /*设置画笔的锯齿效果*/
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        if (transparency) {
            paint.setAlpha(100);
            canvas.drawCircle(pointF.x, pointF.y, controlPointRadius, paint);
        }
        paint.setColor(color);
        paint.setAlpha(255);
        canvas.drawCircle(pointF.x, pointF.y, controlPointRadius / 2, paint);
    }

    @Override
    public Object clone() {
        DrawPath object = null;
        try {
            // Object.clone is shallow, so DrawPathInfo is replaced by its own clone to keep the
            // copy from sharing the original's info object. Null is returned if cloning fails.
            object = (DrawPath) super.clone();
            object.setDrawPathInfo((DrawPathInfo) object.getDrawPathInfo().clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity of mMatrix, which a shallow clone shares, so a clone equals its
        // original. A null or non-DrawPath argument is not equal.
        if (!(obj instanceof DrawPath)) {
            return false;
        }
        return mMatrix == ((DrawPath) obj).mMatrix;
    }

    @Override
    public int hashCode() {
        // Hashes the same mMatrix reference that equals compares, keeping the two consistent.
        return System.identityHashCode(mMatrix);
    }
}
