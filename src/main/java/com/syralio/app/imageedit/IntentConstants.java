/*
 * Holds string keys for passing image, photo, name and page URL values between screens, plus two
 * request codes for matching results.
 */
package com.syralio.app.imageedit;

public class IntentConstants {

    public static final String IMAGE_URL = "image_url";
    public static final String PHOTO_ID = "photo_id";

    public static final String NAMES = "names";
    public static final String H5_URL = "h5_url";

    public static final int REQUEST_CODE_SELECT_DOCTOR_IMAGE = 99;//图片编辑
    public static final int REQUEST_CODE_RELEASE = 9;//发布

}
