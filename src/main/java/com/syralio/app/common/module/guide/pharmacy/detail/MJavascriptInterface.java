/*
 * Exposes an object to a WebView's JavaScript that lets the page open the pharmacy guide list
 * screen through the router.
 */
package com.syralio.app.common.module.guide.pharmacy.detail;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.renvitor.base.util.ARouterIntentUtils;

public class MJavascriptInterface {

    private Context context;

    public MJavascriptInterface(Context context) {
        this.context = context;
    }

    // Called from the page's JavaScript to open the pharmacy guide list
    @JavascriptInterface
    public void jsCallWebView(String id, String deptId, String hasChild) {
        // id must be a decimal integer string, or parseInt throws NumberFormatException. hasChild
        // becomes true only for "true" in any letter case, so "1" gives false.
        ARouterIntentUtils.showPharmacyGuideListActivity("/common/pharmacyGuideList", Integer.parseInt(id), deptId, Boolean.parseBoolean(hasChild));
    }

}
