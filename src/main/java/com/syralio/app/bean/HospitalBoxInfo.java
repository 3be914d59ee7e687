/*
 * Holds a hospital name and a total size string behind plain accessors, with no checks or
 * conversion.
 */
package com.syralio.app.bean;

public class HospitalBoxInfo {
	private String hospital_name;
	/**
	 * Kept as text; this class does no parsing and no unit handling.
	 */
	private String total_size;// 尺寸大小

	public String getHospital_name() {
		return hospital_name;
	}

	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}

	public String getTotal_size() {
		return total_size;
	}

	public void setTotal_size(String total_size) {
		this.total_size = total_size;
	}

}
