package com.syralio.app.doctorimage;

public class IntentConstants {

    /**
     * Intent extra keys; sender and receiver must use the same constant.
     */
    public static final String H5_URL = "h5_url";//WebView 的 URL
    public static final String IMAGE_URL = "image_url";//图片的 URL
    public static final String PHOTO_ID = "photo_id";//图片的 ID
    public static final String NAMES = "names";//图片标签的 names

}
