/*
 * Shows a voice clip's length, plays it when started, animates a speaker icon while it plays, and
 * can draw a delete badge on its top-right corner. start(String) looks for a cached copy in the
 * temp directory, named after the path's last segment. If one exists, it plays through the shared
 * MediaPlayerUtils; otherwise it queues a download, and the download-complete event calls start
 * again. The prepared and completion listeners start and stop a background thread that cycles the
 * icon. That thread is coordinated through the volatile mIsCompletion flag and mAnimThread.
 * Attaching registers the view with the event bus, and detaching stops animation and playback and
 * unregisters it.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.FileHelper;
import com.renvitor.base.util.MediaPlayerUtils;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.download.DownloadQueue;
import com.syralio.app.doctorimage.helper.DelHelper;

import java.io.File;
import java.lang.ref.WeakReference;

import org.xutils.common.util.DensityUtil;

/**
 * 播放的音频
 */
public class RecordView extends AppCompatTextView {

    /**
     * Last path given to start or setFilePath, also matched against download events.
     */
    private String mVoicePath;//在网络上的路径
    private Context mContext;
    private File mVoiceCacheDir;
    /**
     * Read by the animation thread and written from player callbacks, hence volatile.
     */
    private volatile boolean mIsCompletion;
    /**
     * Only the thread stored here keeps looping, so a newer playback makes older threads exit.
     */
    private volatile Thread mAnimThread;
    private boolean mIsShowDelete;
    private DelHelper mDelHelper;

