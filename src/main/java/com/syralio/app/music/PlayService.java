/*
 * Plays audio from the shared static list through one MediaPlayer and a small state machine. play
 * prepares the source asynchronously, the prepared callback starts playback, and pause, playPause,
 * stop and seekTo act only in the states that allow them. next and prev choose an index from the
 * stored play mode and pass it to play(int), which wraps indexes that fall outside the list; track
 * completion calls next. While playing, a main-thread runnable reports the position to the
 * listener every second. Clients bind to get this instance, and sMusicList must be set before a
 * track is requested.
 */
package com.syralio.app.music;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.syralio.app.data.Music;

import java.util.List;
import java.util.Random;

/**
 * 音频播放服务：播放列表为 sMusicList，按播放模式切换上一首、下一首，播放中每秒回调进度
 */
public class PlayService extends Service implements MediaPlayer.OnCompletionListener {
    /** 当前播放列表 */
    public static List<Music> sMusicList;

    /**
     * Flow: IDLE to PREPARING in play, to PLAYING once prepared, then between PLAYING and PAUSE;
     * stop, or a failed play, returns to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    /**
     * Bound to the main looper, so onPublish calls always reach the listener on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private OnPlayerEventListener mListener;
    private Music mPlayingMusic;
    /**
     * Stays -1 until a track plays; playPause from idle then calls play(-1), which wraps to the
     * last item.
     */
    private int mPlayingPosition = -1;
    private int mState = STATE_IDLE;

    private final Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_PLAYING && mListener != null) {
                mListener.onPublish(mPlayer.getCurrentPosition());
            }
            // Reposts itself every second for as long as it is scheduled; pause, stop and
            // onDestroy remove it, and start schedules it again.
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Returns this same service instance, so only clients in the same process can use it.
     */
    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    public static List<Music> getMusicList() {
        return sMusicList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    /** 播放列表中的第 position 首 */
    public void play(int position) {
        // With no list or an empty list, nothing changes and no listener is called.
        if (sMusicList == null || sMusicList.isEmpty()) {
            return;
        }
        // Wraps by clamping rather than modulo: with 5 items, -1 or -3 becomes 4 and 5 or 7
        // becomes 0.
        if (position < 0) {
            position = sMusicList.size() - 1;
        } else if (position >= sMusicList.size()) {
            position = 0;
        }
        mPlayingPosition = position;
        play(sMusicList.get(position));
    }

    public void play(Music music) {
        mPlayingMusic = music;
        // Position is derived with equals(); a track missing from the list leaves the previous
        // position in place.
        if (sMusicList != null && sMusicList.contains(music)) {
            mPlayingPosition = sMusicList.indexOf(music);
        }
        try {
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(music.getUrl());
            // The state check means a stop or another state change made before preparation
            // finishes keeps this callback from starting playback.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mState == STATE_PREPARING) {
                        start();
                    }
                }
            });
            // Set before prepareAsync so the prepared callback sees PREPARING even when it fires
            // quickly.
            mState = STATE_PREPARING;
            mPlayer.prepareAsync();
            if (mListener != null) {
                mListener.onChange(music);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mState = STATE_IDLE;
            if (mListener != null) {
                mListener.onChange(music);
                mListener.onPlayerPause();
            }
        }
    }

    private void start() {
        mPlayer.start();
        mState = STATE_PLAYING;
        // Removing before posting keeps a single publish chain when start is called again, for
        // example on resume after a pause.
        mHandler.removeCallbacks(mPublishRunnable);
        mHandler.post(mPublishRunnable);
        if (mListener != null) {
            mListener.onPlayerResume();
        }
    }

    public void pause() {
        // Calls in any other state are ignored, so the listener never gets a second onPlayerPause.
        if (mState != STATE_PLAYING) {
            return;
        }
        mPlayer.pause();
        mState = STATE_PAUSE;
        mHandler.removeCallbacks(mPublishRunnable);
        if (mListener != null) {
            mListener.onPlayerPause();
        }
    }

    public void playPause() {
        // Toggles by state: preparing stops, playing pauses, paused resumes, and idle replays
        // mPlayingPosition.
        if (mState == STATE_PREPARING) {
            stop();
        } else if (mState == STATE_PLAYING) {
            pause();
        } else if (mState == STATE_PAUSE) {
            start();
        } else {
            play(mPlayingPosition);
        }
    }

    public void stop() {
        if (mState == STATE_IDLE) {
            return;
        }
        // pause() only acts from PLAYING, so stopping during preparation resets the player without
        // an onPlayerPause call.
        pause();
        mPlayer.reset();
        mState = STATE_IDLE;
    }

    public void next() {
        // The mode is read from Preferences on every call, and an unknown stored code falls back
        // to LOOP.
        switch (PlayModeEnum.valueOf(Preferences.getPlayMode())) {
            case SHUFFLE:
                // Math.max(1, size) keeps nextInt's bound positive for an empty list, and
                // play(int) then returns early; a pick can equal the current track, for example 0
                // to 3 with 4 items.
                play(sMusicList == null ? 0 : new Random().nextInt(Math.max(1, sMusicList.size())));
                break;
            case ONE:
                // Replays the same index; when nothing has played yet (-1) it wraps to the last
                // item.
                play(mPlayingPosition);
                break;
            default:
                // Past the last item play(int) wraps to 0, and in prev below going before 0 wraps
                // to the last item.
                play(mPlayingPosition + 1);
                break;
        }
    }

    public void prev() {
        switch (PlayModeEnum.valueOf(Preferences.getPlayMode())) {
            case SHUFFLE:
                play(sMusicList == null ? 0 : new Random().nextInt(Math.max(1, sMusicList.size())));
                break;
            case ONE:
                play(mPlayingPosition);
                break;
            default:
                play(mPlayingPosition - 1);
                break;
        }
    }

    public void seekTo(int msec) {
        // Seeking only happens once a track is prepared; the new position is reported at once
        // rather than on the next tick.
        if (mState == STATE_PLAYING || mState == STATE_PAUSE) {
            mPlayer.seekTo(msec);
            if (mListener != null) {
                mListener.onPublish(msec);
            }
        }
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public boolean isPause() {
        return mState == STATE_PAUSE;
    }

    public Music getPlayingMusic() {
        return mPlayingMusic;
    }

    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    /**
     * Stores the index with no range check; play(int) wraps it only when next, prev or playPause
     * use it.
     */
    public void setmPlayingPosition(int position) {
        mPlayingPosition = position;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion follows the play mode, so ONE repeats the track and the other modes move on
        // to another.
        next();
    }

    @Override
    public void onDestroy() {
        // Stopping the tick first ends the self-reposting runnable, which would otherwise keep
        // running on the main looper after the player is released.
        mHandler.removeCallbacks(mPublishRunnable);
        mPlayer.release();
        super.onDestroy();
    }
}
