/*
 * Singleton helper that records microphone audio to an AMR-NB file, plays a file back, and
 * converts recordings to and from Base64. Recording and playback share one file path, which must
 * be set before either starts; the recorder and player are created on demand and set back to null
 * when released. While recording, two runnables poll every 300 ms on the main-thread handler to
 * report a volume level and a countdown near the maximum duration. They stop when their recorder
 * field is null or when stopRecording removes them. Results go out through the listener interfaces
 * declared below.
 */
package com.ixrelor.imkit.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ixrelor.imkit.crypto.Base64Decoder;
import com.ixrelor.imkit.crypto.Base64Encoder;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecordPlayUtil implements
        MediaRecorder.OnInfoListener, MediaPlayer.OnCompletionListener {
    private static final String TAG = "AudioRecordPlayUtil";
    private Context mContext;
    /**
     * Divisor applied to the recorder's maximum amplitude before the log scaling in
     * UpdateMicStatusRunnable.
     */
    private static final int BASE = 600;
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    private int mMaxDurationMs = 60 * 1000;// 60秒
    private int mCloseToMaxDurationMs = mMaxDurationMs - 5000;// 55秒
    private String mFileName;
    // 记录音频录制的开始时间
    private long startRecordTime;
    /**
     * Polling interval in milliseconds for both the volume and the countdown runnables.
     */
    private static final int UPDATE_DURATION = 300;
    private OnInfoListener mOnInfoListener;
    private OnAudioRecordListener mOnAudioRecordListener;
    /**
     * Bound to the main looper, so both polling runnables and the listener calls they make run on
     * the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private UpdateMicStatusRunnable mUpdateMicStatusRunnable = new UpdateMicStatusRunnable();
    private ComputeReachMaxDurationRunnable mComputeReachMaxDurationRunnable = new ComputeReachMaxDurationRunnable();

    /**
     * Created once by getInstance; the first Context passed in decides which application context
     * is kept.
     */
    public static AudioRecordPlayUtil instance;

    private AudioRecordPlayUtil(Context context) {
        // The application context is stored rather than the caller's, so the singleton does not
        // hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public static AudioRecordPlayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordPlayUtil(context);
        }
        return instance;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.mOnInfoListener = listener;
    }

    public void setOnAudioRecordListener(OnAudioRecordListener l) {
        this.mOnAudioRecordListener = l;
    }

    /**
     * 设置录制存放录音文件的位置。如果传入的String中包含File.separator，则使用该String，否则将使用外部缓存目录。如果没有外部缓存目录则使用内部缓存目录
     *
     * @param fileName 录制后的文件名
     * @throws IllegalArgumentException fileName为null或者为empty
     */
    public void setFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) throw new IllegalArgumentException("fileName cannot be null or empty.");
        // A name such as "voice.amr" has no separator and resolves to the external cache directory
        // plus "/voice.amr"; when there is no external cache directory, the internal cache
        // directory is used.
        if (fileName.contains(File.separator)) {
            this.mFileName = fileName;
        } else {
            if (mContext.getExternalCacheDir() != null) {
                this.mFileName = mContext.getExternalCacheDir().getAbsolutePath() + File.separator + fileName;
            } else {
                this.mFileName = mContext.getCacheDir().getAbsolutePath() + File.separator + fileName;
            }
        }
    }

    private void checkFileName() {
        if (TextUtils.isEmpty(mFileName)) {
            throw new IllegalArgumentException("mast call setFileName first.");
        }
    }

    /**
     * 设置最大录制的时长，单位为毫秒
     *
     * @param maxDurationMs
     */
    public void setMaxDurationMs(int maxDurationMs) {
        this.mMaxDurationMs = maxDurationMs;
        // The countdown window always starts 5000 ms before the maximum; a maximum below 5000
        // makes this value negative, so the countdown is reported from the start of recording.
        this.mCloseToMaxDurationMs = maxDurationMs - 5000;
    }

    public void startRecording() {
        checkFileName();
        // Any playback is stopped first, and a recorder left over from an earlier start is stopped
        // and released before a new one is made.
        if (this.isPlaying()) this.stopPlaying();
        if (mRecorder != null) {
            Log.d(TAG, "startRecording stop record");
            stopRecording();
        }
        mRecorder = new MediaRecorder();
        // MediaRecorder requires source, then output format, then encoder, then output file, then
        // prepare, then start; changing this order makes the calls throw.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setMaxDuration(mMaxDurationMs);
        mRecorder.setOnInfoListener(this);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();
        // startRecordTime becomes non-zero here; hasRecorded and getDurationMilliseconds both
        // depend on it.
        startRecordTime = System.currentTimeMillis();
        Log.d(TAG, "start record time "+System.currentTimeMillis());
        mHandler.post(mUpdateMicStatusRunnable);
        mHandler.post(mComputeReachMaxDurationRunnable);

    }

    /**
     * 停止录制，停止过程中出现的异常会被忽略
     */
    public void stopRecording() {
        // Reset before stopping so that hasRecorded is false even if stop throws, for example when
        // it is called right after start.
        startRecordTime = 0;
        try {
            if (mRecorder != null) {
                Log.d(TAG, "stop record time "+System.currentTimeMillis());
                mRecorder.stop();
            }
        } catch (Exception e) {
            Log.w(TAG, "stop record failed", e);
        } finally {
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            mHandler.removeCallbacks(mUpdateMicStatusRunnable);
            mHandler.removeCallbacks(mComputeReachMaxDurationRunnable);
        }

    }


    public boolean hasRecorded() {
        return startRecordTime != 0;
    }

    public String getOutputFileName() {
        return mFileName;
    }

    /**
     * Reads the whole file into a buffer sized by available() and returns it Base64-encoded, or
     * null if the file cannot be opened or read.
     */
    public String getBase64Output() {
        FileInputStream inputFile = null;
        try {
            inputFile = new FileInputStream(mFileName);
            byte[] buffer = new byte[inputFile.available()];
            inputFile.read(buffer);
            inputFile.close();
            return Base64Encoder.encode(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputFile);
        }
        return null;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 获取录音时长，单位为毫秒，最多为最大录制时长
     *
     * @return long
     */
    public long getRecordMilliseconds() {
        return getDurationMilliseconds();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Only the max-duration and max-file-size events reach the listeners; other info codes are
        // ignored.
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:

                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                // The null check means a recorder already stopped elsewhere triggers neither
                // callback. The order is onReachMaxDuration, then stopRecording, then
                // onMaxDuration.
                if (mRecorder != null) {
                    Log.d(TAG, "reach max duration stop record");
                    // The record listener sends the recording first; once stopped it is no longer
                    // sent, and the timer that would report the maximum is removed.
                    if (mOnAudioRecordListener != null) {
                        mOnAudioRecordListener.onReachMaxDuration();
                    }
                    stopRecording();
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onMaxDuration();
                    }
                }
                break;
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                if (this.mOnInfoListener != null) {
                    this.mOnInfoListener.onMaxFileSize();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by MediaPlayer at the end of playback; the player is released before
     * onPlayCompletion, so the listener sees isPlaying start from a fresh player.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        this.stopPlaying();
        if (this.mOnInfoListener != null) {
            this.mOnInfoListener.onPlayCompletion();
        }
    }

    private class ComputeReachMaxDurationRunnable implements Runnable {
        @Override
        public void run() {
            if (mRecorder == null) {
                Log.d(TAG, "recorder is null");
                return;
            }
            Log.d(TAG, "Duration seconds " + getDurationMilliseconds());

            // With a 60000 ms maximum the window starts above 55000 ms; at 57400 ms the elapsed
            // part is 2400 / 1000 = 2 by integer division, so 3 seconds remain.
            if (getDurationMilliseconds() > mCloseToMaxDurationMs) {
                Log.d(TAG, "large");
                int remainValues = Math.round((getDurationMilliseconds() - mCloseToMaxDurationMs) / 1000);
                int remainSeconds = 5 - remainValues;
                if (mOnInfoListener != null) {
                    Log.d(TAG, "remain Seconeds " + remainSeconds);
                    mOnInfoListener.onCloseToMaxDuration(remainSeconds);
                }
                // Remaining time reaches 0 only once the duration is capped at the maximum, where
                // the division gives exactly 5. Because the loop keeps reposting,
                // onReachMaxDuration can fire again on later ticks until the recorder is stopped.
                if (remainSeconds == 0) {
                    if (mOnAudioRecordListener != null) {
                        mOnAudioRecordListener.onReachMaxDuration();
                    }
                }
            }
            mHandler.postDelayed(this, UPDATE_DURATION);
        }
    }

    private class UpdateMicStatusRunnable implements Runnable {
        @Override
        public void run() {
            if (mRecorder == null) return;
            // A full-scale amplitude of 32767 divided by 600 gives 54, and log10(54)/log10(54)
            // scales that to 10000. The reported value therefore runs from 0 to about 10000. For
            // example, amplitude 6000 gives volume 10 and a value of about 5772.
            int volume = mRecorder.getMaxAmplitude() / BASE;
            int value;
            if (volume > 1) {
                double r = (10000 * Math.log10(volume)) / Math.log10(54);
                value = (int) r;
            } else {
                value = 0;
            }

            if (null != mOnInfoListener) {
                mOnInfoListener.onVolume(value);
            }
            mHandler.postDelayed(this, UPDATE_DURATION);
        }
    }

    /**
     * 将Base64的录音数据转为本地录音文件
     */
    public void saveBase64Input(String fileName, String base64Input) {

        // Applies the same path rules as setFileName, which replaces the shared file path used
        // later by recording and playback.
        setFileName(fileName);
        try {
            byte[] decodeToBytes = Base64Decoder.decodeToBytes(base64Input);
            // Decoding or write failures that throw IOException are only printed; the caller gets
            // no result that tells it whether the file was written.
            FileOutputStream outPutStream = new FileOutputStream(mFileName);
            outPutStream.write(decodeToBytes);
            outPutStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public interface OnInfoListener {

        void onMaxDuration();

        void onMaxFileSize();


        void onPlayCompletion();

        void onVolume(int value);

        void onCloseToMaxDuration(int remainSeconds);

    }

    /**
     * 达到最大录制时长的回调
     */
    public interface OnAudioRecordListener {
        void onReachMaxDuration();
    }


    /**
     * While recording, this is the time since start, capped at the maximum. After stopRecording,
     * startRecordTime is 0, so the difference is huge and the result is exactly mMaxDurationMs.
     */
    public long getDurationMilliseconds() {
        return Math.min(System.currentTimeMillis() - startRecordTime,mMaxDurationMs);
    }

    /**
     * 播放本地或网络录音文件，录音文件的本地路径需要使用{@link #setFileName(String)}进行设置。
     *
     * @return true表示播放成功，反之播放失败。
     * @throws IllegalArgumentException
     */
    public boolean startPlaying() {
        checkFileName();
        if (mPlayer != null) {
            stopPlaying();
        }
        if (mPlayer != null) {
            try {
                mPlayer.setDataSource(mFileName);
                mPlayer.setOnCompletionListener(this);
                mPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            mPlayer.start();
        } else {
            // MediaPlayer.create returns an already prepared player or null on failure; Uri.parse
            // of a plain path gives a URI with no scheme, which is treated as a local file.
            mPlayer = MediaPlayer.create(mContext, Uri.parse(mFileName));
            if (mPlayer == null) {
                this.stopPlaying();
                return false;
            }
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPlayer.start();
                }
            });
            mPlayer.start();
        }
        return true;

    }

    /**
     * Told whenever stopPlaying runs, whether or not a player was active.
     */
    private onStopListener listener;

    public void setOnStopListener(onStopListener l) {
        this.listener = l;
    }

    public void stopPlaying() {
        if (mPlayer != null) {
            // The player is reset before release and then nulled, so the next startPlaying or
            // isPlaying builds a new one.
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
        if(listener!=null){
        	listener.onStop();
        }
    }

    public boolean isPlaying() {
        // With no player, a new unprepared one is created on the music stream and kept. It reports
        // false until it is set up, and later calls reuse it.
        if(mPlayer==null){
            mPlayer=new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        return mPlayer.isPlaying();
    }

    public boolean isStopRecording() {
        // True both before the first recording and after any stop, including a failed prepare or
        // the max-duration stop.
        return mRecorder == null;
    }

    /**
     * AudioManager.MODE_IN_COMMUNICATION,软件处于通话模式
     */
    public void setAudioModeEarpiece() {
        final AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
        // The speaker is turned off and communication mode is set, so playback goes to the earpiece.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public void setAudioModeNormal() {
        // Restores the normal audio mode and leaves the speakerphone setting as
        // setAudioModeEarpiece left it.
        final AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void onDetachedFromWindow() {
        // Only the info and record listeners are cleared; the stop listener set with
        // setOnStopListener stays.
        if (mOnInfoListener != null) {
            mOnInfoListener = null;
        }
        if (mOnAudioRecordListener != null) {
            mOnAudioRecordListener = null;
        }
    }

    public interface onStopListener {
        public void onStop();
    }
}
