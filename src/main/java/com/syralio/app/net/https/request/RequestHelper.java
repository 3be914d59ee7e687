/*
 * Builds the full request URLs for the app's HTTPS endpoints from one shared instance. The
 * constructor reads five base strings from string resources, and each getter appends a fixed path
 * to one of four of them; the path is either a literal or another resource read at call time. The
 * Alipay callback is the fifth base and is returned as stored. serverApiUrl serves most content,
 * ranking, user and message endpoints, userApiUrl the score, order and speed-card ones,
 * serverApiUrlHealth the hospital ones, and apApiUrl the access-point ones. No separator is
 * inserted, so each base must end where its path can follow.
 */
package com.syralio.app.net.https.request;

import com.syralio.app.R;
import com.syralio.app.utils.StringUtil;

public class RequestHelper {
    /**
     * Created eagerly during class initialization, so the constructor's resource reads happen the
     * first time RequestHelper is used; the JVM runs that initialization once, so every caller
     * gets the same instance without locking.
     */
    private static RequestHelper mInstance = new RequestHelper();
    /**
     * The base fields are public and mutable, and getters concatenate at call time, so assigning a
     * new value here changes the result of every getter built on that base from then on.
     */
    public String serverApiUrlHealth;
    public String serverApiUrl;
    public String userApiUrl;
    /**
     * Unlike the other bases this one is private and never has a path appended; getAlipayCallback
     * returns it unchanged.
     */
    private String alipayCallback;
    public String apApiUrl;
    
    public String getAlipayCallback() {
        return alipayCallback;
    }

    public static RequestHelper getInstance() {
        return mInstance;
    }
    
    /**
     * Private, so mInstance is the only instance; each base is read just once here, so a later
     * change to the resource does not reach these fields.
     */
    private RequestHelper(){
        serverApiUrlHealth = StringUtil.getString(R.string.api_health_url);
        serverApiUrl = StringUtil.getString(R.string.api_box_url);
        userApiUrl = StringUtil.getString(R.string.api_user_url);
        alipayCallback = StringUtil.getString(R.string.alipay_notify_url);
        apApiUrl = StringUtil.getString(R.string.api_box_url_box);
    }
    
    /**
     * Resource-backed suffixes like this one are looked up on every call, while the base stays as
     * the constructor read it.
     */
    public String getHomeApp() {
        return serverApiUrl + StringUtil.getString(R.string.homepage_app);
    }
    
    public String getHomeGame() {
        return serverApiUrl + StringUtil.getString(R.string.homepage_game);
    }
    
    public String getHomeVideo() {
        return serverApiUrl + StringUtil.getString(R.string.homepage_video);
    }
    
    public String getHomeNovel() {
        return serverApiUrl + StringUtil.getString(R.string.homepage_novel);
    }
    
    public String getHomeMusic() {
        return serverApiUrl + StringUtil.getString(R.string.homepage_music);
    }
    
    public String getProductStatistics() {
        return serverApiUrl + StringUtil.getString(R.string.api_box_product_statistics);
    }
    
    public String getSearchByKeyword() {
        return serverApiUrl + StringUtil.getString(R.string.api_box_search_by_keyword);
    }
    
    public String getUserCollect() {
        return serverApiUrl + StringUtil.getString(R.string.api_box_collect);
    }
    
    public String getCancelUserCollect() {
        return serverApiUrl + StringUtil.getString(R.string.api_box_cancel_collect);
    }
    
    public String getCancelUserAllCollect() {
        return serverApiUrl + StringUtil.getString(R.string.api_box_cancel_all_collect);
    }
    
    public String getCertainCategory() {
        return serverApiUrl + StringUtil.getString(R.string.api_box_certain_category);
    }
    
    /**
     * Literal suffixes are appended verbatim, so with a base ending in a slash the result is that
     * base followed by user/addUserLog.html. Extensions vary between .htm and .html across these
     * literals, so each must match the server path exactly.
     */
    public String getAddUserLog() {
        return serverApiUrl + "user/addUserLog.html";
    }
    
