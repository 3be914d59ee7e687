/*
 * Bean for one ad: id, position, type fields, picture address, target and tracking strings, a
 * nested AdInfo holding a single id, plus imgLocalPath and contentLength. Every field is a String,
 * contentLength included, and every getter and setter stores or returns the value unchanged.
 * Implementing Serializable lets a whole ad, with its AdInfo, be written by Java serialization,
 * e.g. into a Bundle.
 */
package com.melritix.health.ad.bean;

/**
 * 广告：type、type_2、url_native_id、url 决定点击后的跳转，show_url 和 click_url 为第三方曝光、点击监测地址
 */
public class AdResponse implements java.io.Serializable {

    /**
     * Must be Serializable too, because serializing an AdResponse also writes its ad_info field
     * and would otherwise throw NotSerializableException.
     */
    public static class AdInfo implements java.io.Serializable {
        private String ad_vert_id;

        public String getAd_vert_id() {
            return ad_vert_id;
        }

        public void setAd_vert_id(String ad_vert_id) {
            this.ad_vert_id = ad_vert_id;
        }
    }

    private String id;
    private String position_id;//广告位
    private String ad_type;
    private String pic;//图片地址
    /**
     * These four are stored as given; nothing here checks that they agree with one another.
     */
    private String type;
    private String type_2;
    private String url_native_id;
    private String url;
    private String show_url;
    private String click_url;
    /**
     * May be null; it is stored and returned as is.
     */
    private AdInfo ad_info;//第三方广告信息
    private String imgLocalPath;//已下载图片的本地路径
    /**
     * Kept as a String like the other fields, so any numeric use must parse it and handle null.
     */
    private String contentLength;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_2() {
        return type_2;
    }

    public void setType_2(String type_2) {
        this.type_2 = type_2;
    }

    public String getUrl_native_id() {
        return url_native_id;
    }

    public void setUrl_native_id(String url_native_id) {
        this.url_native_id = url_native_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShow_url() {
        return show_url;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public AdInfo getAd_info() {
        return ad_info;
    }

    public void setAd_info(AdInfo ad_info) {
        this.ad_info = ad_info;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public String getContentLength() {
        return contentLength;
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }
}
