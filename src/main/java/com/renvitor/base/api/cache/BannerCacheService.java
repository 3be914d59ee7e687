/*
 * RxCache provider that caches the banner list emitted by the source Observable under the dynamic
 * key and key group. The EvictProvider decides whether stored data is dropped first.
 */
package com.renvitor.base.api.cache;

import com.renvitor.base.api.bean.BannerBean;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Reply;

import java.util.List;

public interface BannerCacheService {
    Observable<Reply<List<BannerBean>>> getBannerList(Observable<List<BannerBean>> oBannerList,
                                                      DynamicKey banner, DynamicKeyGroup type, EvictProvider evictProvider);
}