    public String getLeaveUserLog() {
        return serverApiUrl + "user/userLeaveLog.html";
    }
    
    public String getAddPv() {
        return serverApiUrl + "user_addPv.htm";
    }
    
    public String getAddDownload() {
        return serverApiUrl + "user/download.html";
    }
    
    public String getAddCatCount() {
        return serverApiUrl + "cat_addCatCount.htm";
    }
    
    public String getAddFavorites() {
        return serverApiUrl + StringUtil.getString(R.string.api_box_add_favorite);
    }
    
    public String getDelFavorites() {
        return serverApiUrl + StringUtil.getString(R.string.api_box_del_favorite);
    }
    
    public String getNearStations() {
        return serverApiUrl + "ap_getNearStations.htm";
    }
    
    public String getPushMessage() {
        return serverApiUrl + "push_getMessages.htm";
    }
    
    /**
     * Each ranking getter below wraps its own resource key, so changing a ranking path means
     * editing the resource, not this class.
     */
    public String getGameWeek() {
        return serverApiUrl + StringUtil
                        .getString(R.string.rank_game_week_download);
    }
    
    public String getGameTotal() {
        return serverApiUrl + StringUtil
                        .getString(R.string.rank_game_total_download);
    }
    
    public String getAppWeek() {
        return serverApiUrl + StringUtil
                        .getString(R.string.rank_app_week_download);
    }
    
    public String getAppTotal() {
        return serverApiUrl + StringUtil
                        .getString(R.string.rank_app_total_download);
    }
    
    public String getMovieWeek() {
        return serverApiUrl + StringUtil
                        .getString(R.string.rank_movie_week_download);
    }
    
    public String getVideoWeek() {
        return serverApiUrl + StringUtil
                        .getString(R.string.rank_video_week_download);
    }
    
    public String getNewMovieWeek() {
        return serverApiUrl + StringUtil
                        .getString(R.string.rank_lastweek_new_movie);
    }
    
    public String getNovelWeek() {
        return serverApiUrl + StringUtil
                        .getString(R.string.rank_novel_week_download);
    }
    
    public String getNewNovelWeek() {
        return serverApiUrl + StringUtil
                        .getString(R.string.rank_lastweek_new_book);
    }
    
    public String getTopCount() {
        return serverApiUrl + "top_count.htm";
    }
    
    public String getCheckUpdate() {
        return serverApiUrl + "app_getAppVersion.html";
    }
    
    /**
     * Built on apApiUrl rather than serverApiUrl; getInnerAp is the only other getter using that
     * base.
     */
    public String getOutsideNetworkLineCardRequest() {
        return apApiUrl + "start.js";
    }
    
    public String getListUpgrade() {
        return serverApiUrl + StringUtil
                        .getString(R.string.list_upgrade);
    }
    
    public String upload() {
        return serverApiUrl + "deviceinfo/upload.html";
    }
    
    public String getNecessaryGame() {
        return serverApiUrl + "product/necessaryApp_android_game.html";
    }
    
    public String getNecessaryApp() {
        return serverApiUrl + "product/necessaryApp_android_app.html";
    }
    
    public String getNewProductCount() {
        return serverApiUrl + "homepage/android/count_new_add_product.html";
    }
    
    public String getNewProductList() {
        return serverApiUrl + "homepage/android/list_new_add_product.html";
    }
    
    public String getMyTracesCount() {
        return serverApiUrl + "homepage/android/count_my_traces.html";
    }
    
    public String getUpdateAppCount() {
        return serverApiUrl + "homepage/android/count_need_update_app.html";
    }
    
    /**
     * This and the account and message getters down to deleteMsg all append a user/ path to
     * serverApiUrl.
     */
    public String regist() {
        return serverApiUrl + "user/register.html";
    }
    
    public String descript() {
        return serverApiUrl + "user/getInvitationCode.html";
    }
    
    public String login() {
        return serverApiUrl + "user/login.html";
    }
    
