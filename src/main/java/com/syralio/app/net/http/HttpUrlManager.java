/*
 * Lazily created singleton that hands out endpoint address strings and makes no network calls
 * itself. Four base addresses are read from string resources once, in the constructor. Some
 * getters append a path to those stored bases. Others return addresses written out in full, or
 * join a literal base to a path read from resources on each call. Detail getters return templates
 * with a %1$d placeholder that callers must format.
 */
package com.syralio.app.net.http;

import com.syralio.app.R;
import com.syralio.app.utils.StringUtil;

public class HttpUrlManager {
	public static final String SERVER_HEALTH_ONLINE = "http://mobileapi.service.example/hos/";
	public static final String SERVER_ONLINE = "http://mobileapi.service.example/V2.0/";
	public static final String USER_ONLINE = "https://userapi.service.example/V2.0/";
	

	/**
	 * These are public and mutable, and one instance is shared, so assigning a field changes what
	 * every getter built on it returns for all callers.
	 */
	public String serverApiUrlHealth;
	public String serverApiUrl;
	public String userApiUrl;
	 public String apApiUrl;
	
	private static HttpUrlManager instance;
	public static HttpUrlManager getInstance(){
		// The first call runs the constructor, which reads string resources, so StringUtil must be
		// able to reach resources by then; this check has no locking.
		if (instance == null) {
			instance = new HttpUrlManager();
		}
		return instance;
	}
	public String getApiUrl() {
		return serverApiUrl;
	}

	public String getApiUrlHealth() {
		return serverApiUrlHealth;
	}

	private HttpUrlManager() {
		// Resources are read only here, so a later resource change is not picked up by these
		// fields, while getters that call StringUtil.getString themselves see it on each call.
		serverApiUrlHealth = StringUtil.getString(R.string.api_health_url);
		serverApiUrl = StringUtil.getString(R.string.api_box_url);
		userApiUrl = StringUtil.getString(R.string.api_user_url);
		apApiUrl = StringUtil.getString(R.string.api_box_url_box);
	}


	public String getAp() {
		// The file name is appended with no separator, so the api_box_url_box value must end with
		// a path separator; the same holds for serverApiUrl and userApiUrl below.
		return apApiUrl + "ap.html";
	}

	public String startJs() {
		return apApiUrl + "start.js";
	}

	/***** 判断手机是否连接上我们的网络 ******/
	public String getIsOnline() {
		return serverApiUrl + "get_isOnline.html";
	}

	// ===================健康掌端====================

	// 获取合作医院列表
	public String getHospitalList() {
		// The hospital endpoints use a literal base equal to SERVER_HEALTH_ONLINE rather than
		// serverApiUrlHealth, so changing the resource does not move them.
		return "http://mobileapi.service.example/hos/getHospitalList.html";
	}

	// 获取城市列表
	public String getCityList() {
		return "http://mobileapi.service.example/hos/getCityList.html";
	}

	// 登录
	public String login() {
		// Login uses a literal base equal to SERVER_ONLINE, while register, reset, change password
		// and logout go through serverApiUrl, so the two groups can point at different servers.
		return "http://mobileapi.service.example/V2.0/user/login.html";
	}

	// 提交建议
	public String sendMySuggest() {
		return serverApiUrl + "suggest/suggest.html";
	}

	// 获取验证码
	public String getCode() {
		return serverApiUrl + "valicode/getcode.html";
	}

	// 验证验证码
	public String getRegistCheckNext() {
		return serverApiUrl + "valicode/confirm_valicode.html";
	}

	// 注册
	public String regist() {
		return serverApiUrl + "user/register.html";
	}

	// 重置密码
	public String resetPwd() {
		return serverApiUrl + "user/resetpwd.html";
	}

	// 图书首页
	public String getHomeNovel() {
		return "http://mobileapi.service.example/V2.0/homepage/android/book.html";
	}

