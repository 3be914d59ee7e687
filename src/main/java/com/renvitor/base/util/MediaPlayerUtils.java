/*
 * Plays one audio file at a time through a single MediaPlayer owned by a lazily created shared
 * instance. setPlayorStop acts as a toggle: if something is playing it is stopped and the previous
 * call's completion listener is told, and a new player is started only when nothing was playing or
 * the requested path differs from the last one. flag blocks creating another player until
 * completion, an explicit stop or a setup failure sets it back to true.
 */
package com.renvitor.base.util;

import android.media.MediaPlayer;

public class MediaPlayerUtils {
    private MediaPlayer mediaPlayer;
    /**
     * Path of the most recent playback request, compared in setTFVoice to decide whether a second
     * tap on the same file only stops it.
     */
    private static String media_path;
    private static MediaPlayerUtils mediaPlayerUtils;
    /**
     * True when a new player may be created; false from the start of setup until completion, a
     * stop or a setup exception.
     */
    private boolean flag = true;
    /**
     * Listener from the previous setPlayorStop call, told when a later call stops that playback.
     */
    private MediaPlayer.OnCompletionListener mLastCompletionListener;

    /**
     * Created on the first call, so every caller shares one player and one set of state.
     */
    public static MediaPlayerUtils getInstense() {
        if (mediaPlayerUtils == null) {
            mediaPlayerUtils = new MediaPlayerUtils();
        }
        return mediaPlayerUtils;

    }

    //    播放或者暂停功能
    public void setPlayorStop(final String path, final MediaPlayer.OnPreparedListener preparedListener,
                              final MediaPlayer.OnCompletionListener completionListener) {
        // Trace: if the same path is playing, it is stopped and not restarted; if another path is
        // playing, it is stopped and the new path starts; if nothing is playing, the path starts.
        if (setTFVoice(path, mLastCompletionListener)) {//如果切换了录音刷新
            media_path = path;
            try {
                if (flag) {
                    flag = false;
                    // Any earlier player is stopped and released before a new one is made, so only
                    // one player holds the audio resources.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (mp != null) {
                                // Playback starts as soon as the source is prepared, before the
                                // caller's listener is told.
                                mp.start();
                                if (preparedListener != null)
                                    preparedListener.onPrepared(mp);
                            }
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Resetting the flag on completion lets the next call create a fresh
                            // player.
                            flag = true;
                            if (completionListener != null)
                                completionListener.onCompletion(mp);
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Returning false makes MediaPlayer call the completion listener after
                            // an error, which resets the flag.
                            return false;
                        }
                    });
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();

                }
            } catch (Exception e) {
                // After a setup failure the flag is reset and the half-built player released, so
                // the next call starts clean.
                flag = true;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                e.printStackTrace();
            }
        }
        // Stored even when no playback started, so the next call notifies whichever listener came
        // last.
        mLastCompletionListener = completionListener;
    }

    /**
     * 当录音播放的时候点击录音或其他录音，停止播放，播放改变了录音自动切换
     * 返回true未播放状态 返回 false 正在播放
     */
    public boolean setVoice_Stop(MediaPlayer.OnCompletionListener completionListener) {
        // Returns true when there is no player or it is not playing; when it is playing, stops it,
        // resets the flag, tells the given listener and returns false. An IllegalStateException
        // also leads to false.
        try {
            if (mediaPlayer == null)
                return true;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                flag = true;
                mediaPlayer.stop();
                if (completionListener != null)
                    completionListener.onCompletion(mediaPlayer);
                return false;
            }
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                return true;
            }
            mediaPlayer = null;
        } catch (IllegalStateException e) {
            e.fillInStackTrace();
        }

        return false;

    }

    /**
     * 当录音播放的时候点击录音或其他录音，停止播放，播放改变了录音自动切换
     */
    private boolean setTFVoice(String path, MediaPlayer.OnCompletionListener completionListener) {
        // True means a new playback should start: nothing was playing, or the playing file was
        // stopped and a different path is requested.
        if (setVoice_Stop(completionListener)) {
            return true;
        }
        return !media_path.equals(path);

    }


    public MediaPlayer.OnCompletionListener getLastCompletionListener() {
        return mLastCompletionListener;
    }
}