    public String loginSucceedUpload() {
        return serverApiUrl + "user/loginSuccessUpload.html";
    }
    
    public String logOut() {
        return serverApiUrl + "user/logout.html";
    }
    
    public String getMsgCount() {
        return serverApiUrl + "user/count_my_new_pushInfo.html";
    }
    
    public String getMsgList() {
        return serverApiUrl + "user/list_my_pushInfo.html";
    }
    
    public String readMsg() {
        return serverApiUrl + "user/readed_my_new_pushInfo.html";
    }
    
    public String deleteMsg() {
        return serverApiUrl + "user/del_my_pushInfo.html";
    }
    
    public String getInnerAp() {
        return apApiUrl + "ap.html";
    }
    
    public String uploadImg() {
        return serverApiUrl + "user/uploadImg.html";
    }
    
    /**
     * getCode and getRegistCheckNext are the only endpoints under valicode/, both on serverApiUrl.
     */
    public String getCode() {
        return serverApiUrl + "valicode/getcode.html";
    }
    
    public String getRegistCheckNext() {
        return serverApiUrl + "valicode/confirm_valicode.html";
    }
    
    public String resetPwd() {
        return serverApiUrl + "user/resetpwd.html";
    }
    
    public String getMySuggest() {
        return serverApiUrl + "suggest/suggest.html";
    }
    
    public String getPV() {
        return serverApiUrl + StringUtil.getString(R.string.api_box_pv);
    }
    
    public String getIsOnline() {
        return serverApiUrl + "get_isOnline.html";
    }
    
    public String getIsSpeed() {
        return serverApiUrl + "get_isSpeed.html";
    }
    
    /**
     * The score, order and speed-card getters from here to getOrderCanPay use userApiUrl, a base
     * separate from serverApiUrl, so the two may point at different hosts; getScoreProductList is
     * the exception and appends a cgi-bin path to serverApiUrl.
     */
    public String getScore() {
        return userApiUrl + "user/user_get_score.html";
    }
    
    public String getScoreList() {
        return userApiUrl + "user/user_score_detail_list.html";
    }
    public String getOrderList() {
        return userApiUrl + "user/user_order_list.html";
    }
    
    public String getSpeedCardList() {
        return userApiUrl + "score/goods_list.html";
    }
    
    
    public String getSpeedCardDetail() {
        return userApiUrl + "score/goods_detail.html";
    }
    
    
    public String getExchangeSpeedCard() {
        return userApiUrl + "score/score_exchange.html";
    }
    
    
    public String getScoreProductList() {
        return serverApiUrl + "cgi-bin/score_filter.cgi";
    }
    
    public String getNetworkSpeed() {
        return userApiUrl + "user/user_network_speed.html";
    }
    
    public String getUserOpenProduct() {
        return userApiUrl + "user/user_open_product.html";
    }
    
    public String getCreateOrder() {
        return userApiUrl + "score/create_order.html";
    }
    
    public String getDeleteOrder() {
        return userApiUrl + "user/del_order.html";
    }
    
    /**
     * The only userApiUrl getter whose suffix comes from a string resource instead of a literal.
     */
    public String getOrderCanPay() {
        return userApiUrl + StringUtil.getString(R.string.score_order_can_pay);
    }
    
    public String getSsidList() {
        return serverApiUrl + StringUtil.getString(R.string.ssid_list);
    }

    /**
     * The last five getters all use serverApiUrlHealth and share the hos/ path.
     */
    public String getSearchQueue() {
        return serverApiUrlHealth + "hos/queueCall.html";
    }

    public String getQueueState(){
        return serverApiUrlHealth + "hos/getQueueStatus.html";
    }

    public String getCreateArchives() {
        return serverApiUrlHealth + "hos/createHealthRecords.html";
    }

    public String getModifyArchives() {
        return serverApiUrlHealth + "hos/changeHealthRecords.html";
    }

    public String getArchives() {
        return serverApiUrlHealth + "hos/listHealthRecords.html";
    }
}
