/*
 * Shows one photo full size, with an optional annotation overlay, audio markers and tappable text
 * notes on top, and lets the user pinch to zoom and drag to pan. setData must come before the view
 * is attached, because onAttachedToWindow starts two independent Glide loads whose callbacks store
 * the bitmaps and request a redraw. onDraw fits each bitmap to the view with getMatrix, applies
 * the user's scaleMatrix when zoom is enabled, then resolves any pending tap: first against the
 * audio markers, then against text regions, and otherwise it posts DoctorImageFullClickOtherEvent.
 * Touches reach the gesture detectors only while mIsMove is set. Pinches and drags change the one
 * shared scaleMatrix, and after each change it is clamped back inside the view.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.RecordingDrawInfo;
import com.syralio.app.doctorimage.event.DoctorImageFullClickOtherEvent;
import com.syralio.app.doctorimage.path.RecordingDrawPath;

import java.util.ArrayList;
import java.util.List;

public class DoctorImagePreviewView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener,View.OnTouchListener{
    private Bitmap mSourceBitmap;
    private Bitmap mTagBitmap;
    private List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean.AudiosBeanX> mAudioBeanList;
    private List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean.TextsBeanX> mTextBeanList;
    private ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean mPhotosBean;
    private boolean mIsShowAudio;

    /**
     * Gates the overlay bitmap, the audio markers and the text hit tests in onDraw.
     */
    private boolean mIsShowMark = true;

    /**
     * Both matrices are rebuilt on every onDraw and stay null when their bitmap is absent;
     * getDrawableRectF reads mSourceMatrix.
     */
    private Matrix mSourceMatrix;
    private Matrix mTagMatrix;

    private List<RecordingDrawPath> mRecordingDrawPathList;
    /**
     * Pending tap in view coordinates, set by the tap detector; onDraw consumes it and always
     * clears it.
     */
    private float[] mSingleClick;
    /**
     * User zoom and pan, built only with uniform postScale and postTranslate calls, so MSCALE_X
     * alone gives its zoom level.
     */
    private Matrix scaleMatrix;
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Bounds for the MSCALE_X value of scaleMatrix, enforced in onScale.
     */
    private float initScale = 1.0f;
    private float maxScale = 3.0f;

    private boolean isCanDrag = false;
    /**
     * Pointer count from the previous touch event; a change resets the drag baseline in onTouch.
     */
    private int mLastPoint;
    private GestureDetector mGestureDetector;

    /**
     * Holds the system touch slop, used as the drag threshold in isCanDrag.
     */
    private float mScaleSlop;
    private float mLastX;
    private float mLastY;

    /**
     * mIsMove turns touch handling on and mIsZoom makes onDraw apply scaleMatrix; the two are set
     * separately.
     */
    private boolean mIsMove;
    private boolean mIsZoom;

    public DoctorImagePreviewView(Context context) {
        this(context, null);
    }

    public void setIsShowAudio(boolean mIsShowAudio) {
        this.mIsShowAudio = mIsShowAudio;
    }

    public void setIsShowMark(boolean mIsShowMark) {
        this.mIsShowMark = mIsShowMark;
    }

    public DoctorImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Stores the tap and redraws, because hit testing against markers and text happens
                // inside onDraw.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    mSingleClick = new float[]{e.getX(), e.getY()};
                    invalidate();
                }
                return super.onSingleTapUp(e);
            }
        });
        scaleMatrix = new Matrix();
        mScaleSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Must be called before attachment, because the image loads start in onAttachedToWindow.
     */
    public void setData(ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean data) {
        mPhotosBean = data;
        mAudioBeanList = mPhotosBean.getAudios();
        mTextBeanList = mPhotosBean.getTexts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without data no load is started, so nothing but the base drawing appears.
        if (mPhotosBean == null) {
            return;
        }
        Glide.with(getContext())
                .load(mPhotosBean.getUrl())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null && ! resource.isRecycled()) {
                            mSourceBitmap = resource;
                            // One RecordingDrawPath per audio entry, in the same order. onDraw
                            // pairs them by index, so the two lists must stay aligned.
                            if (mIsShowAudio && ! ListUtil.isEmpty(mAudioBeanList)) {
                                if (mRecordingDrawPathList == null) {
                                    mRecordingDrawPathList = new ArrayList<>();
                                } else {
                                    mRecordingDrawPathList.clear();
                                }
                                for (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean.AudiosBeanX audiosBeanX : mAudioBeanList) {
                                    RecordingDrawInfo recordingDrawInfo = new RecordingDrawInfo(audiosBeanX.getDuration(), audiosBeanX.getUrl());
                                    // The real position is set on every draw through init, so
                                    // zeros are passed here.
                                    RecordingDrawPath recordingDrawPath = new RecordingDrawPath(DoctorImagePreviewView.this, recordingDrawInfo, 0, 0, null);
                                    mRecordingDrawPathList.add(recordingDrawPath);
                                }
                            }
                            // postInvalidate can be called from any thread, unlike invalidate.
                            postInvalidate();
                        }
                    }
                });
        // The overlay load runs independently of the photo load; either may finish first, and each
        // triggers its own redraw.
        Glide.with(getContext())
                .load(mPhotosBean.getTaggingUrl())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null && ! resource.isRecycled()) {
                            mTagBitmap = resource;
                            postInvalidate();
                        }
                    }
                });
    }

    public void setIsZoom(boolean isZoom) {
        this.mIsZoom = isZoom;
    }

    public void setIsMove(boolean isMove) {
        this.mIsMove = isMove;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The user zoom and pan are applied to the canvas only while zoom is enabled and the
        // matrix is not the identity.
        if (mIsZoom && scaleMatrix != null && ! scaleMatrix.isIdentity()) {
            // Concatenated before anything is drawn, so the bitmaps and markers below are all
            // zoomed together.
            canvas.concat(scaleMatrix);
        }
        // Reset each frame so a stale matrix is never used; the audio block below needs a non-null
        // source matrix.
        mSourceMatrix = null;
        if (mSourceBitmap != null && ! mSourceBitmap.isRecycled()) {
            mSourceMatrix = getMatrix(mSourceBitmap.getWidth(), mSourceBitmap.getHeight());
            canvas.drawBitmap(mSourceBitmap, mSourceMatrix, null);
        }
        mTagMatrix = null;
        // The overlay gets its own fit matrix, so it lines up with the photo only when the two
        // share an aspect ratio.
        if (mTagBitmap != null && ! mTagBitmap.isRecycled() && mIsShowMark) {
            mTagMatrix = getMatrix(mTagBitmap.getWidth(), mTagBitmap.getHeight());
            canvas.drawBitmap(mTagBitmap, mTagMatrix, null);
        }
        if (mIsShowMark && mIsShowAudio && mSourceMatrix != null) {
            if (! ListUtil.isEmpty(mRecordingDrawPathList)) {
                for (RecordingDrawPath recordingDrawPath : mRecordingDrawPathList) {

                    // indexOf finds this path's position, which picks the matching audio entry.
                    // Positions are strings parsed with Float.valueOf, which throws
                    // NumberFormatException on non-numeric text.
                    ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean.AudiosBeanX audios = mAudioBeanList.get(mRecordingDrawPathList.indexOf(recordingDrawPath));
                    float[] floats = new float[]{Float.valueOf(audios.getPositionX()), Float.valueOf(audios.getPositionY())};
                    float[] mapFloats = new float[2];
                    // Maps bitmap coordinates to fitted view coordinates. The zoom is already on
                    // the canvas, so it is not applied here.
                    mSourceMatrix.mapPoints(mapFloats, floats);

                    // Shifts the marker left by ARROW_HEIGHT and down by half of RECORDING_HEIGHT
                    // relative to the mapped point.
                    recordingDrawPath.init(mapFloats[0] - RecordingDrawPath.ARROW_HEIGHT, mapFloats[1] + RecordingDrawPath.RECORDING_HEIGHT / 2, null);
                    recordingDrawPath.onDraw(canvas);
                    // The tap is in screen coordinates, so scaleMatrix is passed for the zoom. The
                    // first marker hit consumes the tap.
                    if (mSingleClick != null && recordingDrawPath.isSelected(mSingleClick[0], mSingleClick[1], scaleMatrix)) {
                        recordingDrawPath.onSingleClick(mSingleClick[0], mSingleClick[1]);
                        mSingleClick = null;
                    }
                }
            }
            // Text regions are tested only if no marker took the tap, and only entries with
            // showMore == 1 are considered.
            if (! ListUtil.isEmpty(mTextBeanList) && mSingleClick != null) {
                for (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean.TextsBeanX textsBeanX : mTextBeanList) {
                    boolean showMore = textsBeanX.getShowMore() == 1;
                    if (showMore) {
                        float startX = Float.valueOf(textsBeanX.getPositionX());
                        float startY = Float.valueOf(textsBeanX.getPositionY());
                        // The note's anchor point goes through the fit and zoom matrices, then is
                        // widened by its width and height in unscaled pixels. For example, a point
                        // (100, 50) with fit scale 2, no translation and identity zoom maps to
                        // (200, 100); with width 300 and height 40 the region is x 200..500, y
                        // 100..140.
                        RectF rectF = new RectF(startX, startY, startX, startY);
                        mSourceMatrix.mapRect(rectF);
                        scaleMatrix.mapRect(rectF);
                        rectF.right = rectF.right + Float.valueOf(textsBeanX.getWidth());
                        rectF.bottom = rectF.bottom + Float.valueOf(textsBeanX.getHeight());
                        Region region = new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                        if (region.contains((int) mSingleClick[0], (int) mSingleClick[1])) {
                            showMoreText(textsBeanX.getText());
                            mSingleClick = null;
                            break;
                        }
                    }
                }
            }


        }
        // A tap that hit nothing is reported as a click elsewhere; it is cleared either way, so
        // each tap is handled at most once.
        if (mSingleClick != null) {
            EventBusManager.postEvent(new DoctorImageFullClickOtherEvent());
        }
        mSingleClick = null;
    }

    /**
     * Fits a bitmap to the view. For example, a view of 1080x1920 and a bitmap of 540x540 give
     * widthScale 2 and heightScale about 3.56. CENTER_CROP takes 3.56, while CENTER and MATRIX
     * take 2; any other scale type keeps 1. With scale 2 equal to widthScale, translateY is (1920
     * - 1080) / 2 = 420. A scale that matches neither axis scale is centered on x only.
     */
    private Matrix getMatrix(int width, int height) {
        Matrix matrix = new Matrix();
        float widthScale = (float) getWidth() / width;
        float heightScale = (float) getHeight() / height;
        float scale = 1;
        if (getScaleType() == ScaleType.CENTER_CROP) {
            scale = Math.max(widthScale, heightScale);
        } else if (getScaleType() == ScaleType.CENTER || getScaleType() == ScaleType.MATRIX) {
            scale = Math.min(widthScale, heightScale);
        }
        matrix.postScale(scale, scale);
        float translateX = 0;
        float translateY = 0;
        if (scale == widthScale) {
            translateY = (getHeight() - scale * height) / 2;
        } else {
            translateX = (getWidth() - scale * width) / 2;
        }
        matrix.postTranslate(translateX, translateY);
        return matrix;
    }

    /**
     * Builds a full-screen popup: the text scrolls in a column pinned to the bottom, with a
     * put-away label under it. A click on the outer frame dismisses the popup.
     */
    private void showMoreText(String text) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        int padding = UiUtil.dip2px(getRootView().getContext(), 9);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.color.edit_background);
        ScrollView scrollView = new ScrollView(getContext());
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(17);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(2 * padding, 2 * padding, 2 * padding, 0);

        TextView packupTv = new TextView(getContext());
        packupTv.setText(getContext().getString(R.string.put_away));
        packupTv.setTextSize(15);
        packupTv.setTextColor(getResources().getColor(R.color.edit_gray));
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        packupTv.setCompoundDrawables(null, null, drawable, null);
        packupTv.setCompoundDrawablePadding(UiUtil.dip2px(getContext(), 3));
        packupTv.setPadding(padding, 0, padding, padding);

        scrollView.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The weight lets the scroll area take the column's spare height, leaving the label below
        // it.
        layoutParams1.weight = 1;
        linearLayout.addView(scrollView, layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

        linearLayout.addView(packupTv, layoutParams2);

        frameLayout.addView(linearLayout, layoutParams);

        final PopupWindow popupWindow = new PopupWindow(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setOutsideTouchable(true);

        // The popup is anchored to the parent's window, which assumes the parent is a View.
        View rooView = (View) getParent();
        popupWindow.showAtLocation(rooView, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation(popupWindow, rooView, Gravity.CENTER, 0, 0);
        frameLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Scales only when zooming in below maxScale or zooming out above initScale, and cuts the
     * factor to land exactly on a bound. For example, a current zoom of 2.5 with a factor of 1.4
     * would reach 3.5, so the factor becomes 3 / 2.5 = 1.2.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        float sourceScale = getMatrixScale(scaleMatrix);
        if (sourceScale < maxScale && scale > 1 || sourceScale > initScale && scale < 1) {
            if (sourceScale * scale < initScale && scale < 1) {
                scale = initScale / sourceScale;
            }
            if (sourceScale * scale > maxScale && scale > 1) {
                scale = maxScale / sourceScale;
            }
            scaleMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
            // Re-clamps after each scale step so the scaled image keeps its edges or stays
            // centered.
            checkBoderAndCenter();
            invalidate();

        }
        return true;
    }

    private float getMatrixScale(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    private float getMatrixValue(Matrix matrix, int index) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[index];
    }

    /**
     * An image at least as large as the view on an axis loses any gap at that axis's edges; a
     * smaller one is centered. For example, with width 1080 and a rect from 100 to 900, deltaX =
     * 540 - 900 + 400 = 40, moving it to 140..940, whose center is 540.
     */
    private void checkBoderAndCenter() {
        RectF rectF = getDrawableRectF();
        float deltaX = 0;
        float deltaY = 0;
        int width = getWidth();
        int height = getHeight();
        // 如果宽或高大于屏幕则控制范围
        if (rectF.width() >= width) {
            if (rectF.left > 0) {
                deltaX = -rectF.left;
            }
            if (rectF.right < width) {
                deltaX = width - rectF.right;
            }
        }
        if (rectF.height() >= height) {
            if (rectF.top > 0) {
                deltaY = -rectF.top;
            }
            if (rectF.bottom < height) {
                deltaY = height - rectF.bottom;
            }
        }
        // 如果宽或者高小于屏幕则让其居中
        if (rectF.width() < width) {
            deltaX = width / 2 - rectF.right + rectF.width() / 2f;
        }
        if (rectF.height() < height) {
            deltaY = height / 2 - rectF.bottom + rectF.height() / 2f;
        }
        scaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Bitmap bounds mapped through the fit matrix, then the zoom. With no bitmap or no source
     * matrix yet, an empty rect at the origin goes through the zoom.
     */
    private RectF getDrawableRectF() {
        Matrix matrix = scaleMatrix;
        RectF rectF = new RectF();
        if (mSourceBitmap != null && mSourceMatrix != null) {
            rectF.set(0, 0, mSourceBitmap.getWidth(), mSourceBitmap.getHeight());
            mSourceMatrix.mapRect(rectF);
        }
        matrix.mapRect(rectF);
        return rectF;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true keeps the detector sending onScale calls for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With mIsMove false, events go straight to the base handling.
        if (mIsMove) {
            if (mScaleGestureDetector != null) {
                mScaleGestureDetector.onTouchEvent(event);
            }
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
            // Uses the centroid of all pointers. When the count changes, the baseline is reset so
            // that adding or lifting a finger does not make the image jump.
            float x = 0, y = 0;
            int pointerCount = event.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }
            x = x / pointerCount;
            y = y / pointerCount;
            if (mLastPoint != pointerCount) {
                isCanDrag = false;
                mLastX = x;
                mLastY = y;
            }
            mLastPoint = pointerCount;
            RectF rectF = getDrawableRectF();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The 0.01 allows for float error. While the image exceeds the view, a
                    // ViewPager parent is told not to intercept, so the drag pans instead of
                    // paging.
                    if (rectF.width() > getWidth() + 0.01 || rectF.height() > getHeight() + 0.01) {
                        if (getParent() instanceof ViewPager) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (rectF.width() > getWidth() + 0.01 || rectF.height() > getHeight() + 0.01) {
                        if (getParent() instanceof ViewPager) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    float dx = x - mLastX;
                    float dy = y - mLastY;
                    // mLastX is updated on every move, so dragging starts once a single move step
                    // exceeds the slop; after that every step pans.
                    if (! isCanDrag) {
                        isCanDrag = isCanDrag(dx, dy);
                    }
                    if (isCanDrag) {
                        // An axis on which the image fits the view is locked.
                        if (rectF.width() <= getWidth()) {
                            dx = 0;
                        }
                        if (rectF.height() <= getHeight()) {
                            dy = 0;
                        }
                        scaleMatrix.postTranslate(dx, dy);
                        checkBoderAndCenterWhenMove();
                        setImageMatrix(scaleMatrix);
                    }
                    mLastX = x;
                    mLastY = y;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Clears the pointer count so the next gesture starts from a fresh baseline.
                    mLastPoint = 0;
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Unlike checkBoderAndCenter, this only removes edge gaps on axes where the image is strictly
     * larger, and never centers.
     */
    private void checkBoderAndCenterWhenMove() {
        RectF rectF = getDrawableRectF();
        float deltaX = 0;
        float deltaY = 0;
        int width = getWidth();
        int height = getHeight();
        // 如果宽或高大于屏幕则控制范围
        if (rectF.width() > width) {
            if (rectF.left > 0) {
                deltaX = -rectF.left;
            }
        }
        if (rectF.width() > width) {
            if (rectF.right < width) {
                deltaX = width - rectF.right;
            }
        }
        if (rectF.height() > height) {
            if (rectF.top > 0) {
                deltaY = -rectF.top;
            }
        }
        if (rectF.height() > height) {
            if (rectF.bottom < height) {
                deltaY = height - rectF.bottom;
            }
        }
        scaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Euclidean distance; for example, dx 3 and dy 4 give 5, which is compared with the slop.
     */
    private boolean isCanDrag(float dx, float dy) {
        return Math.sqrt(dx * dx + dy * dy) > mScaleSlop;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSourceBitmap != null) {
            mSourceBitmap = null;
        }
        if (mTagBitmap != null) {
            mTagBitmap = null;
        }
        if (! ListUtil.isEmpty(mRecordingDrawPathList)) {
            for (RecordingDrawPath recordingDrawPath : mRecordingDrawPathList) {
                recordingDrawPath.onDetachedFromWindow();
            }
        }
    }
}
