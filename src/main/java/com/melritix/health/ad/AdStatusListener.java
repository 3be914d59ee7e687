/*
 * Callback contract for ad loading: either success with the shown ad, or no ad.
 */
package com.melritix.health.ad;

import com.melritix.health.ad.bean.AdResponse;

public interface AdStatusListener {
    public void onSuccess(AdResponse adResponse);

    public void noAd();
}
