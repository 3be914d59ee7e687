/*
 * Serializable image reference made of a type, a local path and a resource id that starts at -1.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public int type;
    public String localPath;
    public int resourceId =-1;
}
