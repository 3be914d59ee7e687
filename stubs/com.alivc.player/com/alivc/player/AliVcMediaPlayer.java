/*
 * Plain stand-in for the Aliyun (alivc) video player SDK (com.alivc.player), which no registry
 * serves. Its native decoder cannot be had here: prepareToPlay keeps the URL, but the player never
 * becomes prepared, so no listener is called, play() does nothing and every position is 0.
 */
package com.alivc.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class AliVcMediaPlayer implements MediaPlayer {

    private final SurfaceView mSurfaceView;
    private Surface mSurface;
    private String mUrl;
    private IAliyunVodPlayer.PlayerState mState = IAliyunVodPlayer.PlayerState.Idle;
    private boolean mCirclePlay;
    private MediaPlayerPreparedListener mPreparedListener;
    private MediaPlayerFrameInfoListener mFrameInfoListener;
    private MediaPlayerSeekCompleteListener mSeekCompleteListener;
    private MediaPlayerCompletedListener mCompletedListener;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    public static void init(Context context) {
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSizeMB) {
    }

    public void setCirclePlay(boolean circlePlay) {
        mCirclePlay = circlePlay;
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        mFrameInfoListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        mCompletedListener = listener;
    }

    public void setVideoSurface(Surface surface) {
        mSurface = surface;
    }

    public void setSurfaceChanged() {
    }

    public void prepareToPlay(String url) {
        mUrl = url;
    }

    /** The ordinal of the current IAliyunVodPlayer.PlayerState. */
    public int getPlayerState() {
        return mState.ordinal();
    }

    /**
     * Only stop() and destroy() set the state, to Stopped or Idle, so this is always false here,
     * whereas the SDK's player reports true while a video plays.
     */
    public boolean isPlaying() {
        return mState == IAliyunVodPlayer.PlayerState.Started;
    }

    public void play() {
    }

    public void pause() {
    }

    public void seekTo(int position) {
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getBufferPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public void stop() {
        mState = IAliyunVodPlayer.PlayerState.Stopped;
    }

    public void destroy() {
        mState = IAliyunVodPlayer.PlayerState.Idle;
        mSurface = null;
        mUrl = null;
    }
}
