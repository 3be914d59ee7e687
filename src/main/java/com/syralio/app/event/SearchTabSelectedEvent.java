/*
 * Event carrying which search type tab was selected, as a SearchActivity.SearchType value fixed at
 * construction.
 */
package com.syralio.app.event;

import com.syralio.app.module.search.SearchActivity;

public class SearchTabSelectedEvent {
    private SearchActivity.SearchType searchType;

    public SearchActivity.SearchType getSearchType() {
        return searchType;
    }

    public SearchTabSelectedEvent(SearchActivity.SearchType searchType) {
        this.searchType = searchType;
    }
}
