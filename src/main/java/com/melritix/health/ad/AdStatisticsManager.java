/*
 * Reports ad impressions, clicks and failures to the statistics endpoint of ADService. Each public
 * method picks identifiers from an AdResponse and a data_type code: "1" for show, "2" for click,
 * "3" for failure. The five-argument requestAdLog then builds the request with the device MAC and
 * the access-point serial number and sends it asynchronously.
 */
package com.melritix.health.ad;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.health.ad.api.ADService;
import com.melritix.health.ad.bean.AdResponse;
import com.melritix.health.ad.utils.DeviceUtil;

import retrofit2.Call;
import retrofit2.Response;

public class AdStatisticsManager {
    /**
     * 上报广告显示统计
     */
    public static void showHLLog(Context context, AdResponse response) {
        requestAdLog(context, response.getId(), "0", response.getPosition_id(), "1");
    }

    public static void showLog(Context context, AdResponse response) {
        if (response.getAd_info() == null) {
            showHLLog(context, response);
        } else {
            // When ad_info is present, its ad_vert_id is sent and ad_id is left null.
            requestAdLog(context, response.getAd_info().getAd_vert_id(),
                    response.getPosition_id(), "1");
        }
    }

    /**
     * 上报广告点击统计
     */
    public static void clickHLLog(Context context, AdResponse response) {
        requestAdLog(context, response.getId(), "0", response.getPosition_id(), "2");
    }

    public static void clickLog(Context context, AdResponse response) {
        if (response.getAd_info() == null) {
            clickHLLog(context, response);
        } else {
            requestAdLog(context, response.getAd_info().getAd_vert_id(), response.getPosition_id(),
                    "2");
        }
    }

    /**
     * 上报广告失败统计
     */
    public static void faildLog(Context context, AdResponse response) {
        // Always takes the path without ad_id. When there is no ad_info, the ad_vert_id sent is an
        // empty string.
        requestAdLog(context, response.getAd_info() == null ? "" : response.getAd_info()
                .getAd_vert_id(), response.getPosition_id(), "3");
    }

    private static void requestAdLog(Context context,
                                     String dsp_id_str,
                                     String ad_seat_id,
                                     String data_type) {
        // Passes null for ad_id; Retrofit leaves out query parameters whose value is null.
        requestAdLog(context, null, dsp_id_str, ad_seat_id, data_type);
    }

    private static void requestAdLog(Context context,
                                     String ad_id,
                                     String dsp_id_str,
                                     String ad_seat_id,
                                     String data_type) {
        ADService service = ApiManager.getInitialize(ADService.class);
        // platform_os is always sent as "1".
        Call<BaseDTO> call = service.requestAdLog(ad_id, dsp_id_str, ad_seat_id, DeviceUtil
                        .getMac(context),
                UtilImplSet.getApUtils().getApSn(), "1", data_type);
        // enqueue runs the request off the calling thread, so callers return at once. Neither
        // callback acts on the reply.
        call.enqueue(new CustomCallback<BaseDTO>(context) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {

            }

            @Override
            public void onFail(String message) {

            }
        });
    }

}
