/*
 * Event that carries a list of image tags to its subscribers.
 */
package com.renvitor.base.event;

import com.renvitor.base.api.bean.ImageTag;

import java.util.List;

public class ImageTagListDataEvent {
    public List<ImageTag> mListImageTag;
    public ImageTagListDataEvent(List<ImageTag> listImageTag) {
        mListImageTag = listImageTag;
    }
}
