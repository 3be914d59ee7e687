/*
 * Serializable row of an advanced search holding three strings: the logic relation code, the field
 * code and the keyword.
 */
package com.syralio.app.literature.bean;

import java.io.Serializable;

/**
 * 高级检索的一行: 与上一行的逻辑关系、检索字段和关键词(类型码见 LiteratureParams.json)
 */
public class LiteratureAdvancedSearchItemInfo implements Serializable {
    private String logicType;
    private String filterType;
    /**
     * LiteratureAdvancedSearchActivity sends only rows whose keyword is non-empty.
     */
    private String keyword;

    public String getLogicType() {
        return logicType;
    }

    public void setLogicType(String logicType) {
        this.logicType = logicType;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
