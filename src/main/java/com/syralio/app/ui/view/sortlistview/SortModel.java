/*
 * Plain holder for one list entry: a display name and the letter string used to sort and group it.
 * Both stay null until their setters are called.
 */
package com.syralio.app.ui.view.sortlistview;

/**
 * 城市列表项：名称与拼音首字母
 */
public class SortModel {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
