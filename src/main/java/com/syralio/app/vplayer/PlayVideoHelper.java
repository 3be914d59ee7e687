/*
 * Builds the intent that launches the player activity and records a statistics entry for the
 * played product. The extra keys and type codes defined here are the ones
 * NewSohuVideoPlayerActivity reads back in setPlayerData.
 */
package com.syralio.app.vplayer;

import android.content.Context;
import android.content.Intent;

import com.syralio.app.bean.Product;
import com.syralio.app.manager.StatisticsManager;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.vplayer.utils.VideoPlayInfo;

public class PlayVideoHelper {
	/**key合作方标**/
	public static final String APIKEY = "YOUR_API_KEY";			//APIKEY
	
	public static final String APPKEY = "YOUR_APP_KEY";
	
	/**
	 * NewSohuVideoPlayerActivity.handleIntent only plays intents carrying this action.
	 */
	public static final String ACTION_PLAY = "garlevel.sohu.intent.action.PLAYVIDEO";

	/**
	 * 视频ID
	 */
	public static final String EXTRA_ID = "sohu_id";
	
	public static final String EXTRA_APPKEY = "sohu_appkey";
	
	/**
	 * 视频类型
	 */
	public static final String EXTRA_TYPE = "sohu_type";
	
	/**
	 * 视频来源站点
	 */
	public static final String EXTRA_SITE = "sohu_site";
	
	/**
	 * 视频aid
	 */
	public static final String EXTRA_AID = "sohu_aid";
	
	/**
	 * 视频vid
	 */
	public static final String EXTRA_VID = "sohu_vid";
	
	/**
	 * 播放地址
	 */
	public static final String EXTRA_ONLINEURL = "sohu_onlineurl";
	
	/**
	 * 视频播放起始位置
	 */
	public static final String EXTRA_STARTPOSITION = "sohu_startposition";
	
	/**
	 * 视频名称
	 */
	public static final String EXTRA_VIDEONAME = "video_name";
	
	public static final String EXTRA_PRODUCT = "extra_product";
	
	public static final String EXTRA_ISSPEEDED = "is_speeded";
	
	/**
	 * Type codes read back by setPlayerData. That method treats any other value as unplayable.
	 */
	public static final int TYPE_FOR_SOHU = 1;
	
	public static final int TYPE_FOR_ONLINE = 5;
	
	public static void play(Context context,VideoPlayInfo playInfo) {
		// Only online items start the player. The statistics call below still runs when isOnline
		// is false.
		if (playInfo.isOnline) {
			Intent intent = new Intent(ACTION_PLAY);
			intent.putExtra(PlayVideoHelper.EXTRA_STARTPOSITION, 0);
			intent.putExtra(PlayVideoHelper.EXTRA_VIDEONAME, playInfo.videoName);
			// Uses the aid/vid path when the item is flagged isSohu and has a non-empty vid. vid
			// must be a decimal number, or Long.parseLong throws. Every other item plays from its
			// path as a URL.
			if (playInfo.isSohu && (!StringUtil.isEmpty(playInfo.vid))) {
				intent.putExtra(PlayVideoHelper.EXTRA_TYPE, PlayVideoHelper.TYPE_FOR_SOHU);
				intent.putExtra(PlayVideoHelper.EXTRA_AID, 0);
				intent.putExtra(PlayVideoHelper.EXTRA_VID,Long.parseLong(playInfo.vid));
				intent.putExtra(PlayVideoHelper.EXTRA_SITE, 1);
				intent.putExtra(PlayVideoHelper.EXTRA_ISSPEEDED, false);
				context.startActivity(intent);
			} else {
				intent.putExtra(PlayVideoHelper.EXTRA_TYPE,PlayVideoHelper.TYPE_FOR_ONLINE);
				intent.putExtra(PlayVideoHelper.EXTRA_ONLINEURL, playInfo.path);
				intent.putExtra(PlayVideoHelper.EXTRA_ISSPEEDED, playInfo.isSpeed);
				context.startActivity(intent);
			}
			
		}
		
		//统计
		StatisticsManager.addDownloadStatistics(context, "1", playInfo.productId, Product.ProductType.VIDEO);
	}
}
