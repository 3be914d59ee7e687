/*
 * Plain stand-in for the Umeng third-party sign-in SDK (com.umeng.socialize), which no registry
 * serves: the outcome of a sign-in. The stand-in only ever reports onError.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
