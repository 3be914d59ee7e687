/*
 * Serializable holder for an identity-check result, with an audit status, a reason, a time string
 * and an image URL, plus an int page marker. Every field is read and written through plain
 * accessors that do no checks or conversion.
 */
package com.syralio.app.bean;

import java.io.Serializable;

public class DoctorIdentifyInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String audit_status;
	private String reason;
	private String shenhe_time;
	private String img_url;
	
	/**
	 * Starts at 0 until setPageFrom is called, and toString leaves it out.
	 */
	private int pageFrom;
	
	public String getAudit_status() {
		return audit_status;
	}

	public void setAudit_status(String audit_status) {
		this.audit_status = audit_status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getShenhe_time() {
		return shenhe_time;
	}

	public void setShenhe_time(String shenhe_time) {
		this.shenhe_time = shenhe_time;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public int getPageFrom() {
		return pageFrom;
	}

	public void setPageFrom(int pageFrom) {
		this.pageFrom = pageFrom;
	}

	@Override
	public String toString() {
		// A null field prints as the text null, because string concatenation converts it that way.
		return "audit_status : " + audit_status  + " reason : " + reason  + " shenhe_time : " + shenhe_time  + " img_url : " + img_url;
	}
}
