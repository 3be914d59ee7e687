/*
 * Keeps one shared selection result for the local album picker: a single eager instance holds a
 * live list of chosen images and a flag that marks a finished selection. The class comment says
 * the picker fills the list and sets the flag, and the caller reads the list and then clears the
 * flag. The code does not enforce that order. LocalFile is a read-only record of one picked image,
 * with no setters.
 */
package com.syralio.app.activity.select.album;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册的选择结果：LocalAlbum 选完后放入已选图片并置 resultOk，调用方读取后清除 resultOk
 */
public class LocalImageHelper {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same list and flag.
     */
    private static final LocalImageHelper sInstance = new LocalImageHelper();
    /**
     * getCheckedItems returns this field itself, not a copy, so callers that add, remove or clear
     * items change the shared selection directly.
     */
    private final List<LocalFile> mCheckedItems = new ArrayList<LocalFile>();
    private boolean mResultOk;

    public static LocalImageHelper getInstance() {
        return sInstance;
    }

    public List<LocalFile> getCheckedItems() {
        return mCheckedItems;
    }

    public boolean isResultOk() {
        return mResultOk;
    }

    public void setResultOk(boolean resultOk) {
        mResultOk = resultOk;
    }

    /**
     * 一张本地图片：原图与缩略图的 Uri(file://) 与路径、拍摄方向
     */
    public static class LocalFile {
        private String originalPath;
        private String thumbnailPath;
        private int orientation;

        public LocalFile(String originalPath, String thumbnailPath, int orientation) {
            this.originalPath = originalPath;
            // A null thumbnail falls back to the original path. For example, ("/sdcard/a.jpg",
            // null, 90) stores "/sdcard/a.jpg" as both paths.
            this.thumbnailPath = thumbnailPath == null ? originalPath : thumbnailPath;
            this.orientation = orientation;
        }

        public String getOriginalPath() {
            return originalPath;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public String getOriginalUri() {
            return "file://" + originalPath;
        }

        public String getThumbnailUri() {
            return "file://" + thumbnailPath;
        }

        public int getOrientation() {
            return orientation;
        }
    }
}