    private OnVoiceViewCallback mOnVoiceViewCallback;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // DelHelper supplies the delete icon, the gesture detector and the stored attachment
        // object.
        mDelHelper = new DelHelper(mContext, this);
        initView();
    }

    private void initView() {
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);
        setLeftDrawable(R.drawable.icon_record03);
        setPadding(DensityUtil.dip2px(15), 0, 0, 0);
        setCompoundDrawablePadding(DensityUtil.dip2px(8));
        setBackgroundResource(R.drawable.renwu_yuyingkuan);
        mVoiceCacheDir = new File(FileHelper.getTempPath());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed){
            // The helper is told the bounds only when they change.
            mDelHelper.onLayout(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.isShowDelete()) {
            // The icon is centred on the top-right corner, so half of it lies outside the view.
            // With width 200 and a 40x40 icon, left is 180 and top is -20.
            int deleteIconLeft = getWidth() - mDelHelper.getDeleteIcon().getWidth()/2;
            canvas.drawBitmap(mDelHelper.getDeleteIcon(), deleteIconLeft, -mDelHelper.getDeleteIcon().getHeight()/2, null);
        }
    }

    /**
     * Touches forwarded by the parent go to the delete helper's detector, and true is returned
     * whatever the detector does.
     */
    public boolean onParentTouchEvent(MotionEvent event){
        //交给删除按钮的手势检测
        mDelHelper.getDetector().onTouchEvent(event);
        return true;
    }


    public void setVoiceLength(int voiceLength) {
        setText(mContext.getString(R.string.task_voice_length, voiceLength));
        // Puts back the idle icon frame.
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_record03, 0, 0, 0);

    }

    public void start(String voiceFilePath) {
        mVoicePath = voiceFilePath;
        File localVoiceFile = getLocalVoiceFile(voiceFilePath);
        if (localVoiceFile != null && localVoiceFile.exists()) {
            MediaPlayerUtils.getInstense().setPlayorStop(localVoiceFile.getAbsolutePath(), new MyOnPreparedListener(this), new MyOnCompletionListener(this));
        } else {
            if (NetWorkUtil.isAvailable(mContext)) {
                // Without network nothing happens. Once this download reaches 100,
                // onEventMainThread replays from the cached file.
                DownloadQueue.getInstance().download(voiceFilePath, localVoiceFile.getAbsolutePath());
            }
        }
    }


    public void setLeftDrawable(@DrawableRes final int iconRes) {
        // Posted so that calls from the animation thread change the icon on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            }
        });
    }

    public void pause() {
        // Stops the shared player, handing it the last completion listener it stored.
        MediaPlayerUtils.getInstense().setVoice_Stop(MediaPlayerUtils.getInstense().getLastCompletionListener());
    }

    private File getLocalVoiceFile(String remoteVoiceFilePath){
        // A path of "voice/2/clip.amr" maps to "clip.amr" in the cache directory. A path without
        // "/" gives index -1+1=0, so the whole string is used. Paths that end in the same name
        // share one cache file.
        String voiceName = remoteVoiceFilePath.substring(remoteVoiceFilePath.lastIndexOf("/") + 1);
        return new File(mVoiceCacheDir, voiceName);
    }

    public void setFilePath(String voiceFilePath){
        mVoicePath = voiceFilePath;
    }

    public String getVoicePath() {
        return mVoicePath;
    }

    /**
     * Plays mVoicePath as given, with no cache lookup or download, and never calls
     * mOnVoiceViewCallback.
     */
    public void start() {
        if(!TextUtils.isEmpty(mVoicePath)){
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
        // The flag is reset before the thread starts so that the loop runs.
        mIsCompletion = false;
        // Each prepared playback starts a new thread, which ends when stopAnim sets mIsCompletion
        // or a later playback replaces it.
        mAnimThread = new Thread(mRunnable);
        mAnimThread.start();
    }

    private void stopAnim() {
        // The loop sees this within one 500 ms sleep and ends, and the icon returns to the idle
        // frame.
        mIsCompletion = true;
        setLeftDrawable(R.drawable.icon_record03);
    }


    /**
     * 播放时轮换语音图标的动画
     */
    private Runnable mRunnable = new Runnable() {
        // The one Runnable is shared by every animation thread, so count carries over between
        // playbacks. From 0, the first pass changes nothing. Then 1, 2, 3 show frames 01, 02, 03,
        // and 3 resets count to 0, which becomes 1 again, giving one frame every 500 ms.
        private int count;

        @Override
        public void run() {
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
                    // An interrupt does not end the loop.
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

    //下载语音文件后更新
    public void onEventMainThread(DownloadQueue.DownloadProgerss downloadProgerss) {
        if(TextUtils.equals(mVoicePath, downloadProgerss.mUrl)){
            // Only a finished download of this view's own path restarts playback.
            if(downloadProgerss.mProgerss != -1 && downloadProgerss.mProgerss == 100){
                start(mVoicePath);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stops whatever the shared player is playing when this view appears.
        pause();
        // The check keeps the view from registering twice.
        if(!EventBusManager.isRegistered(this)){
            EventBusManager.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animation stops before playback, so the icon is back at idle even if no completion
        // callback comes.
        stopAnim();
        pause();
        if(EventBusManager.isRegistered(this)){
            EventBusManager.unregister(this);
        }
    }

    public void setOnVoiceViewCallback(OnVoiceViewCallback onVoiceViewCallback) {
        mOnVoiceViewCallback = onVoiceViewCallback;
    }

    /**
     * onVoiceStart and onVoiceCompletion fire only for playback begun by start(String), through
     * the weak listeners below.
     */
    public interface OnVoiceViewCallback{
        void onVoiceStart(RecordView recordView, String voicePath);
        void onVoiceCompletion(String path);
    }

    public Object getAttachsBean(){
        return mDelHelper.getAttachsBean();
    }

    public void setAttachsBean(Object object){
        mDelHelper.setAttachsBean(object);
    }

    /**
     * Holds the view weakly. If the view has been collected, completion does nothing.
     */
    private static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener{
        private WeakReference<RecordView> mWeakReferenceRecordView;
        public MyOnCompletionListener(RecordView recordView){
            mWeakReferenceRecordView = new WeakReference<RecordView>(recordView);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            RecordView recordView = mWeakReferenceRecordView.get();
            if(recordView != null){
                recordView.stopAnim();
                if(recordView.mOnVoiceViewCallback != null){
                    recordView.mOnVoiceViewCallback.onVoiceCompletion(recordView.mVoicePath);
                }
            }
        }
    }

    private static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener{
        private WeakReference<RecordView> mWeakReferenceRecordView;
        public MyOnPreparedListener(RecordView recordView){
            mWeakReferenceRecordView = new WeakReference<RecordView>(recordView);
        }
        @Override
        public void onPrepared(MediaPlayer mp) {
            RecordView recordView = mWeakReferenceRecordView.get();
            if(recordView != null){
                recordView.startAnim();
                if(recordView.mOnVoiceViewCallback != null){
                    recordView.mOnVoiceViewCallback.onVoiceStart(recordView, recordView.mVoicePath);
                }
            }
        }
    }

}
