/*
 * Serializable holder for a home card's title, type and column id string. It has only getters and
 * setters with no checks or defaults, so each field stays null until it is set.
 */
package com.syralio.app.module.home.bean;

import java.io.Serializable;

/**
 * 首页卡片标题; type "clinic" 为临床必读, 其余为病例分析, columnIds 为"查看全部"的栏目
 */
public class MainHomeCardTitleInfo implements Serializable {
    private String title;
    private String type;
    /**
     * Kept as one string; per ClinicRequiredActivity's doc the ids are comma-separated, and
     * nothing here splits them.
     */
    private String columnIds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColumnIds() {
        return columnIds;
    }

    public void setColumnIds(String columnIds) {
        this.columnIds = columnIds;
    }
}
