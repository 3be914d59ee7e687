/*
 * Home tab that inflates its layout once, loads a banner list into an auto-scrolling view and
 * decides when the hospital section appears. If the "isMelritixVisited" preference is false, the
 * section is hidden and a Handler is registered with CommonHandler; a MAIN_SHOW_HOS_ACTION message
 * later reveals it and unregisters. Auto-scroll follows resume and pause. Login-success events
 * delivered through EventBusManager open the screen that matches the event's action.
 */
package com.syralio.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syralio.app.R;
import com.syralio.app.bean.Cat;
import com.syralio.app.common.handler.CommonHandler;
import com.syralio.app.event.LoginSuccessNotifyEvent;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.GetAp;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.score.activity.SpeedCardActivity;
import com.syralio.app.storage.sp.CommonInfoSP;
import com.syralio.app.ui.activity.LoginActivity;
import com.syralio.app.ui.activity.UploadBadgeActivity;
import com.syralio.app.ui.view.LayoutHomeHospital;
import com.syralio.app.ui.view.MyScrollView;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.BroadcastUtils;
import com.syralio.app.utils.JsonTools;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页页面
 */

public class TabFragmentHome extends BaseOldFragment{
	
	private MyScrollView myScrollView;
	/**
	 * On MAIN_SHOW_HOS_ACTION it shows the hospital section and unregisters itself, so it reacts
	 * only once. Other message codes are ignored.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CommonHandler.MAIN_SHOW_HOS_ACTION) {
				mHosLayout.setVisibility(View.VISIBLE);
				CommonHandler.unRegisterHandler();
			}
		}
	};
	
	private LayoutHomeHospital mHosLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		// initView runs only on first inflation, so the banner request goes out once per fragment
		// instance.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tab_home, container, false);
			initView();
		}
		removeParentView(mView);
		EventBusManager.register(this);
		return mView;
	}
	
	private void initView(){		
		mHosLayout = (LayoutHomeHospital) mView.findViewById(R.id.main_hos_layout);
		// When the preference is false the section waits for the handler message; otherwise it
		// shows at once and no handler is registered.
		if (!CommonInfoSP.getBoolean("isMelritixVisited")) {
			CommonHandler.registerHandler(mHandler);
			mHosLayout.setVisibility(View.GONE);
		}else{
			mHosLayout.setVisibility(View.VISIBLE);
		}
		
		myScrollView = (MyScrollView) mView.findViewById(R.id.home_banner);
		String url = "http://mobileapi.app-server.example/hos/hospital_banner/android.html";
		// The query adds the AP serial number as "sn" and "from"=2.
		RequestManager.instance().addRequest(getActivity(),
				UrlUtils.getGetUrl(url, "sn", APUtils.getApSn(), "from", "2"), new JsonListener<JSONObject>() {

					@Override
					public void getResult(JSONObject t) {
						try {
							// The response must hold a "banner" array. If it is missing, a
							// JSONException is logged and the banner is left unset; request errors
							// are ignored entirely.
							JSONArray ja = t.getJSONArray("banner");
							List<Cat> cats = JsonTools.getListObject(ja.toString(),Cat.class);
							myScrollView.setCats(cats);	
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void getError(String errorMsg) {
						
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		myScrollView.startAutoScroll();
		// Sends the GetAp receive broadcast on every resume.
		BroadcastUtils.sendBroadcast(GetAp.RECEIVE_ACTION);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		myScrollView.stopAutoScroll();
	}
	
	public void onEventMainThread(LoginSuccessNotifyEvent event){
		// Only the SPEED_CARD and DOCTOR_VERIFY actions open a screen; any other action is
		// ignored.
		if (event.getAction() == LoginActivity.Action.SPEED_CARD) {
			SpeedCardActivity.show(getActivity());
			
		}else if (event.getAction() == LoginActivity.Action.DOCTOR_VERIFY){
			UploadBadgeActivity.show(getActivity(), 0, "个人资料");
		}
	}
   
	@Override
	public void onDestroy() {
		super.onDestroy();
		GetAp.getInstance().removeWatcher(mHosLayout);
		EventBusManager.unregister(this);
		// A section still hidden means the handler never got its message and is still registered,
		// so it is unregistered here.
		if (mHosLayout != null && mHosLayout.getVisibility() == View.GONE) {
			CommonHandler.unRegisterHandler();
		}
		// Drops queued messages so none reach the handler after destroy.
		mHandler.removeCallbacksAndMessages(null);
	}
}
