/*
 * Gathers the form for releasing a doctor image: links to the plain, tagged and share photos,
 * sizes, and lists of voice and text marks placed on the image. AudiosBean and TextsBean each
 * describe one mark with its position and box size, and the outer form and both nested classes are
 * marked Serializable. Every member only stores and returns a value; nothing here checks links,
 * sizes or positions.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The form of a doctor image to release: photo, tagged photo, sizes, voice and text marks.
 */
public class PhotoFormRequest implements Serializable {
    private String photo;
    private String taggingPhoto;
    private String sharePhoto;
    /**
     * Width and height are kept as strings, while the two sizes below are longs, so callers parse
     * dimensions themselves.
     */
    private String width;
    private String height;
    /**
     * imgSize and taggingSize are two separate long values, one beside photo and one beside
     * taggingPhoto; both start at 0 until set.
     */
    private long imgSize;
    private long taggingSize;
    /**
     * Both lists are null until set, and the setters keep the caller's list itself, so later
     * changes to that list show here.
     */
    private List<AudiosBean> audios;
    private List<TextsBean> texts;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTaggingPhoto() {
        return taggingPhoto;
    }

    public void setTaggingPhoto(String taggingPhoto) {
        this.taggingPhoto = taggingPhoto;
    }

    public String getSharePhoto() {
        return sharePhoto;
    }

    public void setSharePhoto(String sharePhoto) {
        this.sharePhoto = sharePhoto;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public long getImgSize() {
        return imgSize;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public long getTaggingSize() {
        return taggingSize;
    }

    public void setTaggingSize(long taggingSize) {
        this.taggingSize = taggingSize;
    }

    public List<AudiosBean> getAudios() {
        return audios;
    }

    public void setAudios(List<AudiosBean> audios) {
        this.audios = audios;
    }

    public List<TextsBean> getTexts() {
        return texts;
    }

    public void setTexts(List<TextsBean> texts) {
        this.texts = texts;
    }

    /**
     * One voice mark: an audio link, a duration, a size and the box it occupies on the image, with
     * coordinates and box sizes held as text.
     */
    public static class AudiosBean implements Serializable {
        private String url;
        /**
         * duration is an int and size a long; their units are not fixed by this class.
         */
        private int duration;
        private long size;
        private String positionX;
        private String positionY;
        private String width;
        private String height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getPositionX() {
            return positionX;
        }

        public void setPositionX(String positionX) {
            this.positionX = positionX;
        }

        public String getPositionY() {
            return positionY;
        }

        public void setPositionY(String positionY) {
            this.positionY = positionY;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    /**
     * One text mark: its text, a showMore int and the same text-valued position and box fields as
     * AudiosBean.
     */
    public static class TextsBean implements Serializable {
        private String text;
        /**
         * showMore is stored as a raw int, not a boolean, so any value can be set, not only 0 or
         * 1.
         */
        private int showMore;
        private String positionX;
        private String positionY;
        private String width;
        private String height;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getShowMore() {
            return showMore;
        }

        public void setShowMore(int showMore) {
            this.showMore = showMore;
        }

        public String getPositionX() {
            return positionX;
        }

        public void setPositionX(String positionX) {
            this.positionX = positionX;
        }

        public String getPositionY() {
            return positionY;
        }

        public void setPositionY(String positionY) {
            this.positionY = positionY;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
