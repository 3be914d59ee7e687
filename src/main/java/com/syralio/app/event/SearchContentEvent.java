/*
 * Event bundling the search text, a search info object and a list of session infos, which can be
 * read only through getters; the constructor stores each reference as passed, so the list stays
 * shared with whoever built it.
 */
package com.syralio.app.event;

import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.module.search.bean.SearchSessionInfo;

import java.util.ArrayList;

/**
 * 搜索内容event
 */
public class SearchContentEvent {
    private String content;
    private SearchInfo searchInfo;
    private ArrayList<SearchSessionInfo> sessionInfoList;

    public String getContent() {
        return content;
    }

    public SearchInfo getSearchInfo() {
        return searchInfo;
    }

    public ArrayList<SearchSessionInfo> getSessionInfoList() {
        return sessionInfoList;
    }

    public SearchContentEvent(String content,SearchInfo searchInfo,ArrayList<SearchSessionInfo> sessionInfoList) {
        this.content = content;
        this.searchInfo = searchInfo;
        this.sessionInfoList = sessionInfoList;

    }
}
