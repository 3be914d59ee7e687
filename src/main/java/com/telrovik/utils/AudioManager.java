/*
 * Records microphone audio to a new AMR-NB file named by a random UUID in the current directory,
 * through one shared recorder instance. prepareAudio creates, prepares and starts the recorder and
 * then calls wellPrepared. getVoiceLevel reads a level only while prepared, release stops and
 * frees the recorder but keeps the file, and cancle also deletes the file and forgets its path.
 */
package com.telrovik.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 录音管理：在给定目录下以 AMR 录一段语音。准备好后回调 wellPrepared。
 */
public class AudioManager {
    private static AudioManager mInstance;

    private MediaRecorder mMediaRecorder;
    private String mDir;
    private String mCurrentFilePath;
    private boolean isPrepared;
    private AudioStateListener mAudioStateListener;

    public interface AudioStateListener {
        void wellPrepared();
    }

    private AudioManager(String dir) {
        mDir = dir;
    }

    /**
     * 单例；每次调用都换成新的录音目录
     */
    public static synchronized AudioManager getInstance(String dir) {
        if (mInstance == null) {
            mInstance = new AudioManager(dir);
        } else {
            // Changing the directory affects only the next prepareAudio; a recording already under
            // way keeps its path.
            mInstance.mDir = dir;
        }
        return mInstance;
    }

    public void setmAudioStateListener(AudioStateListener listener) {
        mAudioStateListener = listener;
    }

    public void prepareAudio() {
        try {
            // Cleared first so that level polling returns 1 until start has succeeded.
            isPrepared = false;
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            mCurrentFilePath = file.getAbsolutePath();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isPrepared = true;
            if (mAudioStateListener != null) {
                mAudioStateListener.wellPrepared();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A failure at any step releases the recorder and leaves isPrepared false, so
            // wellPrepared is not called.
            release();
        }
    }

    /**
     * 当前音量等级 1..maxLevel，未在录音时为 1
     */
    public int getVoiceLevel(int maxLevel) {
        if (isPrepared && mMediaRecorder != null) {
            try {
                // getMaxAmplitude reports the peak since the previous call, at most 32767: with
                // maxLevel 7, silence gives 1 and a peak of 32767 gives 7*32767/32768+1 = 7.
                return maxLevel * mMediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    public void release() {
        isPrepared = false;
        if (mMediaRecorder != null) {
            try {
                // stop throws when the recorder never started or has recorded no data; catching it
                // lets release and the reset still run.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 取消录音并删除文件
     */
    public void cancle() {
        release();
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            // Clearing the path after the delete means a second cancle does nothing and
            // getCurrentFilePath returns null.
            mCurrentFilePath = null;
        }
    }

    /**
     * 录音过短：同样放弃并删除文件
     */
    public void cancleShort() {
        cancle();
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
