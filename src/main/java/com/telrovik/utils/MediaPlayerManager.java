/*
 * Wraps one MediaPlayer that every MediaPlayerManager instance shares. It is created lazily when
 * the nested holder class first loads on getMediaPlayerInstance.
 */
package com.telrovik.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/*
*多媒体管理类 单例
* */

public class MediaPlayerManager {



    public static MediaPlayer getMediaPlayerInstance(){
        return MediaPlayerHelper.mediaPlayer;
    }

    private static class MediaPlayerHelper{
        public final static MediaPlayer mediaPlayer=new MediaPlayer();
    }

    public void initPlayer(String url){
        try {
            // Reset first so that setDataSource is legal whatever state a previous track left.
            // prepare blocks until the player is ready, and an IOException is only printed.
            getMediaPlayerInstance().reset();
            getMediaPlayerInstance().setDataSource(url);
            getMediaPlayerInstance().prepare();
            getMediaPlayerInstance().start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop(){
        getMediaPlayerInstance().stop();
        getMediaPlayerInstance().reset();
    }
}
