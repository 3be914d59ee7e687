/*
 * Reads a URL string from the launching intent's "url" extra and hands it to ARouter. When the
 * route exists, the screen just finishes. When the route is lost, onLost picks a fallback by path,
 * then finishes: a test-build path without "/doctor", an info page parsed from the query, the
 * store, the main screen, or a web page for the raw URI.
 */
package com.renvitor.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.CommonConfig;
import com.renvitor.base.api.bean.SystemInfo;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.util.ARouterIntentUtils;

/**
 * <p>@Description scheme跳转页面</p>
 */
@Route(path = "/schame/Filter")
public class SchameFilterActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = Uri.parse(getIntent().getExtras().getString
                ("url"));
        // An empty URL closes the screen without routing.
        if(TextUtils.isEmpty(data.toString())){
            finish();
            return ;
        }
        int addFlag = 0;
        // URLs containing "/app/main" bring an existing instance to the front; all others go with
        // no extra flags.
        if (data.toString().contains("/app/main")){
            addFlag = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
        }
        ARouter.getInstance().build(data).withFlags(addFlag).navigation(this, new NavCallback() {
            @Override
            public void onLost(Postcard postcard) {
                super.onLost(postcard);
                // Only in test config, this drops the first "/doctor" from both the path and the
                // URI, retries navigation and returns early, so none of the other fallbacks run.
                if(CommonConfig.isTest() && postcard.getPath().contains("/doctor")){
                    postcard.setPath(postcard.getPath().replaceFirst("/doctor",""));
                    postcard.setUri(Uri.parse(postcard.getUri().toString().replaceFirst("/doctor", "")));
                    postcard.navigation();
                    finish();
                    return;
                }else if (postcard.getPath().equals("/h5/info")){
                     analysisInfo(postcard);
                }else if (postcard.getPath().equals("/app/xhStore")){
                    SystemInfo systemInfo = SystemApiManager.getSystemInfo();
                    // The old-style mall opens the configured web URL, or the "/common/duiba"
                    // route when that URL is empty. Missing system info goes to "/mall/home".
                    if (systemInfo != null && systemInfo.isDoctor_mall_is_old()){
                        if (TextUtils.isEmpty(SystemApiManager.getXHDuiBaUrl())){
                            ARouterIntentUtils.showNoParameter("/common/duiba");
                        }else {
                            ARouterIntentUtils.showWebBridgeActivity(SystemApiManager.getXHDuiBaUrl(),"");
                        }
                    }else {
                        ARouterIntentUtils.showNoParameter("/mall/home");
                    }
                }else if (postcard.getPath().contains("/caseHelp/main")){
                    ActivityShowManager.startMainActivity(SchameFilterActivity.this, 1);
                }else {
                    // Any other lost route opens the full URI in the web bridge.
                    ARouterIntentUtils.showWebBridgeActivity(postcard.getUri().toString(), "");
                }
                finish();
            }

            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                super.onInterrupt(postcard);
            }
        });
    }

    public void analysisInfo(Postcard postcard){
        // Only the text between the first and second '?' is read; no query, or fewer than two
        // parameters, means nothing opens.
        String[] s1 = postcard.getUri().toString().split("\\?");
        if(s1 == null || s1.length < 2){
            return ;
        }
        String[] params = s1[1].split("\\&");
        if(params.length < 2 ){
            return;
        }
        String id = "";
        String type = "";
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            if(param.startsWith("id=")){
                id =  param.substring("id=".length());
            }
            // Any parameter containing "type=" sets type, with every "type=" removed from it, and
            // the last such parameter wins.
            if(param.contains("type=")){
                type = param.replace("type=","");
            }
        }
        int infoId;
        try {
            // For example, "?id=12&type=info" gives id 12 and opens the info screen. A missing or
            // non-numeric id stops here, and an unknown type opens nothing.
            infoId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return;
        }
        if(type.equals("videoCharge") ){
            ARouterIntentUtils.showVideoChargeActivity(infoId);
        }else if(type.equals("videoFree")){
            ARouterIntentUtils.showVideoFreeActivity(infoId);
        }else  if(type.equals("info")){
            ARouterIntentUtils.showInfomationActivity(infoId);
        }



    }
}
