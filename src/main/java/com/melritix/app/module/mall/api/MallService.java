/*
 * Declares the Retrofit endpoints of the points mall: region and address lookup and upkeep, order
 * listing, tracking and confirmation, goods browsing and exchange, score queries and cash-out, and
 * a Weixin info lookup. Each method only builds a Call, and nothing is sent until the caller
 * executes or enqueues it; a Call can run once. All replies except the IP lookup come wrapped in
 * BaseMallBean, whose type argument selects how the payload is converted. Calls that declare the
 * raw type leave the payload untyped. Relative paths resolve against the Retrofit instance's base
 * URL, while the IP lookup's absolute URL replaces it.
 */
package com.melritix.app.module.mall.api;

import com.melritix.app.module.mall.address.select.selector.bean.City;
import com.melritix.app.module.mall.address.select.selector.bean.County;
import com.melritix.app.module.mall.address.select.selector.bean.Province;
import com.melritix.app.module.mall.address.select.selector.bean.Street;
import com.melritix.app.module.mall.api.bean.AddressDetailBean;
import com.melritix.app.module.mall.api.bean.BaseMallBean;
import com.melritix.app.module.mall.api.bean.BindResultInfo;
import com.melritix.app.module.mall.api.bean.IPBean;
import com.melritix.app.module.mall.api.bean.MallGoodsBean;
import com.melritix.app.module.mall.api.bean.MallGoodsDetailBean;
import com.melritix.app.module.mall.api.bean.MallOrderBean;
import com.melritix.app.module.mall.api.bean.OrderTrackBean;
import com.melritix.app.module.mall.api.bean.SaveAddressRequest;
import com.melritix.app.module.mall.api.bean.ScoreInfoBean;
import com.melritix.app.module.mall.api.bean.WithdrawScoreRequest;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MallService {


    /**
     * The four region lookups hit one endpoint with the same code and grade parameters and differ
     * only in the element type the reply is converted into, so the caller must pick the method
     * that matches the grade it requests.
     */
    @GET("mall/address/link/list")
    Call<BaseMallBean<List<Province>>> getProvinces(@Query("code") int code,@Query("grade") int grade);

    @GET("mall/address/link/list")
    Call<BaseMallBean<List<City>>> getCities(@Query("code") int code,@Query("grade") int grade);

    @GET("mall/address/link/list")
    Call<BaseMallBean<List<County>>> getCounties(@Query("code") int code,@Query("grade") int grade);

    @GET("mall/address/link/list")
    Call<BaseMallBean<List<Street>>> getStreets(@Query("code") int code,@Query("grade") int grade);

    /**
     * Page and limit are ints, so they are always sent, while Retrofit omits a String query
     * parameter whose value is null, so a null deptNo or uid is left out of the URL.
     */
    @GET("mall/address/list")
    Call<BaseMallBean<List<AddressDetailBean>>> getAddressList(@Query("deptNo") String deptNo,@Query("page") int page, @Query("limit") int limit, @Query("uid") String uid);


    @GET("mall/address/detail")
    Call<BaseMallBean<AddressDetailBean>> getAddressDetail(@Query("id") String addressId);

    @GET("mall/score/getScoreInfo")
    Call<BaseMallBean<ScoreInfoBean>> queryScoreInfo(@Query("uid")String uid);

    /**
     * The request object is serialized into the body by the configured converter; the raw wrapper
     * reply exposes only its result fields.
     */
    @POST("mall/address/modify")
    Call<BaseMallBean> modifyAddress(@Body SaveAddressRequest saveAddressRequest);

    /**
     * Index and number travel under the query names page and limit, the same paging pair the
     * address and goods lists use.
     */
    @GET("mall/order/list")
    Call<BaseMallBean<List<MallOrderBean>>> queryExchangeList(@Query("page") int index, @Query("limit") int number, @Query("uid") String uid);

    @GET("mall/order/detail")
    Call<BaseMallBean<MallOrderBean>> getOrderDetail(@Query("id") String orderId);

    @GET("mall/order/track/list")
    Call<BaseMallBean<List<OrderTrackBean>>> getOrderTrackList(@Query("orderId") String  orderId);

    /**
     * This state change is sent as a GET with both identifiers in the query string.
     */
    @GET("mall/order/confirm")
    Call<BaseMallBean> onConfirmDeliveryGoods(@Query("orderId") String orderId, @Query("uid") String uid);

    /**
     * Goods and address ids both go as query parameters, and the payload comes back as a String.
     */
    @GET("mall/order/exchange")
    Call<BaseMallBean<String>> onExchange(@Query("goodsId") String goodsId, @Query("addressId") String addressId);

    /**
     * Removal is also a GET keyed by the address id, answered with a raw wrapper.
     */
    @GET("mall/address/remove")
    Call<BaseMallBean> deleteAddress(@Query("id") String addressId);

    /**
     *获取商品分类列表
     */
    @GET("mall/goods/list")
    Call<BaseMallBean<List<MallGoodsBean>>> getGoodsList(@Query("type") int type, @Query("page") int page, @Query("limit") int limit);

    /**
     *获取商品详细信息
     */
    @GET("mall/goods/detail")
    Call<BaseMallBean<MallGoodsDetailBean>> getGoodsDetail(@Query("id") String id, @Query("deptNo") String orgId, @Query("uid") String uid);

    /**
     * Takes only deptNo and, unlike the plain goods list, has no paging parameters.
     */
    @GET("mall//goods/hot/list")
    Call<BaseMallBean<List<MallGoodsBean>>> getGoodsHotList(@Query("deptNo") String deptNo);

    /**
     * 积分提现的接口
     */
    @POST("mall/score/doScoreCash")
    Call<BaseMallBean> withdrawScore(@Body WithdrawScoreRequest withdrawScoreRequest);

    /**
     * 获取微信的信息
     */
    @POST("mall/weixinAuth/getWxInfo")
    Call<BaseMallBean<BindResultInfo>> getWeixinInfo(@Body Map<String,Object> params);

    /**
     * 获取外网请求的IP地址
     */
    @GET("http://api.example/webapi/data/service/ip")
    Call<IPBean> requestIP();
}
