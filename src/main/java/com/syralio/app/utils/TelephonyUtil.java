/*
 * Holds one shared TelephonyManager and forwards phone, SIM and network queries to it unchanged.
 * initialize must be called with a Context before any getter, because mTm stays null until then
 * and every getter dereferences it.
 */
package com.syralio.app.utils;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * 手机和运营商信息
 *
 */
public class TelephonyUtil {
	private TelephonyManager mTm;
	private Context mContext;
	/**
	 * Created when the class loads, so getInstance always returns this same object.
	 */
	private static TelephonyUtil mInstance = new TelephonyUtil();

	public static TelephonyUtil getInstance() {
		return mInstance;
	}

	/**
	 * Calling this again replaces the stored context and manager, so later queries use the latest
	 * context.
	 */
	public void initialize(Context context) {
		mContext = context;
		mTm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * @see TelephonyManager#CALL_STATE_IDLE
	 * @see TelephonyManager#CALL_STATE_OFFHOOK
	 * @see TelephonyManager#CALL_STATE_RINGING
	 * @return
	 */
	public int getCallState() {
		return mTm.getCallState();
	}

	public CellLocation getCellLocation() {
		return mTm.getCellLocation();
	}

	public String getDeviceId() {
		return mTm.getDeviceId();
	}

	public String getDeviceSoftwareVersion() {
		return mTm.getDeviceSoftwareVersion();
	}

	public String getLine1Number() {
		return mTm.getLine1Number();
	}

	public List<NeighboringCellInfo> getNeighboringCellInfo() {
		return mTm.getNeighboringCellInfo();
	}

	public String getNetworkCountryIso() {
		return mTm.getNetworkCountryIso();
	}

	public String getNetworkOperator() {
		return mTm.getNetworkOperator();
	}

	public String getNetworkOperatorName() {
		return mTm.getNetworkOperatorName();
	}

	public int getNetworkType() {
		return mTm.getNetworkType();
	}

	public int getPhoneType() {
		return mTm.getPhoneType();
	}

	public String getSimCountryIso() {
		return mTm.getSimCountryIso();
	}

	public String getSimOperator() {
		return mTm.getSimOperator();
	}

	public String getSimOperatorName() {
		return mTm.getSimOperatorName();
	}

	public String getSimSerialNumber() {
		return mTm.getSimSerialNumber();
	}

	public int getSimState() {
		return mTm.getSimState();
	}

	public String getSubscriberId() {
		return mTm.getSubscriberId();
	}

	public String getVoiceMailAlphaTag() {
		return mTm.getVoiceMailAlphaTag();
	}

	public String getVoiceMailNumber() {
		return mTm.getVoiceMailNumber();
	}

	public boolean hasIccCard() {
		return mTm.hasIccCard();
	}

	/**
	 * Like every getter here, this only forwards to the manager and adds no caching or checks.
	 */
	public boolean isNetworkRoaming() {
		return mTm.isNetworkRoaming();
	}
}
