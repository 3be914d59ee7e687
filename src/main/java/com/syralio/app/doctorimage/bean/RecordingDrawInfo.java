/*
 * DrawInfo subclass that holds a duration and a file path, both set once in the constructor;
 * neither has a setter here.
 */
package com.syralio.app.doctorimage.bean;

/**
 * 图片上的一段录音标记: 时长(秒)和录音文件路径或地址
 */
public class RecordingDrawInfo extends DrawInfo {
    private int duration;
    private String filePath;

    public RecordingDrawInfo(int duration, String filePath) {
        this.duration = duration;
        this.filePath = filePath;
    }

    public int getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
