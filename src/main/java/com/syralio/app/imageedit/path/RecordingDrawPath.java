/*
 * Draws a voice-recording bubble on the edit view and plays its audio on a tap. The constructor
 * sets an anchor: the centre of a bound brush or circle shape, the move point of a bound arrow, or
 * roughly the middle of the view. It nudges that anchor off any existing recording bubble at the
 * same spot, then builds the rounded background path and its bounds. onDraw paints the background,
 * speaker icon and duration from that anchor. onSingleClick starts playback and a worker thread
 * that cycles the icon frames until the completion callback sets mIsCompletion.
 */
package com.syralio.app.imageedit.path;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.MediaPlayerUtils;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.imageedit.R;
import com.syralio.app.doctorimage.bean.RecordingDrawInfo;
import com.syralio.app.imageedit.util.DrawUtil;
import com.syralio.app.imageedit.util.MathUtil;

import java.util.List;

/**
 *
 * 录音的组件
 */

public class RecordingDrawPath extends DrawPath {

    private Runnable mRunnable = new Runnable() {
        // Persists across playbacks because this Runnable instance is reused, so a later playback
        // resumes the frame cycle where the last one stopped.
        private int count;
        @Override
        public void run() {

            while (!mIsCompletion) {
                // From a fresh start, count 0 matches nothing and only redraws; then 1, 2 and 3
                // pick frames 1, 2 and 3, and at 3 count is reset to 0 so the increment brings it
                // back to 1.
                if (count == 1) {
                    mCurrentVoiceBitmap = mVoiceBitmap1;
                } else if (count == 2) {
                    mCurrentVoiceBitmap = mVoiceBitmap2;
                } else if (count == 3) {
                    mCurrentVoiceBitmap = mVoiceBitmap3;
                    count = 0;
                }
                count++;
                getRootView().postInvalidate();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Once the completion flag is seen, the icon returns to the third frame, the one the
            // constructor shows while idle.
            mCurrentVoiceBitmap = mVoiceBitmap3;
            getRootView().postInvalidate();
        }
    };
    /**
     * Field initializers run after super(rootView) returns, so these dp sizes use the mContext the
     * superclass set.
     */
    private final int ANGLE = UiUtil.dip2px(mContext, 5);

    private final int RECORDING_WIDTH = UiUtil.dip2px(mContext, 95);
    private final int RECORDING_HEIGHT = UiUtil.dip2px(mContext, 40);
    private final int ARROW_WIDTH = UiUtil.dip2px(mContext, 10);
    private final int ARROW_HEIGHT = UiUtil.dip2px(mContext, 5);
    /**
     * Anchor of the bubble: ARROW_HEIGHT left of its left edge, at its vertical middle;
     * background, icon and text are all placed from it.
     */
    private float mArrowX;
    private float mArrowY;
    private Bitmap mVoiceBitmap1;
    private Bitmap mVoiceBitmap2;
    private Bitmap mVoiceBitmap3;
    private Paint mBgPaint;
    private Paint mTextPaint;
    private String mSecondText;
    private Bitmap mCurrentVoiceBitmap;

    private RecordingDrawInfo mDrawInfo;
    /**
     * Volatile because it is written in the player callbacks and read by the animation thread's
     * loop.
     */
    private volatile boolean mIsCompletion;

    public RecordingDrawPath(View rootView, RecordingDrawInfo drawInfo, DrawPath markDrawPath, List<DrawPath> pathList) {
        super(rootView);
        if (markDrawPath != null) {
            markDrawPath.setBindingDrawPath(this);
            setBindingDrawPath(markDrawPath);
        }

        if (mArrowX == 0 && mArrowY == 0) {
            DrawPath bindingDrawPath = getBindingDrawPath();
            if (bindingDrawPath != null) {
                if (DrawUtil.isBrush(bindingDrawPath)) {
                    PointF pointF = MathUtil.getCentreXY(
                            bindingDrawPath.getDrawPathInfo().getRectF().left,
                            bindingDrawPath.getDrawPathInfo().getRectF().top,
                            bindingDrawPath.getDrawPathInfo().getRectF().right,
                            bindingDrawPath.getDrawPathInfo().getRectF().bottom);

                    mArrowX = pointF.x;
                    mArrowY = pointF.y;

                } else if (bindingDrawPath instanceof ArrowDrawPath) {
                    mArrowX = bindingDrawPath.getDrawPathInfo().getMoveX();
                    mArrowY = bindingDrawPath.getDrawPathInfo().getMoveY();
                }
            } else {
                // Without a bound shape, offsets the anchor so the bubble's box sits near the
                // view's middle; e.g. width 1080 and RECORDING_WIDTH 285 px give 397.
                mArrowX = (getRootView().getWidth() -  RECORDING_WIDTH) / 2;
                mArrowY = (getRootView().getHeight() -  RECORDING_HEIGHT) / 2;
            }
            // Each existing bubble at exactly the same anchor shifts this one 5 dp right and 5 dp
            // up; the test uses the already shifted anchor, so later entries can push it again.
            if (!ListUtil.isEmpty(pathList)) {
                for (DrawPath drawPath : pathList) {
                    if (drawPath instanceof RecordingDrawPath) {
                        if (mArrowX == ((RecordingDrawPath) drawPath).mArrowX && mArrowY == ((RecordingDrawPath) drawPath).mArrowY) {
                            mArrowX += UiUtil.dip2px(mContext, 5);
                            mArrowY -= UiUtil.dip2px(mContext, 5);
                        }
                    }
                }
            }
        }

        mDrawInfo = drawInfo;
        // Duration text drawn at the bubble's right end; it is only set here.
        mSecondText = drawInfo.getDuration() + "\uff02";
        mVoiceBitmap1 = BitmapFactory.decodeResource(
                getRootView().getResources(), R.drawable.icon_voice_wifi_1);
        mVoiceBitmap2 = BitmapFactory.decodeResource(
                getRootView().getResources(), R.drawable.icon_voice_wifi_2);
        mVoiceBitmap3 = BitmapFactory.decodeResource(
                getRootView().getResources(), R.drawable.icon_voice_wifi_3);
        mCurrentVoiceBitmap = mVoiceBitmap3;
        // Needs the anchor chosen above, since the background path is built from it.
        drawBg();
        drawVoice();
        getRootView().postInvalidate();
    }

    @Override
    public void initPaint(Paint paint) {
        mBgPaint = new Paint(paint);
        mBgPaint.setColor(getRootView().getResources().getColor(R.color.recording_background));
        mBgPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setTextSize(UiUtil.dip2px(mContext, 15));
        mTextPaint.setColor(Color.WHITE);
    }

    @Override
    public boolean isSelected(float eventX, float eventY) {
        // Hit-tests against the rounded background shape itself, using its path and the bounds
        // computed in drawBg.
        return DrawUtil.isRegionSelected(this, eventX, eventY);
    }

    @Override
    public void offset(float offsetX, float offsetY) {
        super.offset(offsetX, offsetY);
        // onDraw places the icon and text from the anchor, so it must move by the same amount.
        mArrowX += offsetX;
        mArrowY += offsetY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(getDrawPathInfo().getPath(), mBgPaint);
        // The icon sits half a frame-3 width past the bubble's left edge, and its top is half a
        // frame-3 height above the anchor, centring it on that line.
        canvas.drawBitmap(mCurrentVoiceBitmap, mArrowX
                + ARROW_HEIGHT + mVoiceBitmap3.getWidth() / 2,
                mArrowY - mVoiceBitmap3.getHeight() / 2, null);
        // Right-aligns the text 10 dp inside the right edge; e.g. with 1 px per dp, anchor x 100
        // and text width 20, the edge is 195 and the text starts at 165. A baseline a third of the
        // text size below the anchor roughly centres it.
        float textWidth = mTextPaint.measureText(mSecondText);
        canvas.drawText(mSecondText, mArrowX + RECORDING_WIDTH
                - UiUtil.dip2px(getRootView().getContext(), 10) - textWidth, mArrowY +
                mTextPaint.getTextSize() / 3, mTextPaint);
        if (getDrawPathInfo().isSelected()) {
            canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getSelectedPaint());
        }
    }

