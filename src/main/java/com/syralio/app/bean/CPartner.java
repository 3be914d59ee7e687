/*
 * A serializable bean for a video partner: a name and a generic list of per-episode entries, where
 * T is the entry type the caller chooses.
 */
package com.syralio.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频合作方及其各集地址
 */
public class CPartner<T> implements Serializable {
    private String cp_name;
    /**
     * T has no bound, so an instance serializes only if the list and its elements are
     * serializable.
     */
    private List<T> url;

    public String getCp_name() {
        return cp_name;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public List<T> getUrl() {
        return url;
    }

    public void setUrl(List<T> url) {
        this.url = url;
    }
}
