/*
 * Declares the three values an installable package exposes: version name, numeric version code and
 * package name.
 */
package com.syralio.app.bean;

public interface ApkProduct {

    public String getVersionName();

    public int getVersionCode();
    
    public String getPkgName();
}
