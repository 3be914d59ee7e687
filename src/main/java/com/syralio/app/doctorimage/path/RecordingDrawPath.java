/*
 * Draws a voice-note annotation, a rounded bubble anchored at a point with a speaker icon and
 * duration text, and plays the recording when tapped. The constructor loads three icon frames and
 * calls init, which places the anchor, builds the bubble path with drawBg and stores its bounds
 * for hit testing. A click starts playback on a worker thread; once the player is prepared,
 * mRunnable runs on another thread and cycles the icon frames every 500 ms until the completion
 * listener sets mIsCompletion. Dragging only toggles the highlight, while offset moves both path
 * and anchor.
 */
package com.syralio.app.doctorimage.path;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.BaseApplication;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.MediaPlayerUtils;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.RecordingDrawInfo;
import com.syralio.app.doctorimage.util.DrawUtil;

import java.util.List;

public class RecordingDrawPath extends DrawPath {

    /**
     * These sizes are converted to pixels once, from the application context, when the class
     * loads.
     */
    public static final int RECORDING_WIDTH = UiUtil.dip2px(BaseApplication.mApplication, 95);
    public static final int RECORDING_HEIGHT = UiUtil.dip2px(BaseApplication.mApplication, 40);
    public static final int ARROW_HEIGHT = UiUtil.dip2px(BaseApplication.mApplication, 5);
    /**
     * Instance initialisers run after the DrawPath constructor returns, so mContext is already set
     * here.
     */
    private final int ANGLE = UiUtil.dip2px(mContext, 5);
    private final int ARROW_WIDTH = UiUtil.dip2px(mContext, 10);
    private RecordingDrawInfo mDrawInfo;
    private float mArrowX;
    private float mArrowY;

    /**
     * Both paints are assigned by initPaint inside the DrawPath constructor, before field
     * initialisers run; adding an initialiser here would overwrite them.
     */
    private Paint mTextPaint;
    private Paint mBgPaint;

    private String mSecondText;
    private Bitmap mVoiceBitmap1;
    private Bitmap mVoiceBitmap2;
    private Bitmap mVoiceBitmap3;
    private Bitmap mCurrentVoiceBitmap;

