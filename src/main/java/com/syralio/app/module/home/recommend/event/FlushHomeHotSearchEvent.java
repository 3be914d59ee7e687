/*
 * Event object holding one search text, set in the constructor and only read back through its
 * getter.
 */
package com.syralio.app.module.home.recommend.event;

public class FlushHomeHotSearchEvent {

    private String searchTxt;

    public FlushHomeHotSearchEvent(String searchTxt){
        this.searchTxt = searchTxt;
    }

    public String getSearchTxt() {
        return searchTxt;
    }
}
