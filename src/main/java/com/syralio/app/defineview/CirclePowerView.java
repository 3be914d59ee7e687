package com.syralio.app.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syralio.app.R;

/**
 * 通用圆弧进度条
 */
public class CirclePowerView extends View {

    // 背景画笔
    private Paint mPaint;
    /**
     * Holds the canvas passed to onDraw so the draw helpers can use it; it is only valid during
     * that call.
     */
    private Canvas mCanvas;
    private Context mContext;
    // 当前电量百分比
    private int power = 0;
    int mPower = 0;

    // 初始化数据
    public CirclePowerView(Context context) {
        super(context);
        init(context);
    }

    public CirclePowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only the one- and two-argument constructors exist, and both route through here before any
     * drawing.
     */
    private void init(Context context) {
        // 画笔
        mPaint = new Paint();
        // 上下文
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mCanvas = canvas;
        // 绘制充电圆环背景
        drawBgCircle();
        // Draws mPower, the value set by drawPower, after the background so the arc paints over
        // the ring.
        drawPowerCircle(mPower);
        super.onDraw(canvas);
    }

    /**
     * 绘制圆环背景
     */
    private void drawBgCircle() {
        // Read on every draw, in pixels. Ring placement comes from these dimens, not from the view
        // size.
        float cx = mContext.getResources().getDimension(R.dimen.cpv_cx);
        float cy = mContext.getResources().getDimension(R.dimen.cpv_cy);
        float radius = mContext.getResources().getDimension(R.dimen.cpv_radius);
        float circleWidth = mContext.getResources().getDimension(R.dimen.cpv_circlewidth);

        // The paint is shared with the arc, so style, color and width are set again before each
        // shape.
        mPaint.setStyle(Paint.Style.STROKE);// 线条类型
        mPaint.setColor(mContext.getResources().getColor(R.color.alarmpowerbg));// 画笔的颜色
        mPaint.setStrokeWidth(circleWidth);// 设置线条宽度
        // 绘制
        mCanvas.drawCircle(cx, cy, radius, mPaint);
    }


    /**
     * 外部调用时 给power赋值 然后重新绘制 界面 （绘制圆弧）
     *
     * @param power 电池电量百分比
     */
    public void drawPower(int power) {
        // Only stores the value. The arc is drawn on the next onDraw. invalidate() must run on the
        // UI thread.
        mPower = power;
        // 让View重绘
        invalidate();
    }

    /**
     * @param power 当前电量
     *              绘制电池电量
     */
    private void drawPowerCircle(int power) {

        // 得到绘制圆环的 一系列参数
        float circleWidth = mContext.getResources().getDimension(R.dimen.cpv_circlewidth);

        mPaint.setStyle(Paint.Style.STROKE);// 线条类型
        mPaint.setColor(mContext.getResources().getColor(R.color.alarmpower));// 画笔的颜色
        mPaint.setStrokeWidth(circleWidth);// 设置线条宽度

        // Insets the oval by half the stroke width so the stroke stays inside the view. For
        // example, width 200 and stroke 10 give an oval from 5 to 195. The oval follows the view
        // size, so it matches the background ring only when the dimens match that size.
        RectF oval2 = new RectF(0 + circleWidth / 2, 0 + circleWidth / 2, getWidth() - circleWidth / 2, getHeight() - circleWidth / 2);
        // Starts at 3 o'clock and sweeps clockwise by power percent of a full turn. 100 closes the
        // ring, and 0 draws nothing.
        mCanvas.drawArc(oval2, 0, power * 360f / 100f, false, mPaint);

    }

}
