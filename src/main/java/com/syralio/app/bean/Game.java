/*
 * Game entry of the catalogue: a Product whose constructor tags it as ProductType.GAME and which
 * adds source, version, OS version, language, package, version name and modify-time strings. It
 * fulfils ApkProduct from app_version_name, app_version and app_package, and turns the version
 * string into an int code. The methods for singer, duration, episodes, set and category return
 * fixed values rather than reading any field.
 */
package com.syralio.app.bean;

import com.syralio.app.R;
import com.syralio.app.utils.StringUtil;

public class Game extends Product implements ApkProduct {

    private static final long serialVersionUID = 1L;

    private String source; // 数据来源
    private String app_version; // 版本号
    private String app_osversion; // 适配系统版本
    private String app_language; // 语言版本
    private String app_package;
    private String app_version_name;
    private String gmt_modifytime; // 修改时间

    public Game() {
        // Set here so each new Game reports GAME without the caller doing it; a later
        // setProductType call can still change it.
        setProductType(ProductType.GAME);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setApp_osversion(String app_osversion) {
        this.app_osversion = app_osversion;
    }

    public void setApp_language(String app_language) {
        this.app_language = app_language;
    }

    public String getApp_package() {
        return app_package;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    public String getApp_version_name() {
        return app_version_name;
    }

    public void setApp_version_name(String app_version_name) {
        this.app_version_name = app_version_name;
    }

    public String getDuration() {
        return null;
    }

    public String getSingerName() {
        return null;
    }

    public boolean isFinished() {
        return false;
    }

    public int getEpisodeTotal() {
        return 0;
    }

    public int getAvailableEpisode() {
        return 0;
    }

    public String getGmt_modifytime() {
        return gmt_modifytime;
    }

    public void setGmt_modifytime(String gmt_modifytime) {
        this.gmt_modifytime = gmt_modifytime;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getApp_osversion() {
        return app_osversion;
    }

    public String getApp_language() {
        return app_language;
    }

    public boolean isApplication() {
        return true;
    }
    
    public boolean isMultiEpisode() {
        return false;
    }
    
    /**
     * Returns the CODE_GAME constant directly, which matches the initial value of
     * ProductType.GAME.
     */
    public String getType() {
        return CODE_GAME;
    }
    
    public int getDefaultResourceId() {
        return R.drawable.icon_default_horizontal;
    }

    /**
     * Returns the app-name string resource id, not a numeric category.
     */
    public int getCategory() {
        return R.string.app_name;
    }

    public String getSet() {
        return "1";
    }
    
    public String getVersionName() {
        return app_version_name;
    }

    public int getVersionCode() {
        // When StringUtil.isEmpty reports the string empty the code is 0. Otherwise the string is
        // parsed, so "12" gives 12, and a non-numeric string such as "1.2" throws
        // NumberFormatException.
        return StringUtil.isEmpty(app_version)? 0 : Integer.valueOf(app_version);
    }
    
    public String getPkgName() {
        return app_package;
    }
}
