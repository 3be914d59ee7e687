/*
 * Draws a battery-level ring. A full background circle takes its centre, radius and stroke from
 * dimension resources. Over it goes an arc whose sweep in degrees is the value passed to
 * drawPower, which stores that value and requests a redraw.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvitor.base.R;

/**
 * 圆形电量view
 */
public class CirclePowerView extends View {
    private  Canvas mCanvas;
    private Paint mPaint;
    private int power = 0;
    private Context mContext;
    public CirclePowerView(Context context) {
        super(context);
        init(context);
    }
    public CirclePowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context){
        mPaint = new Paint();
        mContext = context;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Kept so that the helpers draw onto the canvas of the current pass; it is only meaningful
        // during onDraw.
        mCanvas = canvas;
        drawBgCircle();
        drawPowerCircle(mPower);
        super.onDraw(canvas);

    }

    private void drawBgCircle(){
        float cx = mContext.getResources().getDimension(R.dimen.cpv_cx);
        float cy = mContext.getResources().getDimension(R.dimen.cpv_cy);
        float radius = mContext.getResources().getDimension(R.dimen.cpv_radius);
        float circleWidth = mContext.getResources().getDimension(R.dimen.cpv_circlewidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mContext.getResources().getColor(R.color.alarmpowerbg));
        mPaint.setStrokeWidth(circleWidth);
        mCanvas.drawCircle(cx, cy, radius, mPaint);
    }
    int mPower = 0;
    /**
     * The value is a sweep angle in degrees: 90 paints a quarter ring, 360 the full ring.
     */
    public void drawPower(int power){
        mPower = power;
        invalidate();
    }

    private void drawPowerCircle(int power){
        float circleWidth = mContext.getResources().getDimension(R.dimen.cpv_circlewidth);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mContext.getResources().getColor(R.color.alarmpower));
        mPaint.setStrokeWidth(circleWidth);
        // Inset by half the stroke width on every side so the thick stroke stays inside the view;
        // for a 100 px view and a 10 px stroke, the oval spans 5 to 95.
        RectF oval = new RectF(0 + circleWidth/2,0 + circleWidth/2,getWidth() - circleWidth/2,getHeight()- circleWidth/2);
        // 从最右边开始，顺时针扫过power度
        mCanvas.drawArc(oval, 0, power, false, mPaint);
    }
}