    private void drawBg() {
        Path bgPath = new Path();
        float left = mArrowX + ARROW_HEIGHT;
        float right = mArrowX + RECORDING_WIDTH;
        float top = mArrowY - RECORDING_HEIGHT / 2;
        float bottom = mArrowY + RECORDING_HEIGHT / 2;

        // Each arcTo joins the previous point with a straight line and adds a quarter-circle
        // corner of diameter ANGLE, clockwise from top-left; close joins the lower left edge back
        // to this start.
        bgPath.moveTo(mArrowX + ARROW_HEIGHT, mArrowY);
        bgPath.arcTo(new RectF(left, top, left + ANGLE, top + ANGLE), 180, 90);
        bgPath.arcTo(new RectF(right - ANGLE, top, right, top + ANGLE), 270, 90);
        bgPath.arcTo(new RectF(right - ANGLE, bottom - ANGLE, right, bottom), 0, 90);
        bgPath.arcTo(new RectF(left, bottom - ANGLE, left + ANGLE, bottom), 90, 90);
        bgPath.close();

        getDrawPathInfo().setPath(bgPath);
        // These bounds clip the region that isRegionSelected tests.
        getDrawPathInfo().getPath().computeBounds(getDrawPathInfo().getRectF(), true);
    }

    private void drawVoice() {
    }

    @Override
    public void onDown() {
    }

    @Override
    public void onMove() {
        // onDraw outlines the bubble while this flag is set.
        getDrawPathInfo().setSelected(true);
    }

    @Override
    public void onUp() {
        getDrawPathInfo().setSelected(false);
    }

    @Override
    public void onSingleClick(float eventX, float eventY) {
        AudioManager mAudioManager = (AudioManager)
                mContext.getSystemService(Context.AUDIO_SERVICE);
        // A zero music-stream volume only shows a hint; playback still starts below.
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (currentVolume == 0) {
            Toast.makeText(mContext, mContext.getString(R.string.please_up_volume), Toast.LENGTH_SHORT).show();
        }
        // On prepare, clears the completion flag and starts a new animation thread; on completion,
        // sets the flag so that thread's loop ends and resets the icon.
        MediaPlayerUtils.getInstense().setPlayorStop(mDrawInfo.getFilePath(), new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mIsCompletion = false;
                new Thread(mRunnable).start();

            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mIsCompletion = true;
            }
        });
    }
    public RecordingDrawInfo getDrawInfo() {
        return mDrawInfo;
    }
}
