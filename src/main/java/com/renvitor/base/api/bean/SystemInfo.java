/*
 * Holds domain strings, paths and on/off flags as a Serializable holder with one getter and setter
 * per field and no logic beyond the defaults. Two defaults matter: insurance_btn_close starts
 * true, so the insurance switch reads as closed unless something sets it false, and
 * doctor_mall_is_old starts false. The other boolean starts false and every string starts null, so
 * callers must handle missing values.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;

public class SystemInfo implements Serializable {
    private String doctor_domain;
    private String img_domain;
    private String domain_doctor_share;
    /**
     * Defaults to false, unlike insurance_btn_close, which defaults to true.
     */
    private boolean small_routine_btn_close;
    private String doctor_mall_path;
    /**
     * Kept as a String, not a number, so any parsing is left to callers.
     */
    private String photo_seeding_reward;
    //保险icon和开闭字段
    private String insurance_icon;
    private boolean insurance_btn_close = true;//默认不显示保险功能满足条件也不显示
    //保险h5地址
    private String insurance_url;

    //豆丁商城是否是旧版 true 旧版  false 新版
    private boolean doctor_mall_is_old = false;

    public String getDoctor_domain() {
        return doctor_domain;
    }

    public void setDoctor_domain(String doctor_domain) {
        this.doctor_domain = doctor_domain;
    }

    public String getImg_domain() {
        return img_domain;
    }

    public void setImg_domain(String img_domain) {
        this.img_domain = img_domain;
    }

    public String getDomain_doctor_share() {
        return domain_doctor_share;
    }

    public void setDomain_doctor_share(String domain_doctor_share) {
        this.domain_doctor_share = domain_doctor_share;
    }

    public boolean isSmall_routine_btn_close() {
        return small_routine_btn_close;
    }

    public void setSmall_routine_btn_close(boolean small_routine_btn_close) {
        this.small_routine_btn_close = small_routine_btn_close;
    }

    public String getDoctor_mall_path() {
        return doctor_mall_path;
    }

    public void setDoctor_mall_path(String doctor_mall_path) {
        this.doctor_mall_path = doctor_mall_path;
    }

    public String getPhoto_seeding_reward() {
        return photo_seeding_reward;
    }

    public void setPhoto_seeding_reward(String photo_seeding_reward) {
        this.photo_seeding_reward = photo_seeding_reward;
    }

    public String getInsurance_icon() {
        return insurance_icon;
    }

    public void setInsurance_icon(String insurance_icon) {
        this.insurance_icon = insurance_icon;
    }

    public boolean isInsurance_btn_close() {
        return insurance_btn_close;
    }

    /**
     * Passing false is the only way to open the insurance switch, because the field default keeps
     * it closed.
     */
    public void setInsurance_btn_close(boolean insurance_btn_close) {
        this.insurance_btn_close = insurance_btn_close;
    }

    public String getInsurance_url() {
        return insurance_url;
    }

    public void setInsurance_url(String insurance_url) {
        this.insurance_url = insurance_url;
    }

    /**
     * False unless set, so a fresh instance reads as the newer mall.
     */
    public boolean isDoctor_mall_is_old() {
        return doctor_mall_is_old;
    }

    public void setDoctor_mall_is_old(boolean doctor_mall_is_old) {
        this.doctor_mall_is_old = doctor_mall_is_old;
    }
}
