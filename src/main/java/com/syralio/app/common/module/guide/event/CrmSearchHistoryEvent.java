/*
 * Event holding a search result and a from string. Both are set once in the constructor and are
 * only read afterwards.
 */
package com.syralio.app.common.module.guide.event;

/**
 * 药物事件搜索记录
 */
public class CrmSearchHistoryEvent {
    private String searchResult;
    private String from;

    public CrmSearchHistoryEvent(String searchResult, String from) {
        this.searchResult = searchResult;
        this.from = from;
    }

    public String getSearchResult() {
        return searchResult;
    }


    public String getFrom() {
        return from;
    }
}
