/*
 * Holds a single private package-name constant and no methods.
 */
package com.syralio.app.vplayer.utils;

public class SohuUtils {

    /**
     * 搜狐影音安卓安装包名
     */
    private static final String SOHUPKGNAME = "com.sohu.sohuvideo";
}