    /**
     * Written by the player callbacks and read by the animation loop on its own thread, hence
     * volatile.
     */
    private volatile boolean mIsCompletion;
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mIsCompletion = true;
        }
    };
    private Runnable mRunnable = new Runnable() {

        // One Runnable instance is reused, so count carries over between plays.
        private int count;

        @Override
        public void run() {
            while (!mIsCompletion) {
                if (((Activity) getRootView().getContext()).isFinishing()) {
                    MediaPlayerUtils.getInstense().setVoice_Stop(mCompletionListener);
                }
                // With count at 0 the first pass changes nothing; later passes show frames 1, 2,
                // 3, then count resets to 0 and the increment brings it back to 1.
                if (count == 1) {
                    mCurrentVoiceBitmap = mVoiceBitmap1;

                } else if (count == 2) {

                    mCurrentVoiceBitmap = mVoiceBitmap2;
                } else if (count == 3) {
                    mCurrentVoiceBitmap = mVoiceBitmap3;
                    count = 0;
                }
                count++;
                // postInvalidate because this loop runs off the UI thread.
                getRootView().postInvalidate();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //播放完播放数值最大的一条
            mCurrentVoiceBitmap = mVoiceBitmap3;
            getRootView().postInvalidate();
        }
    };


    public RecordingDrawPath(View rootView, RecordingDrawInfo drawInfo, float x, float y, List<DrawPath> drawPathList) {
        super(rootView);
        mDrawInfo = drawInfo;

        // Label is the duration followed by a fixed suffix character.
        mSecondText = drawInfo.getDuration() + "\uff02";
        mVoiceBitmap1 = BitmapFactory.decodeResource(getRootView().getResources(), R.drawable.icon_voice_wifi_1);
        mVoiceBitmap2 = BitmapFactory.decodeResource(getRootView().getResources(), R.drawable.icon_voice_wifi_2);
        mVoiceBitmap3 = BitmapFactory.decodeResource(getRootView().getResources(), R.drawable.icon_voice_wifi_3);
        mCurrentVoiceBitmap = mVoiceBitmap3;
        init(x, y, drawPathList);
    }

    public void init(float x, float y, List<DrawPath> drawPathList) {
        mArrowX = x;
        mArrowY = y;

        if (!ListUtil.isEmpty(drawPathList)) {
            for (DrawPath drawPath : drawPathList) {
                if (drawPath instanceof RecordingDrawPath) {
                    RecordingDrawPath recordingDrawPath = (RecordingDrawPath) drawPath;
                    //如果两次坐标有重叠，会导致小bug
                    if (mArrowX == recordingDrawPath.mArrowX && mArrowY == recordingDrawPath.mArrowY) {
                        // Exact coincidence with an existing voice note shifts the anchor 5 dp
                        // right and 5 dp up; entries are checked once in list order, so the
                        // shifted point is compared only with entries after the match.
                        mArrowX = mArrowX + UiUtil.dip2px(mContext, 5);
                        mArrowY = mArrowY - UiUtil.dip2px(mContext, 5);
                    }
                }
            }
        }

        // The bubble path depends on the final anchor, so it is built after any shift.
        drawBg();
        drawVoice();
        getRootView().postInvalidate();
    }

    private void drawVoice() {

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
    public boolean isSelected(float downX, float downY) {
        return isSelected(downX, downY, null);
    }

    public boolean isSelected(float downX, float downY, Matrix matrix) {
        if (DrawUtil.isRegionSelected(this, downX, downY, matrix)) {
            return true;
        }
        return false;
    }

    /**
     * 需要重写
     *
     * @param x
     * @param y
     */
    @Override
    public void offset(float x, float y) {
        super.offset(x, y);
        // The anchor moves with the path so the icon and text, placed from it in onDraw, stay
        // inside the bubble.
        mArrowX += x;
        mArrowY += y;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(getDrawPathInfo().getPath(), mBgPaint);
        if (mCurrentVoiceBitmap != null && !mCurrentVoiceBitmap.isRecycled()) {
            // The icon is positioned from the third frame's size whichever frame is current,
            // centred vertically on the anchor.
            canvas.drawBitmap(mCurrentVoiceBitmap, mArrowX + ARROW_HEIGHT + mVoiceBitmap3.getWidth() / 2, mArrowY - mVoiceBitmap3.getHeight() / 2, null);
        }

        float secondTextWidth = mTextPaint.measureText(mSecondText);
        // Text is right-aligned 10 dp inside the right edge; adding a third of the text size to
        // the anchor y puts the baseline near mid-height.
        canvas.drawText(mSecondText, mArrowX + RECORDING_WIDTH - UiUtil.dip2px(getRootView().getContext(),10) - secondTextWidth, mArrowY + mTextPaint.getTextSize() / 3, mTextPaint);
        if (getDrawPathInfo().isSelected()) {
            canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getSelectedPaint());
        }

    }

    private void drawBg() {
        RectF arc;
        Path path = new Path();
        // The bubble runs from ARROW_HEIGHT to RECORDING_WIDTH right of the anchor, centred
        // vertically; at density 1 with anchor (100, 200) it spans x 105 to 195 and y 180 to 220.
        float left = mArrowX + ARROW_HEIGHT;
        float right = mArrowX + RECORDING_WIDTH;
        float top = mArrowY - RECORDING_HEIGHT / 2;
        float bottom = mArrowY + RECORDING_HEIGHT / 2;
        path.moveTo(mArrowX + ARROW_HEIGHT, mArrowY);
        // Each corner is a quarter arc in an ANGLE-sized box, visited clockwise from the top left;
        // arcTo joins each arc to the previous point with a straight edge.
        arc = new RectF(left, top, left + ANGLE, top + ANGLE);
        path.arcTo(arc, 180, 90);
        arc = new RectF(right - ANGLE, top, right, top + ANGLE);
        path.arcTo(arc, 270, 90);
        arc = new RectF(right - ANGLE, bottom - ANGLE, right, bottom);
        path.arcTo(arc, 0, 90);
        arc = new RectF(left, bottom - ANGLE, left + ANGLE, bottom);
        path.arcTo(arc, 90, 90);
        path.close();
        getDrawPathInfo().setPath(path);
        // Bounds serve selection tests and are what offset moves.
        getDrawPathInfo().getPath().computeBounds(getDrawPathInfo().getRectF(), true);
    }

    @Override
    public void onMove() {
        // Dragging only shows the highlight; the movement itself arrives through offset.
        getDrawPathInfo().setSelected(true);
    }

    @Override
    public void onUp() {
        getDrawPathInfo().setSelected(false);
    }

    @Override
    public void onSingleClick(float x, float y) {


        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // A zero music-stream volume only triggers a warning toast; playback still starts.
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (streamVolume == 0) {
            Toast toast = Toast.makeText(mContext, mContext.getString(R.string.please_up_volume), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // On prepare the completion flag is reset before a new animation thread starts, so
                // the loop does not exit at once.
                MediaPlayerUtils.getInstense().setPlayorStop(mDrawInfo.getFilePath(), new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mIsCompletion = false;
                        new Thread(mRunnable).start();
                    }
                }, mCompletionListener);
            }
        }.start();

    }

    public RecordingDrawInfo getDrawInfo() {
        return mDrawInfo;
    }

    public void setMatrix(Matrix matrix) {
        // Replacing the matrix also changes what equals and hashCode compare and what offset
        // translates with.
        mMatrix = matrix;
    }

    @Override
    public void onDown() {

    }

    public void onDetachedFromWindow() {
        // Each frame is recycled and cleared; onDraw checks isRecycled before drawing the current
        // frame.
        if (mVoiceBitmap1 != null) {
            mVoiceBitmap1.recycle();
            mVoiceBitmap1 = null;
        }
        if (mVoiceBitmap2 != null) {
            mVoiceBitmap2.recycle();
            mVoiceBitmap2 = null;
        }
        if (mVoiceBitmap3 != null) {
            mVoiceBitmap3.recycle();
            mVoiceBitmap3 = null;
        }
        if (mCurrentVoiceBitmap != null) {
            mCurrentVoiceBitmap.recycle();
            mCurrentVoiceBitmap = null;
        }
    }
}
