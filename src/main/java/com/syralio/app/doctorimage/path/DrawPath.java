/*
 * Base for drawable annotations: it owns a per-shape DrawPathInfo holding path, paints, bounds,
 * touch coordinates and control points, plus a Matrix used for translation. Callers feed touches
 * through onDown(x, y), onMove(x, y) and onUp(x, y), which store coordinates in the info and then
 * call the subclass hook of the same name, so subclasses read positions from the info rather than
 * from parameters. offset and offsetControl move a whole shape or one handle, and drawControlPoint
 * renders handles in a shared style.
 */
package com.syralio.app.doctorimage.path;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.DrawPathInfo;

import java.util.List;

public abstract class DrawPath implements Cloneable {

    public static final int PADDING = 20;
    public static final int CONTROL_POINT_RADIUS = 7;
    /**
     * Reused by offset for translation; its identity also defines equals and hashCode.
     */
    protected Matrix mMatrix;
    protected Context mContext;
    private View mRootView;
    /**
     * Handle being dragged, set by offsetControl; subclasses compare list entries to it by
     * reference.
     */
    private PointF mControlPointF;
    private DrawPath mBindingDrawPath;
    private DrawPathInfo mDrawPathInfo;

    public DrawPath(View rootView) {
        mRootView = rootView;
        mContext = mRootView.getContext();
        mDrawPathInfo = new DrawPathInfo(mRootView.getContext());
        mMatrix = new Matrix();
        initPaint(mDrawPathInfo.getPaint());
    }


    public abstract void initPaint(Paint paint);

    public abstract boolean isSelected(float x, float y);

    public abstract void onDraw(Canvas canvas);

    public abstract void onMove();

    public abstract void onUp();

    public abstract void onSingleClick(float x, float y);

    public abstract void onDown();

    public View getRootView() {
        return mRootView;
    }

    public DrawPathInfo getDrawPathInfo() {
        return mDrawPathInfo;
    }

    public void setDrawPathInfo(DrawPathInfo drawPathInfo) {
        mDrawPathInfo = drawPathInfo;
    }

    public void setBindingDrawPath(DrawPath bindingDrawPath) {
        mBindingDrawPath = bindingDrawPath;
    }

    public DrawPath getBindingDrawPath() {
        return mBindingDrawPath;
    }

    public PointF getControlPointF() {
        return mControlPointF;
    }

    public void setControlPointF(PointF controlPointF) {
        mControlPointF = controlPointF;
    }

    /**
     * 移动
     *
     * @param dx
     * @param dy
     */
    public void offset(float dx, float dy) {
        mDrawPathInfo.setOffsetX(dx);
        mDrawPathInfo.setOffsetY(dy);
        // Translates by the offsets read back from the info and transforms the path in place.
        mMatrix.setTranslate(getDrawPathInfo().getOffsetX(), getDrawPathInfo().getOffsetY());
        getDrawPathInfo().getPath().transform(mMatrix);          //3.路径移动

        // mapRect moves the stored bounds in place so they stay aligned with the moved path.
        mMatrix.mapRect(getDrawPathInfo().getRectF());    //4.边界区域移动

        if (getDrawPathInfo().getControlPointFList() != null) {
            //5.控制点的控制
            for (PointF pointF : getDrawPathInfo().getControlPointFList()) {
                // Handles shift by the raw dx, dy so they stay on the moved bounds.
                pointF.offset(dx, dy);
            }
        }
    }

    public void offsetControl(PointF controlPointF, float dx, float dy) {
        // The handle is recorded before it moves so the subclass's onDraw knows which edges to
        // follow.
        mControlPointF = controlPointF;
        controlPointF.offset(dx, dy);
    }

    public void onDown(float x, float y) {
        // Down, last and move all start at the touch point, so the first onMove sees its previous
        // point equal to the down point.
        getDrawPathInfo().setDownX(x);
        getDrawPathInfo().setDownY(y);
        getDrawPathInfo().setLastX(x);
        getDrawPathInfo().setLastY(y);
        getDrawPathInfo().setMoveX(x);
        getDrawPathInfo().setMoveY(y);
        onDown();
    }

    public void onMove(float x, float y) {
        // The previous move point becomes the last point before the new one is stored, giving
        // hooks both ends of the latest segment.
        getDrawPathInfo().setLastX(getDrawPathInfo().getMoveX());
        getDrawPathInfo().setLastY(getDrawPathInfo().getMoveY());
        getDrawPathInfo().setMoveX(x);
        getDrawPathInfo().setMoveY(y);
        onMove();
    }

    public void onUp(float x, float y) {
        // Only the last point changes on release; the move point keeps the final position reported
        // by onMove.
        getDrawPathInfo().setLastX(x);
        getDrawPathInfo().setLastY(y);
        onUp();
    }

    /**
     * 绘制控制点
     *
     * @param pointF 控制点PointF
     * @param canvas 画布
     *               <p>
     *               在获取需要绘制的控制点数据后，调用此函数绘制控制点
     */
    public void drawControlPoint(Canvas canvas, PointF pointF) {
        drawControlPoint(canvas,pointF,true);
    }

    public void drawControlPoint(Canvas canvas, PointF pointF,boolean withHalo) {
        // Radius is 7 dp in pixels; the solid core uses half of it with integer division, so a 21
        // px radius gives a 10 px core.
        int radius = UiUtil.dip2px(getRootView().getContext(), CONTROL_POINT_RADIUS);
        int color = getRootView().getContext().getResources().getColor(R.color.label_selected);
        //加一个半透明的外圈
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        if ( withHalo ) {
            // Alpha 100 of 255 makes the outer halo translucent.
            paint.setAlpha(100);
            canvas.drawCircle(pointF.x, pointF.y, radius, paint);
        }

        //加一个不透明的实心圆点
        paint.setColor(color);
        paint.setAlpha(255);
        canvas.drawCircle(pointF.x, pointF.y, radius / 2, paint);
    }

    @Override
    public Object clone() {
        DrawPath drawPath = null;
        try {
            // super.clone copies field references, so the clone shares matrix, view and binding
            // with the original and only the DrawPathInfo gets its own copy; because the matrix is
            // shared, the clone equals the original.
            drawPath = (DrawPath) super.clone();
            drawPath.setDrawPathInfo((DrawPathInfo) drawPath.getDrawPathInfo().clone());
        } catch (CloneNotSupportedException e) {
            // On failure the trace is printed and null is returned.
            e.printStackTrace();
        }
        return drawPath;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is matrix identity, not shape content.
        return o instanceof DrawPath && mMatrix == ((DrawPath) o).mMatrix;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(mMatrix);
    }
}
