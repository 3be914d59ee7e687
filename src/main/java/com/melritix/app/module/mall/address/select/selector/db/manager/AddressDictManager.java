/*
 * Loads four levels of regions (provinces, cities, counties, streets) from the mall service and
 * caches the latest list at each level. Each getXList call fetches one level by parent code,
 * stores the result in the matching field and hands it to an optional callback; the matching
 * getXBean then looks an entry up by code in that cached list. A lookup therefore finds only
 * entries from the last completed fetch of its level, and it returns null before any fetch of that
 * level has succeeded.
 */
package com.melritix.app.module.mall.address.select.selector.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.manager.ApiManager;
import com.melritix.app.module.mall.address.select.selector.bean.AdressBean;
import com.melritix.app.module.mall.address.select.selector.bean.City;
import com.melritix.app.module.mall.address.select.selector.bean.County;
import com.melritix.app.module.mall.address.select.selector.bean.Province;
import com.melritix.app.module.mall.address.select.selector.bean.Street;
import com.melritix.app.module.mall.api.MallService;
import com.melritix.app.module.mall.api.bean.BaseMallBean;

import java.util.List;

import retrofit2.Response;

/**
 * 功能：后台统一管理省市区县
 */
public class AddressDictManager {
    private static final String TAG = "AddressDictManager";
    private SQLiteDatabase db;
    private Context mContext;
    /**
     * Each cache holds the result of the latest successful fetch for its level, and the next fetch
     * replaces it rather than adding to it.
     */
    private List<Province> mCurrentProvinces;
    private List<City> mCurrentCities;
    private List<County> mCurrentCounties;
    private List<Street> mCurrentStreets;

    public AddressDictManager(Context context) {
        mContext = context;
    }

    public void insertAddress(List<AdressBean.ChangeRecordsBean> dict){

    }

    /**
     * Fetches provinces with a parent code of 0; the callback may be null, in which case only the
     * cache is updated.
     */
    public void getProvinceList(final OnQueryProvincesSuccess callback) {
        ApiManager.getInitialize(MallService.class)
                .getProvinces(0, 1)
                .enqueue(new CustomCallback<BaseMallBean<List<Province>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseMallBean<List<Province>>> response) {
                        List<Province> result = response.body().getResult();
                        mCurrentProvinces = result;
                        if (callback != null) {
                            callback.onQueryPronvicesSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(String fail) {

                    }
                });
    }

    //按编码查出省
    public Province getProvinceBean(int code) {
        // Linear search by code over the cached provinces that returns the first match, or null
        // when the cache is null, empty or has no match. For example, with cached codes 11, 12 and
        // 13, a lookup for 12 returns the second entry.
        if (mCurrentProvinces != null && mCurrentProvinces.size() > 0) {
            for (int index = 0; index < mCurrentProvinces.size(); index++) {
                if (mCurrentProvinces.get(index).code == code) {
                    return mCurrentProvinces.get(index);
                }
            }
        }
        return null;
    }

    /**
     * Passes parentCode through as given; each call replaces mCurrentCities, so getCityBean
     * afterwards sees only the cities from the most recent call.
     */
    public void getCityList(int parentCode, final OnQueryCitiesSuccess callback) {
        ApiManager.getInitialize(MallService.class)
                .getCities(parentCode, 2)
                .enqueue(new CustomCallback<BaseMallBean<List<City>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseMallBean<List<City>>> response) {
                        List<City> result = response.body().getResult();
                        mCurrentCities = result;
                        if (callback != null) {
                            callback.onQueryCitiesSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(String fail) {

                    }
                });
    }

    /**
     * Uses the same first-match search as getProvinceBean, over the cached cities.
     */
    public City getCityBean(int code) {
        if (mCurrentCities != null && mCurrentCities.size() > 0) {
            for (int index = 0; index < mCurrentCities.size(); index++) {
                if (mCurrentCities.get(index).code == code) {
                    return mCurrentCities.get(index);
                }
            }
        }
        return null;
    }

    /**
     * Replaces the cached counties with those returned for parentCode and passes them to the
     * callback when it is set.
     */
    public void getCountyList(int parentCode, final OnQueryCountiesSuccess callback) {

        ApiManager.getInitialize(MallService.class)
                .getCounties(parentCode, 3)
                .enqueue(new CustomCallback<BaseMallBean<List<County>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseMallBean<List<County>>> response) {
                        List<County> result = response.body().getResult();
                        mCurrentCounties = result;
                        if (callback != null) {
                            callback.onQueryCountiesSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(String fail) {
                    }
                });

    }

    /**
     * Searches only the counties from the latest successful getCountyList result.
     */
    public County getCountyBean(int code) {
        if (mCurrentCounties != null && mCurrentCounties.size() > 0) {
            for (int index = 0; index < mCurrentCounties.size(); index++) {
                if (mCurrentCounties.get(index).code == code) {
                    return mCurrentCounties.get(index);
                }
            }
        }
        return null;
    }

    /**
     * Replaces the cached streets with those returned for parentCode; a null callback only updates
     * the cache.
     */
    public void getStreetList(int parentCode, final OnQueryStreetsSuccess callback) {

        ApiManager.getInitialize(MallService.class)
                .getStreets(parentCode, 4)
                .enqueue(new CustomCallback<BaseMallBean<List<Street>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseMallBean<List<Street>>> response) {
                        List<Street> result = response.body().getResult();
                        mCurrentStreets = result;
                        if (callback != null) {
                            callback.onQueryStreetsSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(String fail) {

                    }
                });
    }

    /**
     * Uses the same first-match search over the cached streets, returning null when nothing is
     * cached or no code matches.
     */
    public Street getStreetBean(int code) {
        if (mCurrentStreets != null && mCurrentStreets.size() > 0) {
            for (int index = 0; index < mCurrentStreets.size(); index++) {
                if (mCurrentStreets.get(index).code == code) {
                    return mCurrentStreets.get(index);
                }
            }
        }
        return null;
    }

    /**
     * These callbacks are called from the network success handlers with the freshly cached list;
     * none of them is called when a fetch fails.
     */
    public interface OnQueryProvincesSuccess {
        void onQueryPronvicesSuccess(List<Province> provinceBeen);
    }

    public interface OnQueryCitiesSuccess {
        void onQueryCitiesSuccess(List<City> cityBeen);
    }

    public interface OnQueryCountiesSuccess {
        void onQueryCountiesSuccess(List<County> countyBeen);
    }

    public interface OnQueryStreetsSuccess {
        void onQueryStreetsSuccess(List<Street> streets);
    }
}
