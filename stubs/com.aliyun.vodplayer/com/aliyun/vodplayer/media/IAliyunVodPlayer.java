/*
 * Plain stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer), which no registry serves:
 * the player states, compared by ordinal with AliVcMediaPlayer.getPlayerState().
 */
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completed, Error
    }
}
