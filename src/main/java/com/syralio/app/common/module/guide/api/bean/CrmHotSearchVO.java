/*
 * Serializable holder for a single hot-search term, kept as the one content string with no other
 * state.
 */
package com.syralio.app.common.module.guide.api.bean;

import java.io.Serializable;

/**
 * 热门搜索词
 */
public class CrmHotSearchVO implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
