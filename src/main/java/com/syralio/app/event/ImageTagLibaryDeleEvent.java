/*
 * Plain event object that carries one string id, set when it is built.
 */
package com.syralio.app.event;

public class ImageTagLibaryDeleEvent {

	public String id;

	public ImageTagLibaryDeleEvent(String id) {
		super();
		this.id = id;
	}

}
