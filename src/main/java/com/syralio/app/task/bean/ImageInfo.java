/*
 * Serializable image record: a local path, or a resource id (-1 by default), and a type.
 */
package com.syralio.app.task.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable{
    public String localPath;
    public int resourceId=-1;
    public int type;
}
