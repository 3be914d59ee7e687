/*
 * Holds one static instance of each of four Base*Utils implementations so any code can reach them
 * without passing them around. Each init method replaces the stored instance. Each getter returns
 * null until the matching init method has been called, so the init calls must run before the first
 * get.
 */
package com.renvitor.base.util;

public class UtilImplSet {
    
    private static  BaseUserUtils mUserUtils;

    private static  BaseApiUtils mApiUtils;

    private static  BaseApUtils mApUtils;
    
    private static  BaseUploadBigDataUtils mUploadBigDataUtils;


    public static void initUserUtils(BaseUserUtils mUserUtils) {
        UtilImplSet.mUserUtils = mUserUtils;
    }

    public static BaseUserUtils getUserUtils() {
        return mUserUtils;
    }

    public static void initApiUtils(BaseApiUtils mApiUtils) {
        UtilImplSet.mApiUtils = mApiUtils;
    }

    public static BaseApiUtils getApiUtils() {
        return mApiUtils;
    }

    public static void initApUtils(BaseApUtils mApUtils) {
        UtilImplSet.mApUtils = mApUtils;
    }

    public static BaseApUtils getApUtils() {
        return mApUtils;
    }

    public static void initUploadBigDataUtils(BaseUploadBigDataUtils uploadBigDataUtils) {
        UtilImplSet.mUploadBigDataUtils = uploadBigDataUtils;
    }

    public static BaseUploadBigDataUtils getmUploadBigDataUtils() {
        return mUploadBigDataUtils;
    }
}
