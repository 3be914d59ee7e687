/*
 * A text view that shows a voice clip's length beside a speaker icon and plays the clip through
 * the shared MediaPlayerUtils player. While the clip plays, the icon cycles through three frames.
 * start(String) plays a cached copy from the temp directory if one exists; otherwise it queues a
 * download, and when a progress event for the same URL reports 100 it calls start again. The
 * prepared and completion listeners start and stop an animation thread. The view registers for
 * events when attached; when detached it unregisters, stops the animation and pauses playback.
 */
package com.syralio.app.task.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.FileHelper;
import com.renvitor.base.util.MediaPlayerUtils;
import com.renvitor.base.util.NetworkUtils;
import com.syralio.app.task.R;
import com.syralio.app.task.api.bean.TaskRequestBody;
import com.syralio.app.task.helper.DelHelper;
import com.syralio.app.task.queue.download.DownloadQueue;

import java.io.File;
import java.lang.ref.WeakReference;

import org.xutils.common.util.DensityUtil;

public class RecordView extends TextView {
    private DelHelper mDelHelper;
    /**
     * This flag is set on the UI or player callback side and read by the animation thread, so it
     * is volatile to make a stop visible to the loop.
     */
    private volatile boolean mIsCompletion;
    /**
     * Only the thread stored here keeps looping; starting a new one makes the older loop exit at
     * its next check.
     */
    private volatile Thread mAnimThread;
    private String mVoicePath;
    private Context mContext;
    /**
     * onDraw reads this to decide whether to draw the delete icon; it starts as false, so the icon
     * is hidden until setShowDelete(true) is called.
     */
    private boolean mIsShowDelete;
    /**
     * Cache directory for downloaded clips; start(String) looks up and downloads files here by
     * name.
     */
    private File mVoiceCacheDir;
    private OnVoiceViewCallback mOnVoiceViewCallback;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mDelHelper = new DelHelper(context, this);
        initView();
    }

    private void initView() {
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);
        // setLeftDrawable posts the change, so this icon is applied after the constructor returns.
        setLeftDrawable(R.drawable.icon_record03);
        setPadding(DensityUtil.dip2px(15), 0, 0, 0);
        setCompoundDrawablePadding(DensityUtil.dip2px(8));
        setBackgroundResource(R.drawable.renwu_yuyingkuan);
        mVoiceCacheDir = new File(FileHelper.getTempPath());
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mDelHelper.onLayout(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowDelete()) {
            // The icon is centred on the top-right corner, so half of it lies above and to the
            // right of the view.
            canvas.drawBitmap(mDelHelper.getDeleteIcon(), getWidth() - mDelHelper.getDeleteIcon().getWidth()/2, -mDelHelper.getDeleteIcon().getHeight()/2, null);
        }
    }
    public boolean onParentTouchEvent(MotionEvent event) {
        mDelHelper.getDetector().onTouchEvent(event);
        // The event is always reported as handled, whatever the detector does.
        return true;
    }

    public void setVoiceLength(int voiceLength) {
        // The length is formatted into the task_voice_length string, and the icon is reset
        // directly to the last frame rather than through a post.
        setText(mContext.getString(R.string.task_voice_length, voiceLength));
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_record03, 0, 0, 0);
    }

    public void start(String voicePath) {
        this.mVoicePath = voicePath;
        // The cache file is named after the part of the path following the last slash; for
        // example, ".../voice/abc.amr" becomes abc.amr in the cache directory.
        File voiceFile = getLocalVoiceFile(voicePath);
        if (voiceFile != null && voiceFile.exists()) {
            MediaPlayerUtils.getInstense().setPlayorStop(voiceFile.getAbsolutePath(), new MyOnPreparedListener(this), new MyOnCompletionListener(this));
        } else {
            // 判断本地有么有，没有就去下载
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                // The download is written to the cache path, so the replay from onEventMainThread
                // finds the file; with no network nothing happens at all.
                DownloadQueue.getInstance().download(voicePath, voiceFile.getAbsolutePath());
            }
        }
    }

    public void setLeftDrawable(final int id) {
        // Posting runs the change on the UI thread, which is what allows the animation thread to
        // call this method.
        post(new Runnable() {
            @Override
            public void run() {
                setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
            }
        });
    }

    public void pause() {
        // This acts on the shared player singleton, handing it the last completion listener the
        // singleton holds, rather than on a player owned by this view.
        MediaPlayerUtils.getInstense().setVoice_Stop(MediaPlayerUtils.getInstense().getLastCompletionListener());
    }

    private File getLocalVoiceFile(String url) {
        // With no slash, lastIndexOf returns -1 and the whole string becomes the file name.
        String videoName = url.substring(url.lastIndexOf("/") + 1);
        return new File(mVoiceCacheDir, videoName);
    }

    /**
     * This only stores the path; the no-argument start plays it as given, with no cache lookup or
     * download.
     */
    public void setFilePath(String voicePath) {
        mVoicePath = voicePath;
    }

    public String getVoicePath() {
        return mVoicePath;
    }

    public void start() {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(mVoicePath)) {
            // Unlike start(String), these listeners do not notify mOnVoiceViewCallback.
            MediaPlayerUtils.getInstense().setPlayorStop(mVoicePath, new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    startAnim();
                }
            }, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopAnim();
                }
            });
        }
    }

    private void startAnim() {
        // The flag is cleared before the thread starts, so the loop runs until stopAnim sets it or
        // a later start replaces the thread.
        mIsCompletion = false;
        mAnimThread = new Thread(mRunnable);
        mAnimThread.start();
    }

    private void stopAnim() {
        // Setting the flag ends the loop only at its next check, which can take up to one 500 ms
        // sleep.
        mIsCompletion = true;
        setLeftDrawable(R.drawable.icon_record03);
    }

    private Runnable mRunnable = new Runnable() {
        // The counter is shared by every animation thread of this view, so a restart resumes the
        // frame cycle where it stopped. Starting from 0, the first pass changes nothing; after
        // that it shows frames 01, 02, 03, resets to 0 and then increments to 1.
        private int count;
        @Override
        public void run() {
            // The thread-identity check stops an older loop once startAnim has replaced
            // mAnimThread.
            while (!mIsCompletion && mAnimThread == Thread.currentThread()) {
                if (count == 1) {
                    setLeftDrawable(R.drawable.icon_record01);
                } else if (count == 2) {
                    setLeftDrawable(R.drawable.icon_record02);
                } else if (count == 3) {
                    setLeftDrawable(R.drawable.icon_record03);
                    count = 0;
                }
                count++;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public boolean isShowDelete() {
        return mIsShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        mIsShowDelete = showDelete;
    }

    /**
     * Once the view is registered in onAttachedToWindow, this receives download progress events
     * and ignores events for other URLs.
     */
    public void onEventMainThread(DownloadQueue.DownloadProgerss progerss) {
        if (TextUtils.equals(mVoicePath, progerss.mUrl)) {
            // Only a progress of exactly 100 replays the clip; -1 and intermediate values do
            // nothing.
            if (progerss.mProgerss != -1) {
                if (progerss.mProgerss == 100) {
                    start(mVoicePath);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching stops whatever the shared player is playing before the view registers.
        pause();
        // The check keeps a repeated attach from registering the view twice.
        if (!EventBusManager.isRegistered(this)) {
            EventBusManager.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the animation here lets the loop thread end instead of outliving the view.
        stopAnim();
        pause();
        // 注销
        if (EventBusManager.isRegistered(this)) {
            EventBusManager.unregister(this);
        }
    }


    public void setOnVoiceViewCallback(OnVoiceViewCallback onVoiceViewCallback) {
        this.mOnVoiceViewCallback = onVoiceViewCallback;
    }

    /**
     * The view is held weakly so a pending player callback does not keep a detached view alive; if
     * the view has been collected, the callback does nothing.
     */
    private static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        private WeakReference<RecordView> mWeakReferenceRecordView;

        public MyOnPreparedListener(RecordView recordView) {
            this.mWeakReferenceRecordView = new WeakReference<RecordView>(recordView);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            RecordView recordView = mWeakReferenceRecordView.get();
            if (recordView != null) {
                recordView.startAnim();
                if (recordView.mOnVoiceViewCallback != null) {
                    recordView.mOnVoiceViewCallback.onVoiceStart(recordView, recordView.mVoicePath);
                }
            }
        }
    }


    private static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        private WeakReference<RecordView> mWeakReferenceRecordView;

        public MyOnCompletionListener(RecordView recordView) {
            this.mWeakReferenceRecordView = new WeakReference<RecordView>(recordView);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            RecordView recordView = mWeakReferenceRecordView.get();
            if (recordView != null)  {
                recordView.stopAnim();
                if (recordView.mOnVoiceViewCallback != null) {
                    recordView.mOnVoiceViewCallback.onVoiceCompletion(recordView.mVoicePath);
                }
            }
        }
    }

    public TaskRequestBody.AttachsBean getAttachsBean() {
        return mDelHelper.getAttachsBean();
    }

    public void setAttachsBean(TaskRequestBody.AttachsBean attachsBean) {
        mDelHelper.setAttachsBean(attachsBean);
    }

    /**
     * onVoiceStart fires when a clip started through start(String) is prepared, and
     * onVoiceCompletion fires when that clip finishes.
     */
    public interface OnVoiceViewCallback {

        void onVoiceStart(RecordView recordView, String voicePath);

        void onVoiceCompletion(String voicePath);

    }
}
