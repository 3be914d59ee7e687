/*
 * Shows a bitmap fitted and centered in the screen area below the status bar, and lets the user
 * pan and pinch-zoom it while drawing graffiti, mosaic and recording marks through a shared
 * DrawHelper. onMeasure computes the fit scale and centering margins. onDraw then clears three
 * screen-sized overlay bitmaps, lets DrawHelper redraw every path into them, and composites them
 * over the scaled image. onTouchEvent maps each touch into overlay coordinates before handing it
 * to DrawHelper, and handles pinch zoom, two-finger pan and a delayed long-press check itself.
 * Loading an image through setImageUrl calls reset, which forces the next measure pass to
 * recompute the layout.
 */
package com.syralio.app.imageedit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.imageedit.R;
import com.syralio.app.imageedit.bean.DrawInfo;
import com.syralio.app.imageedit.event.UndoStatusEvent;
import com.syralio.app.imageedit.helpers.DrawHelper;
import com.syralio.app.imageedit.path.DrawPath;
import com.syralio.app.doctorimage.util.MosaicUtil;
import com.syralio.app.doctorimage.util.TouchUtil;

import java.io.IOException;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class ImageProView extends View {

    /**
     * The user zoom factor mScale is clamped to this range, so the image is never shown smaller
     * than its fitted size.
     */
    private static final float mMinScale = 1.0f;//最小缩放比例
    private static final float mMaxScale = 3.0f;

    //用于缩放
    private int mTouchMode;//触摸模式
    /**
     * Finger spacing taken at ACTION_POINTER_DOWN; with mOldScale it gives the new scale during a
     * pinch. For example, spacing going from 200 to 300 with mOldScale 1 gives mScale 1.5.
     */
    private float mOldDist;//初始距离
    //缩放系数
    private float mScale = 1;
    private float mOldScale;//初始系数
    /**
     * Last position used for two-finger pan deltas; it is updated after each pan step so each
     * delta covers only the latest movement.
     */
    private PointF mLastMovePoint = new PointF();
    /**
     * Midpoint of the two fingers at pointer-down; the zoom keeps the image point under it fixed.
     */
    private PointF mCenterPoint = new PointF();//中心点
    private PointF mTouchPoint = new PointF();//触摸点
    /**
     * A single-finger move that stays within 10 px of this point still counts as a click.
     */
    private PointF mDownPoint = new PointF();//按下去的点，用于点击判断

    /**
     * Snapshot of the fitted layout. It is taken only when isReset is true and is read by
     * checkoutBound.
     */
    private float mInitCenterX; //默认X位置
    private float mInitCenterY; //默认Y位置
    private float mInitPrivateWidth;//默认宽
    private float mInitPrivateHeight;//默认高
    /**
     * Pan offsets in screen pixels, added to the centering margins. judgePosition keeps them at or
     * below 0.
     */
    private float mTransX = 0;//偏移
    private float mTransY = 0;//偏移
    /**
     * When false, onDraw skips all three overlays. A long press clears it when no path is
     * selected, so the image is shown without annotations.
     */
    private boolean isShowGrafftri = true;
    private String mImageUrl;
    private Bitmap mBitmap;
    /**
     * The three overlays are screen-sized and in fitted-layout coordinates. onDraw clears and
     * redraws them every frame.
     */
    private Bitmap mGraffitiBitmap;//缩放后涂鸦的bitmap;
    private Bitmap mMosaicBitmap;//缩放后马赛克涂鸦的bitmap;
    private Bitmap mMosaicCacheBitmap;//马赛克缓存的bitmap;
    private Bitmap mRecordingBitmap;//缩放后录音的bitmap;
    private Canvas mGraffitiCanvas;
    private Canvas mMosaicCanvas;
    private Canvas mRecordingCanvas;
    private DrawHelper mDrawHelper;

    /**
     * The height excludes the status bar, so the fit is done against the area below it.
     */
    private int mScreenWidth;//屏幕宽度
    private int mScreenHeight;//屏幕高度
    /**
     * Factor from bitmap pixels to fitted screen pixels. For a 2000x1000 bitmap on a 1080x1800
     * area it is 0.54, giving a fitted size of 1080x540.
     */
    private float mPrivateScale;//相对于默认显示的缩放；
    private float mPrivateWidth;//默认宽
    private float mPrivateHeight;//默认高

    /**
     * Gesture state. It decides whether a small move is a click and whether the long-press
     * runnable has already fired.
     */
    private final static int OPERATING_NONE = 0; //什么都没有
    private final static int OPERATING_CLICK = 1;//点击中
    private final static int OPERATING_LONG_CLICK = 2;//长按中
    private final static int OPERATING_MOVE = 3;//移动中
    private final static int OPERATING_SCALE = 4;//缩放中

    /**
     * Delay in milliseconds before mLoneClickRunnable runs, unless a move or release cancels it
     * first.
     */
    private final static long LONG_PRESS_TIME = 500;//判断是否是长按的时间
    /**
     * Margins that center the fitted image. In the 1080x540 example, X is 0 and Y is (1800-540)/2
     * = 630.
     */
    private float mCentreTranX;//默认X位置
    private float mCentreTranY;//默认Y位置

    //删除框是否显示
    private boolean isShowDeleteLayout;
    private boolean isOnDelete = false;
    /**
     * Set by drawDeleteView and used by checkOnDelete as the height of the hit zone. It stays 0
     * until the panel has been drawn once.
     */
    private int mDeleteLayoutHeight;

    /**
     * Bound to the thread that builds the view. It runs the long-press runnable there.
     */
    private Handler mHandler = new Handler();

    private int mOperating = OPERATING_NONE;

    /**
     * Image-space point under the pinch midpoint, captured at pointer-down and held fixed while
     * the scale changes.
     */
    float mOffsetX;
    float mOffsetY;
    private boolean isSelectPath = false;

    /**
     * Kept here and also passed to DrawHelper by the setters below.
     */
    private DrawHelper.OnPathStatusChangeListener mOnPathStatusChangeListener;
    private DrawHelper.onDrawStatusChangeListener mOnDrawStatusChangeListener;

    int count;

    /**
     * Renders in software on API 11 and up, where hardware acceleration is available, so the
     * layered overlay drawing in onDraw runs on a software canvas.
     */
    public ImageProView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        init();
    }

    /**
     * Needs mBitmap set before the first measure pass, because it reads the bitmap size
     * unconditionally.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int statusBarHeight = UiUtil.getStatusBarHeight((Activity) getContext());
        Log.d("ImageProView","statusBarHeight:"+statusBarHeight);
        // The layout is recomputed only when the status bar height differs from the stored one.
        // reset stores 1 to force the next pass. A height of 0 is never stored, so every pass
        // recomputes.
        if(statusBarHeight == mStatusBarHeight) return;
        if(statusBarHeight != 0){
            mStatusBarHeight = statusBarHeight;
        }

        mScreenWidth = DensityUtil.getScreenWidth();
        mScreenHeight = DensityUtil.getScreenHeight() - statusBarHeight;

        Log.d("ImageProView","mScreenWidth:"+mScreenWidth);
        Log.d("ImageProView","mScreenHeight:"+mScreenHeight);

        // The axis with the larger bitmap-to-screen ratio limits the fit. For 2000x1000 on
        // 1080x1800 the ratios are 1.85 and 0.56, so the width fills the screen and the height
        // becomes 540.
        float widthScale = (float) mBitmap.getWidth() / mScreenWidth;
        float heightScale = (float) mBitmap.getHeight() / mScreenHeight;

        if (widthScale > heightScale) {
            mPrivateScale = 1 / widthScale;
            mPrivateWidth = mScreenWidth;
            mPrivateHeight = (int) (mBitmap.getHeight() * mPrivateScale);
        } else {
            mPrivateScale = 1 / heightScale;
            mPrivateWidth = (int) (mBitmap.getWidth() * mPrivateScale);
            mPrivateHeight = mScreenHeight;
        }

        mCentreTranX = (mScreenWidth - mPrivateWidth) / 2;
        mCentreTranY = (mScreenHeight - mPrivateHeight) / 2;

        Log.d("ImageProView","mCentreTranX:"+mCentreTranX);
        Log.d("ImageProView","mCentreTranY:"+mCentreTranY);

        // The snapshot changes only after a reset that asked for it.
        if(isReset){
            mInitCenterX = mCentreTranX;
            mInitCenterY = mCentreTranY;
            mInitPrivateWidth = mPrivateWidth;
            mInitPrivateHeight = mPrivateHeight;
        }

        Log.d("ImageProView", "onMeasure x:" + mCentreTranX + ",y:" + mCentreTranY);
        // The overlays are created on the first call at the current screen size; later calls only
        // clear them.
        initCanvas();
        invalidate();
    }

    /**
     * Takes the DrawHelper instance for this view and sets its default color and a 23sp text size.
     */
    public void init() {
        mDrawHelper = DrawHelper.getInstance(this);
        mDrawHelper.setColor(ContextCompat.getColor(getContext(),R.color.edit_red));
        mDrawHelper.setTextSize(UiUtil.sp2px(getContext(), 23));
    }

    /**
     * Creates each overlay bitmap once. Later calls erase all its pixels with a CLEAR paint, so
     * DrawHelper repaints every path from scratch.
     */
    private void initCanvas() {
        if (mGraffitiCanvas == null) {
            //用来装饰涂鸦
            mGraffitiBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_4444);
            mGraffitiCanvas = new Canvas(mGraffitiBitmap);
        } else {
            Paint eraser = new Paint();
            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mGraffitiCanvas.drawPaint(eraser);
        }
        if (mMosaicCanvas == null) {
            //用来装饰马赛克
            mMosaicBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_4444);
            mMosaicCanvas = new Canvas(mMosaicBitmap);
        } else {
            Paint eraser = new Paint();
            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mMosaicCanvas.drawPaint(eraser);
        }
        if (mRecordingCanvas == null) {
            //用来装饰录音
            mRecordingBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_4444);
            mRecordingCanvas = new Canvas(mRecordingBitmap);
        } else {
            Paint eraser = new Paint();
            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mRecordingCanvas.drawPaint(eraser);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //图片移动后X位置
        float left = (mCentreTranX + mTransX) / (mPrivateScale * mScale);
        //图片移动后Y位置
        float top = (mCentreTranY + mTransY) / (mPrivateScale * mScale);
        //1.画初始化图片
        canvas.save();
        float scale = mPrivateScale * mScale;
        canvas.scale(scale, scale);

        // Clearing every frame means drawing never accumulates; undo or removal shows up on the
        // next redraw.
        initCanvas();

        mDrawHelper.onDraw(mGraffitiCanvas, DrawHelper.CanvasType.DRAW);
        if (mDrawHelper.hasMosaic()) {
            // The mosaic work happens on a layer at alpha 0xFA. The pixelated copy is drawn first,
            // then DrawHelper's mosaic paths on the same layer, then the layer is merged back.
            int count = mMosaicCanvas.saveLayerAlpha(0, 0, getWidth(),
                    getHeight(), 0xFA, 4);
            drawMosaic(scale, left, top);
            System.currentTimeMillis();
            mDrawHelper.onDraw(mMosaicCanvas, DrawHelper.CanvasType.MOSAIC);
            mMosaicCanvas.restoreToCount(count);
        }
        mDrawHelper.onDraw(mRecordingCanvas, DrawHelper.CanvasType.RECORDING);

        canvas.drawBitmap(mBitmap, left, top, null);
        canvas.restore();

        //2.画删除控件
        if (isShowDeleteLayout) {
            drawDeleteView(canvas);
        }
        //3.画涂鸦
        canvas.save();

        // The overlays already have fitted resolution, so only mScale is applied. gLeft becomes
        // (mCentreTranX+mTransX)/mScale - mCentreTranX, which lines up overlay point mCentreTranX
        // + mPrivateScale·x with bitmap pixel x. At scale 1 with no pan it is 0.
        canvas.scale(mScale, mScale);
        float gLeft = mPrivateScale * left - mCentreTranX;
        float gTop = mPrivateScale * top - mCentreTranY;

        if (isShowGrafftri) {
            canvas.drawBitmap(mMosaicBitmap, gLeft, gTop, null);
            canvas.drawBitmap(mGraffitiBitmap, gLeft, gTop, null);
            canvas.drawBitmap(mRecordingBitmap, gLeft, gTop, null);
        }
        canvas.restore();
    }

    /**
     * Draws a full-width panel at the bottom. Its height is text height plus icon height plus
     * 24dp, with the icon centered 10dp below the top and the text under it. The colors and icon
     * swap while isOnDelete is true.
     */
    private void drawDeleteView(Canvas canvas) {
        int resDrawableId = R.drawable.icon_delete;
        int resTextId = R.string.edit_delete_unselect;
        int textColor = 0xFF000000;
        int bgColor = 0xFFFFFFFF;

        if (isOnDelete) {
            resDrawableId = R.drawable.icon_delete_b;
            resTextId = R.string.edit_delete_select;
            textColor = 0xFFFFFFFF;
            bgColor = getResources().getColor(R.color.edit_gray);
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);

        //drawText
        String text = getResources().getString(resTextId);
        Rect bounds = new Rect();
        paint.setTextSize(UiUtil.sp2px(getContext(), 11));
        paint.getTextBounds(text, 0, text.length(), bounds);

        //水平居中
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resDrawableId);
        int bottom = mScreenHeight;
        int top = bottom - (bounds.height() + bitmap.getHeight() + DensityUtil.dip2px(24));
        // checkOnDelete uses this height to know where the panel starts.
        mDeleteLayoutHeight = bottom - top;

        Rect rect = new Rect(0, top, mScreenWidth, bottom);
        canvas.drawRect(rect, paint);
        int left = (int) ((mScreenWidth - bitmap.getWidth()) * 0.5f);
        top = top + DensityUtil.dip2px(10);//间隔

        canvas.drawBitmap(bitmap, left, top, paint);
        top = (int) (top + bitmap.getHeight() + bounds.height() * 0.5f + DensityUtil.dip2px(8));//间隔

        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, mScreenWidth / 2, top, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isConsumed = true;
        // A copy of the event moved to overlay coordinates is what DrawHelper receives. It gets
        // the copy on down, up and single-finger moves only, not on pointer-down or multi-finger
        // moves.
        MotionEvent event0 = MotionEvent.obtain(event);
        event0.setLocation(toGImageX(event.getX()), toGImageY(event.getY()));

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // mTouchMode counts the fingers down: 1 on down, plus one per extra pointer, 0 on
                // up or cancel.
                mTouchMode = 1;
                mLastMovePoint.set(event.getX(), event.getY());
                mTouchPoint.set(event.getX(), event.getY());
                mDownPoint.set(event.getX(), event.getY());
                isShowGrafftri = true;
                // The long press fires after LONG_PRESS_TIME unless a release or a move beyond 10
                // px removes it first.
                mHandler.postDelayed(mLoneClickRunnable, LONG_PRESS_TIME);
                mOperating = OPERATING_CLICK;
                mDrawHelper.onTouchEvent(event0);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastMovePoint.set(event.getX(), event.getY());
                mTouchPoint.set(event.getX(), event.getY());
                mTouchMode = 0;
                isShowGrafftri = true;
                mHandler.removeCallbacks(mLoneClickRunnable);
                invalidate();
                mOperating = OPERATING_NONE;
                isConsumed = mDrawHelper.onTouchEvent(event0);

                break;
            case MotionEvent.ACTION_MOVE:

                // Single finger: staying within 10 px is a click unless the long press already
                // fired, in which case the event falls through to invalidate. Moving farther
                // cancels the long press and becomes a move.
                if (mTouchMode < 2) {
                    if (Math.abs(event.getX() - mDownPoint.x) < 10 && Math.abs(event.getY() - mDownPoint.y) < 10) {
                        if (mOperating != OPERATING_LONG_CLICK) {
                            isShowGrafftri = true;
                            Log.d("ImageProView", "click");
                            mOperating = OPERATING_CLICK;
                            isConsumed = mDrawHelper.onTouchEvent(event0);
                            break;
                        }
                    } else {
                        Log.d("ImageProView", "move");
                        isShowGrafftri = true;
                        mOperating = OPERATING_MOVE;
                        //关闭长按检测
                        mHandler.removeCallbacks(mLoneClickRunnable);

                        isConsumed = mDrawHelper.onTouchEvent(event0);

                        break;
                    }

                } else if (event.getPointerCount() >= 2 && mTouchMode >= 2) {
                    isShowGrafftri = true;
                    //关闭长按检测
                    mHandler.removeCallbacks(mLoneClickRunnable);
                    // A change in spacing over 30 px is a zoom; smaller changes pan the image, but
                    // only when it is zoomed in.
                    float newDist = TouchUtil.spacing(event);
                    if (Math.abs(newDist - mOldDist) > 30) {
                        Log.d("ImageProView", "缩放");
                        // For example, spacing going from 200 to 300 with mOldScale 1 gives mScale
                        // 1.5. The result is then clamped to the range 1 to 3.
                        float tempScale = newDist / mOldDist;
                        mScale = mOldScale * tempScale;
                        mScale = mScale > mMaxScale ? mMaxScale : mScale;
                        mScale = mScale < mMinScale ? mMinScale : mScale;

                        // Re-solves the pan so the image point captured at pointer-down stays
                        // under the midpoint. With midpoint x 540, margin 0, mOffsetX 1000,
                        // mPrivateScale 0.54 and mScale 1.5, mTransX is 540 - 810 = -270.
                        mTransX = toTransX(mCenterPoint.x, mOffsetX);
                        mTransY = toTransY(mCenterPoint.y, mOffsetY);
                    } else {
                        if (mScale > 1) {
                            Log.d("ImageProView", "多指移动");
                            mOperating = OPERATING_MOVE;
                            float xTnans = event.getX() - mLastMovePoint.x;
                            float yTnans = event.getY() - mLastMovePoint.y;
                            mTransX += xTnans;
                            mTransY += yTnans;

                            mLastMovePoint.set(event.getX(), event.getY());
                        }
                    }
                    // Both the zoom and the pan results are clamped here before the redraw.
                    judgePosition();
                }
                invalidate();
                break;
            // Records the baseline scale, finger spacing, midpoint and the image point under the
            // midpoint for the pinch that follows.
            case MotionEvent.ACTION_POINTER_DOWN:
                mTouchMode += 1;
                mOldScale = mScale;
                mOperating = OPERATING_SCALE;
                mOldDist = TouchUtil.spacing(event);
                TouchUtil.midPoint(mCenterPoint, event);
                mOffsetX = toImageX(mCenterPoint.x);
                mOffsetY = toImageY(mCenterPoint.y);
                break;
        }

        return isConsumed;
    }

    /**
     * Does nothing until setAction(MOSAIC) has built the cache. It draws the pixelated
     * full-resolution copy with the same scale and offset as the base image, so it lines up with
     * the picture.
     */
    private void drawMosaic(float scale, float left, float top) {
        if (mMosaicCacheBitmap == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int cout = mMosaicCanvas.save();
        mMosaicCanvas.scale(scale, scale);
        mMosaicCanvas.drawBitmap(mMosaicCacheBitmap, left, top, paint);
        mMosaicCanvas.restoreToCount(cout);
    }

    /**
     * Clamps the pan offsets. An image narrower or shorter than the view is centered on that axis.
     * A larger one is kept so its edges cover the view. With a 540-high fitted image, margin 630
     * and mScale 2, mTransY is (1800-1080)/2 - 630 = -270, putting the top edge at 360.
     */
    private void judgePosition() {
        /**
         * ①图片放大的宽度小于屏幕的宽度的时候
         * a:X坐标 0
         * b:不小于屏幕的宽度 getWidth()-mCentreTranX-mPrivateWidth*mScale
         * ②图片放大的宽度大于屏幕的宽度的时候
         * a:不大于(mCentreTranX=(mScreenWidth-mPrivateWidth)/2)
         * b:不小于屏幕的宽度 getWidth()-mCentreTranX-mPrivateWidth*mScale
         */
        if (mPrivateWidth * mScale < getWidth()) {
            mTransX = (mScreenWidth - mPrivateWidth * mScale) / 2f - mCentreTranX;
            if (mTransX + mCentreTranX < 0) {
                mTransX = -mCentreTranX;
            } else if (mTransX + mCentreTranX + mPrivateWidth * mScale > getWidth()) {
                mTransX = getWidth() - mCentreTranX - mPrivateWidth * mScale;
            }
        } else {
            if (mTransX + mCentreTranX > 0) {
                mTransX = -mCentreTranX;
            } else if (mTransX + mCentreTranX + mPrivateWidth * mScale < getWidth()) {

                mTransX = getWidth() - mCentreTranX - mPrivateWidth * mScale;
            }
        }

        if (mPrivateHeight * mScale < getHeight()) {
            mTransY = (mScreenHeight - mPrivateHeight * mScale) / 2f - mCentreTranY;
            if (mTransY + mCentreTranY < 0) {
                mTransY = -mCentreTranY;
            } else if (mTransY + mCentreTranY + mPrivateHeight * mScale > getHeight()) {
                mTransY = getHeight() - mCentreTranY - mPrivateHeight * mScale;
            }
        } else {
            if (mTransY + mCentreTranY > 0) {
                mTransY = -mCentreTranY;
            } else if (mTransY + mCentreTranY + mPrivateHeight * mScale < getHeight()) {
                mTransY = getHeight() - mCentreTranY - mPrivateHeight * mScale;
            }
        }
        // At the fitted scale the image always returns to its fitted place.
        if (mScale == 1) {
            mTransY = 0;
            mTransX = 0;
        }
        // Offsets are capped at 0, so the image is never shifted right or down from its fitted
        // place.
        if (mTransX >= 0) {
            mTransX = 0;
        }
        if (mTransY >= 0) {
            mTransY = 0;
        }
    }

    /**
     * 边界检测
     */
    private RectF mLastRectF = new RectF();
    /**
     * Compares the bounding rect of all drawn content from DrawHelper against the fitted image
     * rect from the last reset snapshot, and logs each side the drawing crosses.
     */
    public void checkoutBound(){
        RectF rectF = mDrawHelper.getMaxDrawRect();
        if(rectF == null){
            rectF = new RectF(mInitCenterX,mInitCenterY,10,10);
        }

        Log.d("checkoutBound","rectF.equals(mLastRectF):"+rectF.equals(mLastRectF));

        Log.d("checkoutBound","--------------------------------------------------");
        Log.d("checkoutBound","rectF.left:"+rectF.left);
        Log.d("checkoutBound","rectF.top:"+rectF.top);
        Log.d("checkoutBound","rectF.right:"+rectF.right);
        Log.d("checkoutBound","rectF.bottom:"+rectF.bottom);

        RectF bitmapRect = new RectF(mInitCenterX,mInitCenterY,mInitCenterX + mInitPrivateWidth,mInitCenterY+ mInitPrivateHeight);
        boolean cotainsBound = bitmapRect.contains(rectF);
        Log.d("checkoutBound","bitmapRect.contains(rectF):"+ cotainsBound);
        boolean isChange = false;
        if(cotainsBound){
           if(!mLastRectF.equals(bitmapRect)){
               isChange = true;
           }
        }else{
            if(!rectF.equals(mLastRectF)){
                isChange = true;
                if(rectF.left < mCentreTranX){
                    int distance = (int) (mInitCenterX - rectF.left);
                    Log.d("checkoutBound","越左边界");
                }
                if(rectF.right > mInitCenterX + mInitPrivateWidth){
                    int distance = (int) (rectF.right - mInitCenterX - mInitPrivateWidth);
                    Log.d("checkoutBound","越右边界");
                }
                if(rectF.top < mInitCenterY){
                    int distance = (int) (mInitCenterY - rectF.top);
                    Log.d("checkoutBound","越上边界");
                }
                if(rectF.bottom > mInitCenterY + mInitPrivateHeight){
                    int distance = (int) (rectF.bottom - mInitCenterY - mInitPrivateHeight);
                    Log.d("checkoutBound","越下边界");
                }
            }
        }
    }

    /**
     * 判断删除
     */
    public boolean checkOnDelete(MotionEvent event) {
        // The hit zone is 80dp wide and centered horizontally, running from the top of the delete
        // panel down. It is tested with raw screen coordinates.
        float deleteLeft = (mScreenWidth - DensityUtil.dip2px(80)) * 0.5f;
        float deleteTop = mScreenHeight - mDeleteLayoutHeight;
        float deleteRight = deleteLeft + DensityUtil.dip2px(80);

        isOnDelete = false;
        if (event.getRawX() > deleteLeft &&
                event.getRawX() < deleteRight &&
                event.getRawY() > deleteTop) {
            isOnDelete = true;
            // Releasing inside the zone removes the selected path and posts an UndoStatusEvent for
            // listeners. The method then returns false.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isOnDelete = false;
                mDrawHelper.removeSelected();
                EventBusManager.postEvent(new UndoStatusEvent());
            }
        }else{
            isOnDelete = false;
        }

        // Redraws so the panel shows or drops its highlighted state.
        invalidate();
        return isOnDelete;
    }

    /**
     * 长按检测
     */
    private Runnable mLoneClickRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("ImageProView", "long_click");
            if (!isSelectPath) {
                isShowGrafftri = false;
            }
            mOperating = OPERATING_LONG_CLICK;
            invalidate();
        }
    };

    /**
     * Returns a new full-resolution copy of the image with the mosaic overlay laid on top. The
     * fitted rect of the overlay is cropped and scaled back to bitmap size, for example 1080x540
     * up to 2000x1000. Graffiti and recording marks are not included.
     */
    public Bitmap getSourceBitmap(){
        Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(),mBitmap.getHeight(),Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(bitmap);
        cv.drawBitmap(mBitmap,0,0,null);

        Bitmap bitmap1 = Bitmap.createBitmap(mMosaicBitmap,(int)mCentreTranX,(int)mCentreTranY,(int)mPrivateWidth,(int)mPrivateHeight);
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap1,mBitmap.getWidth(),mBitmap.getHeight(),true);
        bitmap1.recycle();

        cv.drawBitmap(bitmap2,0,0,null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return bitmap;
    }


    /**
    * 得到原始涂鸦的图片
    */
    public Bitmap getGraffitiBitmap(){
        // The result is the graffiti overlay cropped to the fitted image rect, at fitted size
        // rather than bitmap size.
        return Bitmap.createBitmap(mGraffitiBitmap,(int)mCentreTranX,(int)mCentreTranY,(int)mPrivateWidth,(int)mPrivateHeight);
    }



    //触摸点转触摸点的原始图片X坐标
    public final float toImageX(float touchX) {
        // Inverse of the onDraw transform. With touch 540, margin 0, pan -270 and total scale
        // 0.81, it gives bitmap x 1000.
        return (touchX - mCentreTranX - mTransX) / (mPrivateScale * mScale);
    }

    //触摸点转触摸点的原始图片Y坐标
    public final float toImageY(float touchY) {
        return (touchY - mCentreTranY - mTransY) / (mPrivateScale * mScale);
    }

    //触摸点转触摸点的涂鸦图片X坐标
    public final float toGImageX(float touchX) {
        // Overlay coordinates are the fitted-layout position at zoom 1 with no pan. Bitmap x 1000
        // maps to 1000·0.54 + 0 = 540.
        return toImageX(touchX) * mPrivateScale + mCentreTranX;
    }

    //触摸点转触摸点的涂鸦图片Y坐标
    public final float toGImageY(float touchY) {
        return toImageY(touchY) * mPrivateScale + mCentreTranY;
    }

    //触摸点转触摸点的原始图片偏移距离X
    public final float toTransX(float touchX, float graffitiX) {
        // Solves touchX = mCentreTranX + mTransX + graffitiX·scale for mTransX, so graffitiX is
        // expected in bitmap pixels, as the pinch code passes it.
        return -graffitiX * (mPrivateScale * mScale) + touchX - mCentreTranX;
    }

    //触摸点转触摸点的原始图片偏移距离Y
    public final float toTransY(float touchY, float graffitiY) {
        return -graffitiY * (mPrivateScale * mScale) + touchY - mCentreTranY;
    }


    public void setAction(DrawHelper.Action action) {
        setAction(action, null);
    }

    public void setAction(DrawHelper.Action action, DrawInfo info) {
        // The pixelated copy is built from mBitmap only on the first MOSAIC action and then
        // reused.
        if (action == DrawHelper.Action.MOSAIC && mMosaicCacheBitmap == null) {
            mMosaicCacheBitmap = MosaicUtil.getMosaic(mBitmap);
        }

        mDrawHelper.setAction(action, info);
    }

    public void setShowDeleteLayout(boolean isShow) {
        // Takes effect on the next redraw; this setter does not invalidate.
        isShowDeleteLayout = isShow;
    }

    public float getPrivateHeight() {
        return mPrivateHeight;
    }

    public float getPrivateWidth() {
        return mPrivateWidth;
    }

    /**
     * 显示本地文件图片，路径为空时显示默认图片
     */
    public void setImageUrl(String url) {
        mImageUrl = url;
        // An empty path falls back to a bundled drawable. reset(true) then recomputes the layout
        // and the snapshot.
        if (TextUtils.isEmpty(url)) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img3);
        } else {
            mBitmap = BitmapFactory.decodeFile(url);
        }
        reset(true);
    }

    public void setImageUrl(Uri uri) {
        try {
            mBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.shortToast("图片读取失败");
            return;
        }
        reset(true);
    }

    /**
     * Starts at 1 so it differs from the real status bar height and the first onMeasure computes
     * the layout.
     */
    private int mStatusBarHeight = 1;



    private boolean isReset = true;
    /**
     * Storing 1 as the status bar height makes onMeasure's equality check fail. The flag decides
     * whether the layout snapshot is refreshed.
     */
    private void reset(boolean isReset) {
        mScreenWidth = 0;
        mStatusBarHeight = 1;
        this.isReset = isReset;
        requestLayout();
        invalidate();
    }

    public List<DrawPath> getPaths() {
        // Returns DrawHelper's own list, so additions such as addPath appear on the next redraw.
        return mDrawHelper.getPathList();
    }

    public int getBitmapWidth() {
        return mBitmap.getWidth();
    }

    public int getBitmapHeight() {
        return mBitmap.getHeight();
    }

    public void setSelectPath(boolean selectPath) {
        isSelectPath = selectPath;
    }

    public void setTextSize(int textSize){
        mDrawHelper.setTextSize(UiUtil.sp2px(getContext(), textSize));
    }

    public int getColor() {
        return mDrawHelper.getColor();
    }

    public void setColor(int color) {
        mDrawHelper.setColor(color);
    }

    public void addPath(DrawPath drawPath) {
        mDrawHelper.getPathList().add(drawPath);
    }

    public void clearSelected() {
        mDrawHelper.clearSelected();
    }

    /**
     * After this call the view must not be measured or drawn again, since both read mBitmap.
     * DrawHelper is destroyed here as well as on detach.
     */
    public void onRecycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }

        if (mGraffitiBitmap != null) {
            mGraffitiBitmap.recycle();
            mGraffitiBitmap = null;
        }

        if (mMosaicBitmap != null) {
            mMosaicBitmap.recycle();
            mMosaicBitmap = null;
        }

        if (mMosaicCacheBitmap != null) {
            mMosaicCacheBitmap.recycle();
            mMosaicCacheBitmap = null;
        }


        mDrawHelper.onDestroy();
    }

    public void setmOnPathStatusChangeListener(
            DrawHelper.OnPathStatusChangeListener onPathStatusChangeListener) {
        this.mOnPathStatusChangeListener = onPathStatusChangeListener;
        // The listener is forwarded to DrawHelper, which is set during construction.
        if (mDrawHelper != null) {
            mDrawHelper.setOnPathStatusChangeListener(mOnPathStatusChangeListener);
        }
    }

    public void setOnDrawStatusChangeListener(
            DrawHelper.onDrawStatusChangeListener listener) {
        this.mOnDrawStatusChangeListener = listener;
        if (mDrawHelper != null) {
            mDrawHelper.setOnDrawStatusChangeListener(mOnDrawStatusChangeListener);
        }
    }


    public void undo() {
        mDrawHelper.undo();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases DrawHelper when the view leaves the window; onRecycle calls the same method.
        mDrawHelper.onDestroy();
    }
}
