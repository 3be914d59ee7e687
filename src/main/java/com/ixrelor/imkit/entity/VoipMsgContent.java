/*
 * Lengths of the audio and video parts of a Voip call message; either field can hold one of the
 * negative cancel codes instead of a length.
 */
package com.ixrelor.imkit.entity;

/**
 * Voip 消息内容：音频、视频通话时长，-1 已取消，-2 对方取消。
 */
public class VoipMsgContent {

    private int audioLength;
    private int videoLength;

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }
}
