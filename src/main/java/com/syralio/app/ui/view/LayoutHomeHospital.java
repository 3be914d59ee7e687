/*
 * Home-screen hospital-services block with four fixed slots and a hospital logo. The constructor
 * finds the views through parallel ID arrays, registers with GetAp as a HomeRefreshWatcher, and
 * requests the service list for the last hospital serial; update(true) sends that request again.
 * The response fills the slots in list order, hides unused slots, and gives each slot a click that
 * opens a native screen or a web page. The logo is shown only when a logo URL is present and
 * isMelriTixWifi accepts the current AP serial.
 */
package com.syralio.app.ui.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.HealthService;
import com.syralio.app.bean.HospitalService;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.GetAp;
import com.syralio.app.net.http.ImageLoader;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.activity.NetworkErrorActivity;
import com.syralio.app.ui.activity.WebBridgeActivity;
import com.syralio.app.ui.view.listener.HomeRefreshWatcher;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.NetWorkUtil;
import com.syralio.app.utils.StringUtil;
import com.garlevel.health.guahao.activity.GuaHaoDepartmentActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 首页-全院服务
 */
public class LayoutHomeHospital extends RelativeLayout implements HomeRefreshWatcher {

	/**
	 * The ID arrays are parallel: index i in each one belongs to slot i. The view arrays below are
	 * sized 4 to match, so a longer ID array would overflow them in initView.
	 */
	private int[] layoutId = new int[]{R.id.home_hospital_service_layout1,
			R.id.home_hospital_service_layout2,
			R.id.home_hospital_service_layout3,
			R.id.home_hospital_service_layout4};
	private int[] imageId = new int[]{R.id.home_hospital_service_iamge1,
			R.id.home_hospital_service_iamge2,
			R.id.home_hospital_service_iamge3,
			R.id.home_hospital_service_iamge4};

	private int[] titleId = new int[]{R.id.home_hospital_service_title1,
			R.id.home_hospital_service_title2,
			R.id.home_hospital_service_title3,
			R.id.home_hospital_service_title4};
	private int[] titleSubId = new int[]{R.id.home_hospital_service_title_sub1,
			R.id.home_hospital_service_title_sub2,
			R.id.home_hospital_service_title_sub3,
			R.id.home_hospital_service_title_sub4};

	private int[] nostartId = new int[]{R.id.home_hospital_service_nostart1,
			R.id.home_hospital_service_nostart2,
			R.id.home_hospital_service_nostart3,
			R.id.home_hospital_service_nostart4};


	private RelativeLayout[] layouts = new RelativeLayout[4];
	private ImageView[] imageViews = new ImageView[4];
	private TextView[] titles = new TextView[4];
	private TextView[] titleSubs = new TextView[4];
	private ImageView[] nostartImageViews = new ImageView[4];
	private ImageView logo;


	public LayoutHomeHospital(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.layout_home_hospital, this);
		for (int i = 0; i < layoutId.length; i++) {
			layouts[i] = (RelativeLayout) findViewById(layoutId[i]);
		}

		for (int i = 0; i < imageId.length; i++) {
			imageViews[i] = (ImageView) findViewById(imageId[i]);
		}
		for (int i = 0; i < titleId.length; i++) {
			titles[i] = (TextView) findViewById(titleId[i]);
		}

		for (int i = 0; i < titleSubId.length; i++) {
			titleSubs[i] = (TextView) findViewById(titleSubId[i]);
		}

