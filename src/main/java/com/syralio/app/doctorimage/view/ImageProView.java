/*
 * Displays a decoded bitmap scaled to fit the view, lets the user pinch-zoom between 1x and 3x and
 * pan, and stacks three transparent overlay bitmaps (mosaic, graffiti, recording) above it that
 * DrawHelper repaints on each frame. A one-shot pre-draw pass computes the fit factor and the
 * centring offsets once the view has a size, so a bitmap must be set through setImageUrl before
 * the view is first drawn. Each touch is copied with its position mapped into overlay space and
 * forwarded to DrawHelper. This view itself tracks long presses, pinch scaling and panning, and
 * feeds the resulting zoom and pan into both onDraw and the coordinate converters.
 */
package com.syralio.app.doctorimage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.renvitor.base.util.BitmapUtils;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.DrawInfo;
import com.syralio.app.doctorimage.helpers.DrawHelper;
import com.syralio.app.doctorimage.module.IImageEditView;
import com.syralio.app.doctorimage.path.DrawPath;
import com.syralio.app.doctorimage.util.MosaicUtil;
import com.syralio.app.doctorimage.util.TouchUtil;

import java.io.IOException;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class ImageProView extends View implements IImageEditView {


    /**
     * User zoom on top of the fit scale, clamped to mMinScale..mMaxScale during a pinch.
     */
    private float mScale = 1;

    private static final float mMaxScale = 3, mMinScale = 1;

    /**
     * Last finger position, used to compute pan deltas while zoomed in.
     */
    private PointF mLastMovePoint = new PointF();

    /**
     * Midpoint between the two fingers when the second one went down; the zoom is anchored on it.
     */
    private PointF mCenterPoint = new PointF();

    private PointF mTouchPoint = new PointF();

    private PointF mDownPoint = new PointF();

    private Bitmap mBitmap;
    /**
     * Overlay bitmaps are allocated by initCanvas at the bitmap size times mPrivateScale*mScale;
     * mMosaicCacheBitmap is a mosaic version of mBitmap built lazily in setAction.
     */
    private Bitmap mGraffitiBitmap;
    private Bitmap mMosaicBitmap;
    private Bitmap mRecordingBitmap;
    private Bitmap mMosaicCacheBitmap;

    /**
     * Pan offset in screen pixels, added to the centring offset; judgePosition keeps both values
     * at or below zero.
     */
    private float mTransX = 0, mTransY = 0;
    private Canvas mGraffitiCanvas;
    private Canvas mMosaicCanvas;
    private Canvas mRecordingCanvas;

    /**
     * When false, onDraw skips all overlays; the long-press runnable clears it, and finger down,
     * finger up and most moves set it again.
     */
    private boolean isShowGrafftri = true;
    private Handler mHandler = new Handler();
    //手指操作不识别
    private static final int OPERATING_NONE = 0;
    //点击操作
    private static final int OPERATING_CLICK = 1;
    //长按
    private static final int OPERATING_LONG_CLICK = 2;
    //长按移动
    private static final int OPERATING_MOVE = 3;
    //缩放
    private static final int OPERATING_SCALE = 4;

    /**
     * Delay in milliseconds before a still press counts as a long press.
     */
    private static final long LONG_PRESS_TIME = 500;

    /**
     * Set to 1 on the first finger, raised on each further pointer and reset to 0 only on UP or
     * CANCEL, so a gesture that ever had two fingers stays in multi-touch handling until every
     * finger lifts.
     */
    private int mTouchMode;
    private int mOperating;

    /**
     * Finger spacing and mScale captured when the second finger goes down; the pinch scale is
     * computed relative to them.
     */
    private float mOldDist;
    private float mOldScale;

    /**
     * When true, a long press leaves the overlays visible.
     */
    private boolean isSelectPath = false;

    /**
     * Last status bar height seen; the value 1 acts as a sentinel that makes the next pre-draw
     * pass recompute the layout, and reset writes it back.
     */
    private int mStatusBarHeight = 1;

    /**
     * When true, the pre-draw pass also stores the fitted size in mInitPrivateWidth and
     * mInitPrivateHeight.
     */
    private boolean isReset = true;

    /**
     * Fit factor that maps bitmap pixels to view pixels at zoom 1.
     */
    private float mPrivateScale;

    /**
     * mPrivateWidth and mPrivateHeight hold the bitmap size after fitting; mCentreTranX and
     * mCentreTranY are the offsets that centre it in the view.
     */
    private float mPrivateWidth;

    private float mPrivateHeight;
    private float mCentreTranX;
    private float mCentreTranY;
    private float mInitPrivateWidth;
    private float mInitPrivateHeight;
    private int mScreenWidth;
    private int mScreenHeight;

    private DrawHelper mDrawHelper;

    private DrawHelper.OnPathStatusChangeListener mOnPathStatusChangeListener;
    private DrawHelper.onDrawStatusChangeListener mOnDrawStatusChangeListener;

    private String mImageUrl;

    /**
     * Runs LONG_PRESS_TIME after a finger goes down unless a move or an up cancels it first; it
     * hides the overlays, unless path selection is on, so only the base image shows while the
     * finger is held.
     */
    private Runnable mLoneClickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isSelectPath) isShowGrafftri = false;
            mOperating = OPERATING_LONG_CLICK;
            invalidate();
        }
    };

    /**
     * Uses a pre-draw listener because getWidth and getHeight hold real values only after layout;
     * it fits mBitmap inside the view while keeping its aspect ratio.
     */
    private void onMeasureRange() {

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the computation runs once per registration.
                getViewTreeObserver().removeOnPreDrawListener(this);
                int statusBarHeight = UiUtil.getStatusBarHeight((Activity) getContext());
                // A mismatch with the stored height triggers the refit, and reset stores 1 to
                // force it; a reading of 0 keeps the old value, so the next registration refits
                // again.
                if (statusBarHeight != mStatusBarHeight) {
                    if (statusBarHeight != 0)
                        mStatusBarHeight = statusBarHeight;
                    mScreenWidth = getWidth();
                    mScreenHeight = getHeight();
                    float scaleBitWidth = mBitmap.getWidth() / (float) mScreenWidth;
                    float scaleBitHeight = mBitmap.getHeight() / (float) mScreenHeight;
                    // Fits along the side with the larger ratio. E.g. a 2000x1000 bitmap in a
                    // 1000x1000 view gives ratios 2 and 1, so mPrivateScale is 0.5, the fitted
                    // size is 1000x500, mCentreTranX is 0 and mCentreTranY is 250.
                    if (scaleBitWidth > scaleBitHeight) {
                        mPrivateScale = 1 / scaleBitWidth;
                        mPrivateWidth = mScreenWidth;
                        mPrivateHeight = (int) (mBitmap.getHeight() * mPrivateScale);
                    } else {
                        mPrivateScale = 1 / scaleBitHeight;
                        mPrivateWidth = (int) (mBitmap.getWidth() * mPrivateScale);
                        mPrivateHeight = mScreenHeight;
                    }
                    mCentreTranX = (mScreenWidth - mPrivateWidth) / 2f;
                    mCentreTranY = (mScreenHeight - mPrivateHeight) / 2f;
                    if (isReset) {
                        mInitPrivateWidth = mPrivateWidth;
                        mInitPrivateHeight = mPrivateHeight;
                    }
                    initCanvas();
                    invalidate();
                }
                // Returning false cancels this draw pass; when the layout was recomputed, the
                // invalidate above schedules a new pass that uses it.
                return false;
            }
        });
    }

    public ImageProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        init();
        // The layout is computed on the first draw, so mBitmap has to be set by then.
        onMeasureRange();
    }

    public void init() {
        mDrawHelper = DrawHelper.getInstance(this);
        mDrawHelper.setColor(ContextCompat.getColor(getContext(), R.color.edit_red));
        mDrawHelper.setTextSize(UiUtil.sp2px(getContext(), 23f));
    }

    /**
     * Overlays are allocated on the first call at the bitmap size times mPrivateScale*mScale;
     * later calls do not resize them and only erase them with a CLEAR xfermode, so each frame
     * starts from empty layers that DrawHelper then repaints.
     */
    private void initCanvas() {
        float mergeScale = mPrivateScale * mScale;
        int newBitmapWidth = (int) (mBitmap.getWidth() * mergeScale);
        int newBitmapHeight = (int) (mBitmap.getHeight() * mergeScale);
        if (mGraffitiCanvas == null) {
            mGraffitiBitmap = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, Bitmap.Config.ARGB_8888);
            mGraffitiCanvas = new Canvas(mGraffitiBitmap);
        } else {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mGraffitiCanvas.drawPaint(paint);
        }
        if (mMosaicCanvas == null) {
            mMosaicBitmap = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, Bitmap.Config.ARGB_8888);
            mMosaicCanvas = new Canvas(mMosaicBitmap);
        } else {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mMosaicCanvas.drawPaint(paint);
        }
        if (mRecordingCanvas == null) {
            mRecordingBitmap = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, Bitmap.Config.ARGB_8888);
            mRecordingCanvas = new Canvas(mRecordingBitmap);
        } else {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mRecordingCanvas.drawPaint(paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The image's screen offset expressed in bitmap pixels: the canvas is scaled by mergeScale
        // before mBitmap is drawn, which puts the image at mCentreTranX+mTransX on screen.
        float sourceLeft = (mCentreTranX + mTransX) / (mPrivateScale * mScale);
        float sourceTop = (mCentreTranY + mTransY) / (mPrivateScale * mScale);
        canvas.save();
        float mergeScale = mPrivateScale * mScale;
        canvas.scale(mergeScale, mergeScale);
        initCanvas();
        // The graffiti and recording layers are painted only while the current action is not
        // MOSAIC.
        if (mDrawHelper.getAction() != DrawHelper.Action.MOSAIC) {
            mDrawHelper.onDraw(mGraffitiCanvas, DrawHelper.CanvasType.DRAW);
        }
        if (mDrawHelper.hasMosaic()) {
            // Mosaic work goes into an offscreen layer at alpha 250 that holds the scaled mosaic
            // cache plus DrawHelper's mosaic output; restoreToCount composites that layer back
            // into mMosaicBitmap.
            int layer_id = mMosaicCanvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), 250, Canvas.ALL_SAVE_FLAG);
            drawMosaic(mergeScale, sourceLeft, sourceTop);
            mDrawHelper.onDraw(mMosaicCanvas, DrawHelper.CanvasType.MOSAIC);
            mMosaicCanvas.restoreToCount(layer_id);
        }
        if (mDrawHelper.getAction() != DrawHelper.Action.MOSAIC) {
            mDrawHelper.onDraw(mRecordingCanvas, DrawHelper.CanvasType.RECORDING);
        }
        canvas.drawBitmap(mBitmap, sourceLeft, sourceTop, null);
        canvas.restore();
        canvas.save();
        sourceLeft = sourceLeft * mPrivateScale;
        sourceTop = sourceTop * mPrivateScale;
        // Overlays are drawn on the unscaled canvas only while isShowGrafftri is set, lowest
        // first: mosaic, then graffiti, then recording.
        if (isShowGrafftri) {
            canvas.drawBitmap(mMosaicBitmap, sourceLeft, sourceTop, null);
            canvas.drawBitmap(mGraffitiBitmap, sourceLeft, sourceTop, null);
            canvas.drawBitmap(mRecordingBitmap, sourceLeft, sourceTop, null);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Copy of the event with its position converted by toGImageX and toGImageY into overlay
        // coordinates, the space DrawHelper receives.
        MotionEvent gEvent = MotionEvent.obtain(event);
        gEvent.setLocation(toGImageX(event.getX()), toGImageY(event.getY()));
        //多点触摸
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            // Starts the long-press timer and treats the touch as a click until movement or the
            // timer decides otherwise.
            case MotionEvent.ACTION_DOWN:
                mTouchMode = 1;
                mLastMovePoint.set(event.getX(), event.getY());
                mTouchPoint.set(event.getX(), event.getY());
                mDownPoint.set(event.getX(), event.getY());
                isShowGrafftri = true;
                mHandler.postDelayed(mLoneClickRunnable, LONG_PRESS_TIME);
                mOperating = OPERATING_CLICK;
                mDrawHelper.onTouchEvent(gEvent);
                return true;
            // Cancels any pending long press and returns DrawHelper's result for the event.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastMovePoint.set(event.getX(), event.getY());
                mTouchPoint.set(event.getX(), event.getY());
                mTouchMode = 0;
                isShowGrafftri = true;
                mHandler.removeCallbacks(mLoneClickRunnable);
                invalidate();
                mOperating = OPERATING_NONE;
                return mDrawHelper.onTouchEvent(gEvent);
            case MotionEvent.ACTION_MOVE:
                // With one finger, a move within 10 px of the down point on both axes stays a
                // click and is forwarded, unless the long press already fired, in which case it is
                // swallowed; a larger move cancels the long press and is forwarded as
                // OPERATING_MOVE.
                if (mTouchMode < 2) {
                    if (Math.abs(event.getX() - mDownPoint.x) < 10 && Math.abs(event.getY() - mDownPoint.y) < 10) {
                        if (mOperating != OPERATING_LONG_CLICK) {
                            isShowGrafftri = true;
                            mOperating = OPERATING_CLICK;
                            return mDrawHelper.onTouchEvent(gEvent);
                        }
                    } else {
                        isShowGrafftri = true;
                        mOperating = OPERATING_MOVE;
                        mHandler.removeCallbacks(mLoneClickRunnable);
                        return mDrawHelper.onTouchEvent(gEvent);
                    }
                } else if (event.getPointerCount() >= 2 && mTouchMode >= 2) {
                    isShowGrafftri = true;
                    mHandler.removeCallbacks(mLoneClickRunnable);
                    float newDist = TouchUtil.spacing(event);
                    // Spacing changes of 30 px or less count as a pan, not a zoom. E.g. with old
                    // spacing 200 and new spacing 300 the factor is 1.5, so an mOldScale of 1
                    // becomes 1.5, which is then clamped to 1..3.
                    if (Math.abs(newDist - mOldDist) > 30) {
                        float a = newDist / mOldDist;
                        mScale = mOldScale * a;
                        if (mScale > mMaxScale)
                            mScale = mMaxScale;
                        if (mScale < mMinScale)
                            mScale = mMinScale;
                        // Recomputes the pan so the bitmap point that was under the pinch midpoint
                        // (mOffsetX, mOffsetY) stays under it at the new scale.
                        mTransX = toTransX(mCenterPoint.x, mOffsetX);
                        mTransY = toTransY(mCenterPoint.y, mOffsetY);
                    } else if (mScale > 1) {
                        mOperating = OPERATING_MOVE;
                        float dx = event.getX() - mLastMovePoint.x;
                        float dy = event.getY() - mLastMovePoint.y;
                        mTransX += dx;
                        mTransY += dy;
                        mLastMovePoint.set(event.getX(), event.getY());
                    }
                    // Clamps the result so the image stays within the view.
                    judgePosition();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Captures the baseline spacing, scale and midpoint, with the midpoint converted
                // to bitmap pixels so the zoom can be anchored on it.
                mTouchMode++;//当触点变成2的时候是,两个手指按下屏幕,1的时候是两个手指滑倒MOVE了
                mOldScale = mScale;
                mOperating = OPERATING_SCALE;
                mOldDist = TouchUtil.spacing(event);
                TouchUtil.midPoint(mCenterPoint, event);
                mOffsetX = toImageX(mCenterPoint.x);
                mOffsetY = toImageY(mCenterPoint.y);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
        return true;
    }

    /**
     * Bitmap-pixel coordinates of the pinch midpoint, set each time another pointer goes down.
     */
    float mOffsetX, mOffsetY;


    /**
     * 打马赛克
     */
    private void drawMosaic(float scale,float x,float y) {
        // Draws nothing until setAction(MOSAIC) has built the cache; otherwise paints the whole
        // cache from the overlay's origin, scaled by the given factor.
        if (mMosaicCacheBitmap != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            int id = mMosaicCanvas.save();

            mMosaicCanvas.scale(scale,scale);
            mMosaicCanvas.drawBitmap(mMosaicCacheBitmap, 0, 0, paint);

            mMosaicCanvas.restoreToCount(id);
        }

    }


    /**
     * Per axis, scaled content smaller than the view is centred, and larger content has its pan
     * clamped so neither edge shows a gap. E.g. a view 1000 wide with fitted width 1000, mScale 2
     * and mCentreTranX 0 gives content 2000 wide, so mTransX is held between -1000 and 0.
     */
    private void judgePosition() {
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
        // At zoom 1 the pan is dropped, and a positive offset is never kept.
        if (mScale==1){
            mTransY=0;
            mTransX=0;
        }
        if (mTransX>=0){
            mTransX=0;
        }
        if (mTransY>=0){
            mTransY=0;
        }
    }

    //删除选中涂鸦
    public void onRemoveSelected() {
        mDrawHelper.removeSelected();
    }


    //得到图片
    public Bitmap getSourceBitmap() {
        // Output is at full bitmap resolution: the base image with only the mosaic overlay drawn
        // from the origin on top; the graffiti and recording layers are not merged.
        Bitmap merged = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        canvas.drawBitmap(mMosaicBitmap, 0, 0, null);
        canvas.save();
        canvas.restore();
        return merged;
    }

    //得到涂鸦图
    public Bitmap getGraffitiBitmap() {
        // Returns the live overlay bitmap, which onDraw erases and redraws on each frame.
        return mGraffitiBitmap;
    }

    //计算出当前x缩放后的实际x坐标
    public final float toImageX(float x) {
        // Inverse of the placement in onDraw, from screen to bitmap pixels. E.g. with mCentreTranX
        // 0, mTransX -200, mPrivateScale 0.5 and mScale 2, x 300 maps to (300+200)/1 = 500.
        return (x - mCentreTranX - mTransX) / (mPrivateScale * mScale);
    }

    //计算出当前y缩放后的实际y坐标
    public final float toImageY(float y) {
        return (y - mCentreTranY - mTransY) / (mPrivateScale * mScale);
    }

    public final float toGImageX(float x) {
        // Bitmap pixels scaled by the fit factor, which gives overlay coordinates at zoom 1.
        return toImageX(x) * mPrivateScale;
    }

    public final float toGImageY(float y) {
        return toImageY(y) * mPrivateScale;
    }

    public final float toTransX(float x, float imageX) {
        // Solves toImageX(x) == imageX for the pan, giving the mTransX that puts bitmap point
        // imageX under screen x.
        return -imageX * (mPrivateScale * mScale) + x - mCentreTranX;
    }

    public final float toTransY(float y, float imageY) {
        return -imageY * (mPrivateScale * mScale) + y - mCentreTranY;
    }

    public void setAction(DrawHelper.Action action) {
        setAction(action, null);
    }

    public void setAction(DrawHelper.Action action, DrawInfo drawInfo) {
        // The mosaic cache is built from mBitmap on the first MOSAIC action and reused afterwards,
        // so mBitmap must already be loaded.
        if (action == DrawHelper.Action.MOSAIC && mMosaicCacheBitmap == null)
            mMosaicCacheBitmap = MosaicUtil.getMosaic(mBitmap);
        mDrawHelper.setAction(action, drawInfo);
        postInvalidate();
    }


    public float getPrivateHeight() {
        return mPrivateHeight;
    }

    public float getPrivateWidth() {
        return mPrivateWidth;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
        // The file is decoded with sampling bounded by the screen size; an empty path keeps the
        // previous bitmap but still reruns the layout.
        if (!TextUtils.isEmpty(imageUrl)) {
            this.mBitmap = BitmapUtils.decodeBitmapFromFile(imageUrl, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        }
        reset(true);
    }

    public void setImageUrl(Uri uri) {
        try {
            // On IOException the previous bitmap and layout stay, and the user is told.
            this.mBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.shortToast("图片读取失败");
            return;
        }
        reset(true);
    }

    /**
     * Forces the next pre-draw pass to refit: the sentinel 1 makes the status bar check pass, and
     * the flag decides whether the fitted size is stored as the initial one.
     */
    private void reset(boolean reset) {
        mScreenWidth = 0;
        mStatusBarHeight = 1;
        this.isReset = reset;
        onMeasureRange();
        requestLayout();
        invalidate();
    }

    public List<DrawPath> getPaths() {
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

    public void setTextSize(int scaledDensity) {
        mDrawHelper.setTextSize(UiUtil.sp2px(getContext(), scaledDensity));
    }

    public int getColor() {
        return mDrawHelper.getColor();
    }

    public void setColor(int color) {
        mDrawHelper.setColor(color);
    }

    public void addPath(DrawPath drawPath) {
        // Adds straight to DrawHelper's list without requesting a redraw.
        mDrawHelper.getPathList().add(drawPath);
    }

    public DrawPath getSelected() {
        return mDrawHelper.getSelected();
    }

    public void clearSelected() {
        mDrawHelper.clearSelected();
    }


    /**
     * Recycles and nulls the base, overlay and mosaic cache bitmaps, then destroys the helper.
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
        if (mRecordingBitmap != null) {
            mRecordingBitmap.recycle();
            mRecordingBitmap = null;
        }
        mDrawHelper.onDestroy();
    }

    /**
     * The listener is stored and handed on to DrawHelper.
     */
    public void setmOnPathStatusChangeListener(DrawHelper.OnPathStatusChangeListener mOnPathStatusChangeListener) {
        this.mOnPathStatusChangeListener = mOnPathStatusChangeListener;
        if (mDrawHelper != null) {
            mDrawHelper.setOnPathStatusChangeListener(this.mOnPathStatusChangeListener);
        }
    }

    public void setOnDrawStatusChangeListener(DrawHelper.onDrawStatusChangeListener mOnDrawStatusChangeListener) {
        this.mOnDrawStatusChangeListener = mOnDrawStatusChangeListener;
        if (mDrawHelper != null) {
            mDrawHelper.setOnDrawStatusChangeListener(this.mOnDrawStatusChangeListener);
        }
    }

    public void undo() {
        mDrawHelper.undo();
    }

    public void undoMosaic() {
        mDrawHelper.undoMosaic();
    }

    public void doMosaic() {
        mDrawHelper.doMosaic();
    }

    public boolean isDraw() {
        return mDrawHelper.isDraw();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the helper when the view leaves the window.
        mDrawHelper.onDestroy();
    }

    @Override
    public float getContentWidth() {
        return mPrivateWidth;
    }

    @Override
    public float getContentHeight() {
        return mPrivateHeight;
    }
}
