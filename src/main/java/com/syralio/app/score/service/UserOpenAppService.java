/*
 * Reports an app launch to the server. start() packs a user id and package name into an intent,
 * and onStartCommand looks up the product id stored for that pair. If one exists, it sends an
 * OpenAppRequest whose success callback sets the row's package status to 1. The last package
 * handled is kept in instance fields, so repeated starts for the same package skip the report
 * while this service instance lives.
 */
package com.syralio.app.score.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.syralio.app.download.cache.DownloadScoreRedeemDB;
import com.syralio.app.net.RequestListener;
import com.syralio.app.net.https.Result;
import com.syralio.app.net.https.request.RequestHelper;
import com.syralio.app.score.request.OpenAppRequest;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;

public class UserOpenAppService extends IntentService {

	private static final String PARAM_USER_ID = "user.id";
	private static final String PARAM_PACKAGE_NAME = "package.name";

	/**
	 * newUserId and newPkgName hold the current intent's extras; userId and pkgName hold the last
	 * package that passed the repeat check.
	 */
	String newUserId, newPkgName;
	String userId = "";
	String pkgName = "";


	public static void start(Context ctx, String userId, String pkgName) {
		Intent intent = new Intent(ctx, UserOpenAppService.class);
		intent.putExtra(PARAM_PACKAGE_NAME, pkgName);
		intent.putExtra(PARAM_USER_ID, userId);
		ctx.startService(intent);
	}


	public UserOpenAppService() {
		super("open_product_service");

	}

	@Override
	protected void onHandleIntent(Intent intent) {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		newUserId = intent.getStringExtra(PARAM_USER_ID);
		newPkgName = intent.getStringExtra(PARAM_PACKAGE_NAME);

		// Only the package name is compared, so the same package under a different user counts as
		// a repeat.
		boolean isSame = newPkgName.equals(pkgName);

		if (!isSame) {
			userId = newUserId;
			pkgName = newPkgName;
			DownloadScoreRedeemDB db = new DownloadScoreRedeemDB(
					getApplicationContext());
			// A product id of 0 or below sends no report, but the package still becomes the
			// remembered one.
			int productId = db.getProductId(userId, pkgName);
			if (productId > 0) {
				// Final copies let the callback update the row for this request even if a later
				// start changes the fields.
				final String reportUserId = userId;
				final String reportPkgName = pkgName;
				OpenAppRequest request = new OpenAppRequest(userId,
						UserUtils.getToken(), String.valueOf(productId),
						APUtils.getApSn(), APUtils.getApSn());
				request.setBaseUrl(RequestHelper.getInstance()
						.getUserOpenProduct());
				request.addCallBack(new RequestListener(false) {
					@Override
					public void callBack(Result result) {
						if (result.isSuc()) {
							DownloadScoreRedeemDB db = new DownloadScoreRedeemDB(
									getApplicationContext());
							db.updatePackageStatus(reportUserId, reportPkgName, 1);
						}
					}
				});
				request.sendRequest();
			}
		}

		// Everything above runs on the main thread before the intent is queued; IntentService then
		// hands the intent to onHandleIntent, which does nothing.
		return super.onStartCommand(intent, flags, startId);
	}
}
