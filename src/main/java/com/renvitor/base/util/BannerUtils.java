/*
 * Loads banner lists by passing the page, ad class, position, department, doctor and post-type
 * filters straight to BannerService and queuing the call.
 */
package com.renvitor.base.util;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.BannerService;
import com.renvitor.base.manager.ApiManager;

import java.util.List;

public class BannerUtils {

  public static void loadBanner(String pageId, String requesetAdClass, String position, String departId,
                                String doctorId, String postType, CustomCallback<BaseDTO<List<BannerBean>>> customCallback){
    // enqueue runs asynchronously, so the banners reach customCallback later and this method
    // returns at once.
    ApiManager.getInitialize(BannerService.class)
        .getBannerListCall(pageId,requesetAdClass,position,departId,doctorId,postType)
        .enqueue(customCallback);
  }

}
