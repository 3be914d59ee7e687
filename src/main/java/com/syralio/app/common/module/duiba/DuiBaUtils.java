/*
 * Decides whether a URL belongs to the DuiBa pages. Null or empty URLs, and URLs without
 * /api/v3/duiba, return false. A matching URL opens DuiBaActivity with the url converted by
 * StringUtil.analysisDuiBaUrl and returns true.
 */
package com.syralio.app.common.module.duiba;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.util.StringUtil;

import java.io.UnsupportedEncodingException;

public class DuiBaUtils {

    public static boolean isDuiBaUrl(Context context,String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }else {
            if (url.contains("/api/v3/duiba")){
                try {
                    DuiBaActivity.show(context,
                            StringUtil.analysisDuiBaUrl(url),
                            false);
                } catch (UnsupportedEncodingException e) {
                    // If the conversion throws UnsupportedEncodingException, the page still opens
                    // through the route without a url, and the method still returns true.
                    DuiBaActivity.show(context);
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }
    }
}
