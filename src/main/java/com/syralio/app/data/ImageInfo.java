/*
 * Serializable image record with resourceId defaulting to -1, a local path and a type.
 */
package com.syralio.app.data;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	public int resourceId = -1;
	public String localPath;
	public int type;
}
