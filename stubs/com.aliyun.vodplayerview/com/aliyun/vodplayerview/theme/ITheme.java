/*
 * Plain stand-in for the Aliyun VOD player UI module (com.aliyun.vodplayerview), which no registry
 * serves: a view that follows the player's colour theme.
 */
package com.aliyun.vodplayerview.theme;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;

public interface ITheme {

    void setTheme(AliyunVodPlayerView.Theme theme);
}
