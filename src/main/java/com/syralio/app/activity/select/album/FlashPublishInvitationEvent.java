/*
 * Carries the image URI posted on the event bus when a gallery cell is tapped; it is empty for the
 * add-picture cell.
 */
package com.syralio.app.activity.select.album;

/**
 * 点击拍照之后发出通知的事件
 * 
 */
public class FlashPublishInvitationEvent {
	private String locImageUri;
	
	public FlashPublishInvitationEvent(String uri) {
		locImageUri=uri;
	}
	
	public String getLocImageUri() {
		return locImageUri;
	}
	public void setLocImageUri(String uri) {
		this.locImageUri = uri;
	}

}