	// 图书详情
	public String getHomeNovelDetail() {
		// The %1$d placeholder needs one integer, such as an id, supplied through String.format
		// before use; the game and video detail getters work the same way.
		return "http://mobileapi.service.example/V2.0/book/%1$d.html";
	}

	// 图书周下载排行榜
	public String getNovelRank() {
		// Only the path segment comes from resources, looked up again on every call and joined to
		// the literal base.
		return "http://mobileapi.service.example/V2.0/"+StringUtil.getString(R.string.rank_novel_week_download);
	}

	// 新入热门图书 R.string.rank_lastweek_new_book
	public String getNewNovelWeek() {
		return "http://mobileapi.service.example/V2.0/"+StringUtil.getString(R.string.rank_lastweek_new_book);
	}

	// 推荐产品
	public String getProductRecommend() {
		return "http://mobileapi.service.example/V2.0/product/getRecommends.html";
				
	}

	// 图书搜索
	public String getCertainCategory() {
		return "http://mobileapi.service.example/V2.0/"+StringUtil.getString(R.string.api_box_certain_category);
	}

	// 添加收藏
	public String getAddFavorites() {
		return "http://mobileapi.service.example/V2.0/"+StringUtil.getString(R.string.api_box_add_favorite);
	}

	// 取消收藏
	public String getDelFavorites() {
		return "http://mobileapi.service.example/V2.0/"+StringUtil.getString(R.string.api_box_del_favorite);
	}

	// 用户收藏
	public String getUserCollect() {
		return "http://mobileapi.service.example/V2.0/"+StringUtil.getString(R.string.api_box_collect);
	}

	// 取消用户收藏
	public String getCancelUserCollect() {
		return "http://mobileapi.service.example/V2.0/"+StringUtil.getString(R.string.api_box_cancel_collect);
	}

	// 发现首页
	public String getHomePage() {
		return "http://mobileapi.service.example/V2.0/homepage/android.html";
	}

	// *******************影视*************************

	// 热门影视分类获取
	public String getMoviesHotBanner() {
		return "http://mobileapi.service.example/V2.0/video/banner.html";
	}

	// 游戏首页
	public String getHomeGame() {
		return "http://mobileapi.service.example/V2.0/homepage/android/game.html";
	}

	// 游戏详情
	public String getHomeAppDetail() {
		return "http://mobileapi.service.example/V2.0/game/%1$d.html";
	}

	// 学习首页
	public String getHomeApp() {
		return "http://mobileapi.service.example/V2.0/homepage/android/app.html";
	}

	// 获取”必备APP“
	public String getNecessaryApp() {
		return "http://mobileapi.service.example/V2.0/product/necessaryApp_android_app.html";
	}

	// 获取游戏周下载排行榜
	public String getGameRank() {
		return "http://mobileapi.service.example/V2.0/"+StringUtil.getString(R.string.rank_game_week_download);
	}

	// 学习周下载排行榜
	public String getAppRank() {
		return "http://mobileapi.service.example/V2.0/"+StringUtil.getString(R.string.rank_app_week_download);
	}

	public String getNewProductList(){
		return "http://mobileapi.service.example/V2.0/homepage/android/list_new_add_product.html";
	}
	//根据关键词搜索产品
	public String getSearchByKeyword(){
		return "http://mobileapi.service.example/V2.0/"+StringUtil.getString(R.string.api_box_search_by_keyword);
		
	}
	
	public String getTagFilter(){
		return "http://mobileapi.service.example/V2.0/cgi-bin/tag_filter.cgi";
	}
	//检测更新
	public String getCheckUpdate(){
		return "http://mobileapi.service.example/V2.0/app_getAppVersion.html";
	}
	public String getCheckUpdate2(){
		return "http://mobileapi.service.example/V2.0/app_getAppVersion2.html";
	}

	public String changePwd() {
		return serverApiUrl + "user/changepwd.html";
	}
	
