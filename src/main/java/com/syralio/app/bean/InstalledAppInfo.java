/*
 * Keeps an app's name, package, version name and code, and icon bytes in public fields, with a
 * fixed serialization version.
 */
package com.syralio.app.bean;

import java.io.Serializable;

/**
 * 已安装或安装包中的应用信息
 */
public class InstalledAppInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String appname;
    public String packagename;
    public String versionName;
    public int versionCode;
    public byte[] appicon;
}
