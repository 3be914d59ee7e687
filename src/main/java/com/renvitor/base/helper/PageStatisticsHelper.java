/*
 * Measures how long a page stays shown. onStart records the wall-clock time, and onStop converts
 * the elapsed time into whole seconds and uploads it after the keys. onStart must run before
 * onStop.
 */
package com.renvitor.base.helper;

import com.renvitor.base.util.BaseUploadBigDataUtils;
import com.renvitor.base.util.UtilImplSet;

/**
 * @desc 记录页面停留时间
 */

public class PageStatisticsHelper {
    private long mStartTime;
    private String[] mKeys;

    public PageStatisticsHelper(String... key) {
        mKeys = key;
    }


    public void onStart() {
        mStartTime = System.currentTimeMillis();
    }

    public void onStop() {
        long stayTime = (System.currentTimeMillis() - mStartTime);
        stayTime = stayTime / 1000;
        final StringBuffer data = new StringBuffer();
        for (String key : mKeys) {
            data.append(key);
            data.append("_");
        }
        // Keys ("home","learn") with 65.9 s elapsed give "home_learn_65", and the upload result is
        // ignored.
        data.append(stayTime);
        UtilImplSet.getmUploadBigDataUtils().uploadBigData(data.toString(), new BaseUploadBigDataUtils.UploadListener() {
            @Override
            public void OnUploadSuccess() {

            }
        });
    }
}