	//上传pv
	public String getPV(){
		return "http://mobileapi.service.example/V2.0/"+StringUtil.getString(R.string.api_box_pv);
	}

	// 影视详情
	public String getHomeVideoDetail() {
		return "http://mobileapi.service.example/V2.0/video/%1$d.html";
	}

	//影视集数详情
	public String getVideoDetailsSplit() {
		return "http://mobileapi.service.example/V2.0/video/split/%1$d.html";
	}
	
	//积分明细
	public String getScoreList(){
		// The score endpoints write out a base equal to USER_ONLINE, while the order and doctor
		// endpoints build on userApiUrl.
		return "https://userapi.service.example/V2.0/user/user_score_detail_list.html";
	}
	//获取用户积分
	public String getScore(){
		return "https://userapi.service.example/V2.0/user/user_get_score.html";
	}
	//获取订单列表
	public String getOrderList(){
		return userApiUrl+"user/user_order_list.html";
	}
	//删除订单
	public String getDeleteOrder(){
		return userApiUrl+"user/del_order.html";
	}
	
	//登录成功上传
	public String loginSucceedUpload() {
		return "http://mobileapi.service.example/V2.0/user/loginSuccessUpload.html";
	}
	//积分兑换列表
	public String getScoreProductList(){
		return "http://mobileapi.service.example/V2.0/cgi-bin/score_filter.cgi";
	}
	//极速卡列表
	public String getSpeedCardList(){
		return "https://userapi.service.example/V2.0/score/goods_list.html";
	}
	//极速卡详情
	public String getSpeedCardDetail(){
		return "https://userapi.service.example/V2.0/score/goods_detail.html";
	}
	//兑换极速卡//生成订单
	public String getExchangeSpeedCard(){
		return "https://userapi.service.example/V2.0/score/score_exchange.html";
	}
	//生成订单
		public String getCreateOrder(){
			return "https://userapi.service.example/V2.0/score/create_order.html";
		}
	//判断是否有极速卡可以支付
	public String getOrderCanPay(){
		// This joins a resource-defined path to a literal base equal to USER_ONLINE.
		return "https://userapi.service.example/V2.0/" + StringUtil.getString(R.string.score_order_can_pay);
	}
	//判断是否可联网支付
	public String getIsSpeed(){
		return "http://mobileapi.service.example/V2.0/get_isSpeed.html";
	}

	//预约挂号科室列表
	public String getDepartmentList(){
		// The appointment endpoints sit under the same literal base as the hospital and city
		// lists.
		return "http://mobileapi.service.example/hos/guahao/getDepartmentList.html";
	}
	//科室医生列表
	public String getDoctorList(){
		return "http://mobileapi.service.example/hos/guahao/getDoctorList.html";
	}
	//我的预约记录列表
	public String getMyYuYueList(){
		return "http://mobileapi.service.example/hos/guahao/mySubcribeList.html";
	}
	//预约详情								
	public String getMyYuYueDetail(){
		return "http://mobileapi.service.example/hos/guahao/subcribeDetail.html";
	}
	//取消预约
	public String getQuXiaoYuYue(){
		return "http://mobileapi.service.example/hos/guahao/cancelSubcribe.html";
	}
	//我的最新阅读
	public String getMyNewRead(){
		return "http://mobileapi.service.example/V2.0/user/myNewRead.html";
	}
	//最新阅读
	public String getReadNew(){
		return "http://mobileapi.service.example/V2.0/user/read_new.html";
	}
	//获取医生审核信息
	public String getDoctorAuditInfo(){
		// The doctor endpoints follow the api_user_url resource through userApiUrl.
		return userApiUrl+"doctor/get_doctor_audit_info.html";
	}
	//上传医生图片
	public String uploadDoctorImg(){
		return userApiUrl+"doctor/uploadImg.html";
	}
	//退出登录
	public String logout() {
		return serverApiUrl + "user/logout.html";
	}
}