		// The loop bound comes from titleSubId but indexes nostartId; this relies on both having
		// four entries.
		for (int i = 0; i < titleSubId.length; i++) {
			nostartImageViews[i] = (ImageView) findViewById(nostartId[i]);
		}
		logo = (ImageView) findViewById(R.id.home_hospital_logo);
		GetAp getap = GetAp.getInstance();
		// GetAp keeps this view as a watcher and calls update(boolean) when it decides a refresh
		// is due.
		getap.addWatcher(this);
		refresh();
	}

	private void refresh() {
		String url = "http://mobileapi.wifi-clinic.example/hos/getServices2.html";
		// If the package lookup fails, an empty app_version is still sent.
		String version = "";
		try {
			PackageManager manager = getContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Uses the last hospital serial rather than the current AP serial, with platform_os=1 and
		// from=2.
		url = UrlUtils.getGetUrl(url, "sn", APUtils.getLastHospitalSn(), "platform_os", "1",
				"app_version", version, "from", "2");
		RequestManager.instance().addRequest(getContext(), url, new JsonListener<JSONObject>() {
			@Override
			public void getResult(JSONObject t) {
				// A null response is ignored, and getError does nothing, so a failed refresh keeps
				// the previous content.
				if (t != null) {
					HospitalService hospitalService = JsonTools.getObject(t.toString(), HospitalService.class);
					flushView(hospitalService);
				}
			}

			@Override
			public void getError(String errorMsg) {

			}
		});
	}

	private void flushView(final HospitalService hospitalService) {
		List<HealthService> healthServices = hospitalService.getHealthService();
		// Slots past the list end become INVISIBLE, so they keep their space. For example, with 2
		// services, slots 2 and 3 are hidden and slots 0 and 1 are filled.
		if (healthServices.size() < imageViews.length) {
			for (int i = healthServices.size(); i < imageViews.length; i++) {
				layouts[i].setVisibility(View.INVISIBLE);
			}
		}
		// If there are more than four services, the extras are dropped.
		int size = Math.min(healthServices.size(), imageViews.length);
		for (int i = 0; i < size; i++) {
			HealthService healthService = healthServices.get(i);
			ImageLoader.getInstance().displayImage(healthService.getImg_url(), imageViews[i],
					0, false, true);
			// Set visible again because an earlier refresh with a shorter list may have hidden
			// this slot.
			layouts[i].setVisibility(View.VISIBLE);
			titles[i].setText(healthService.getTitle());
			titleSubs[i].setText(healthService.getTitle_sub());
			// Each refresh attaches a new listener that replaces the previous one and holds the
			// newest service and station id.
			layouts[i].setOnClickListener(new LayoutClickListener(healthService,
					hospitalService.getStation_id()));
		}
		if (!StringUtil.isEmpty(hospitalService.getLogo_url())
				&& APUtils.isMelriTixWifi(APUtils.getApSn())) {
			ImageLoader.getInstance().displayImage(hospitalService.getLogo_url(), logo,
					0, false, true);
			logo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click does nothing while the hospital title is empty.
					if (StringUtil.isNotEmpty(hospitalService.getTitle())) {
						WebBridgeActivity.showWithTitle(getContext(),
								hospitalService.getWeb_site_url(),
								hospitalService.getTitle());
					}
				}
			});
			logo.setVisibility(View.VISIBLE);
		} else {
			logo.setVisibility(View.GONE);
		}
	}

	@Override
	public void update(boolean needRefresh) {
		// update(false) is ignored; only true triggers a new request.
		if (needRefresh) {
			refresh();
		}
	}

	/**
	 * Checks native_id before h5_url. A non-empty native_id other than "1" makes the click do
	 * nothing, even when an h5_url is present.
	 */
	private class LayoutClickListener implements OnClickListener {

		HealthService hs;
		String stationId;

		public LayoutClickListener(HealthService healthService, String stationId) {
			this.hs = healthService;
			this.stationId = stationId;
		}

		@Override
		public void onClick(View v) {
			// native_id "1" opens department selection for the station id after a network check;
			// otherwise a non-empty h5_url opens as a titled web page.
			if (StringUtil.isNotEmpty(hs.getNative_id())) {
				//用native_id判断是什么功能
				if (hs.getNative_id().equals("1")) {
					//点击自助挂号
					if (!NetWorkUtil.isNetworkAvailable(getContext())) {
						NetworkErrorActivity.show(getContext());
					} else {
						GuaHaoDepartmentActivity.show(getContext(), stationId);
					}
				}
			} else if (StringUtil.isNotEmpty(hs.getH5_url())) {
				WebBridgeActivity.showWithTitle(getContext(), hs.getH5_url(), hs.getTitle());
			}
		}
	}
}
