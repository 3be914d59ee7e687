/*
 * Serializable play-state record; VideoPlayerDBUtil stores and reads back only productId, fileId,
 * path, playTime and lastTime.
 */
package com.syralio.app.vplayer.utils;

import java.io.Serializable;

public class VideoPlayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int productId;
    public int fileId;
    public String path;
    public long playTime;
    /**
     * Sort key used to pick a product's newest row when reading.
     */
    public long lastTime;

    public boolean isSohu;
    public boolean isOnline;

    public boolean isSpeed;

    public String vid;

    public String videoName;
}
