/*
 * Tracks the current access point: setAp caches an APinfo in memory and writes its fields to
 * CommonInfoSP. The getters read the cached object first and fall back to the stored values,
 * defaulting to DEFAULT_SN, so the values outlive a restart. lastHospitalSn is separate and kept
 * only in memory.
 */
package com.syralio.app.utils;

import com.syralio.app.bean.APinfo;
import com.syralio.app.storage.sp.CommonInfoSP;

public class APUtils {

	public static String DEFAULT_SN = "000000000000";
	
	private static String AP_SN = "melritix_wifi_ap_sn";
	private static String AREA_CODE = "melritix_wifi_area_code";
	private static String BIZ_CODE = "melritix_wifi_biz_code";
	private static String CITY_CODE = "melritix_wifi_city_code";
	private static String PROVINCE_CODE = "melritix_wifi_province_code";
	private static String STATION_ID = "melritix_wifi_station_code";
	private static String STATION_NAME = "melritix_wifi_station_name";
	private static String STATION_SPEED_STATUS = "melritix_wifi_is_speed_available";
	
	private static APinfo info;

	private static String lastHospitalSn = DEFAULT_SN;
	
	public static boolean isMelriTixWifi(String ap_sn) {
		// ap_sn must be non-null; any value other than DEFAULT_SN counts as true.
		return !ap_sn.equals(DEFAULT_SN);
	}
	
	public static void setAp(APinfo info) {
		APUtils.info = info;
		// info must be non-null, since writeAP2SP reads each field from it.
		writeAP2SP(info);
	}

	/**
	 * 当前AP和info相等吗？
	 * 
	 * @param info
	 * @return 是true，否false
	 */
	public static boolean equals(APinfo info) {
		if (APUtils.info == null || info == null) {
			return false;
		}
		// Matches by ap_sn alone; returns false when either side is null.
		return APUtils.info.getAp_sn().equals(info.getAp_sn());
	}

	/**
	 * 把APinfo写到SP
	 * 
	 * @param info
	 */
	private static void writeAP2SP(APinfo info) {
		CommonInfoSP.setString(AP_SN, info.getAp_sn());
		CommonInfoSP.setString(AREA_CODE,info.getArea_code());
		CommonInfoSP.setString(BIZ_CODE,info.getBiz_code());
		CommonInfoSP.setString(CITY_CODE,info.getCity_code());
		CommonInfoSP.setString(PROVINCE_CODE,info.getProvince_code());
		CommonInfoSP.setString(STATION_ID,info.getStation_id());
		CommonInfoSP.setString(STATION_NAME,info.getStation_name());
		CommonInfoSP.setBoolean(STATION_SPEED_STATUS,info.isSpeedAvailable());
	}

	/**
	 * 获取ap_sn
	 * */
	public static String getApSn() {
		return info != null ? info.getAp_sn() : CommonInfoSP.getString(AP_SN, DEFAULT_SN);
	}
	
	/**
	 * 站点状态
	 * */
	public static boolean isSpeedAvailable() {
		// Without a cached APinfo, the flag written by the last setAp is used.
		return info != null ? info.isSpeedAvailable() : CommonInfoSP.getBoolean(STATION_SPEED_STATUS);
	}

	public static String getBizCode() {
		// Like getApSn, falls back to DEFAULT_SN when no biz code has been stored.
		return info != null ? info.getBiz_code() : CommonInfoSP.getString(BIZ_CODE, DEFAULT_SN);
	}

	public static String getLastHospitalSn() {
		return lastHospitalSn;
	}

	public static void setLastHospitalSn(String lastHospitalSn) {
		APUtils.lastHospitalSn = lastHospitalSn;
	}
}
