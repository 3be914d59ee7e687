/*
 * Plain data holder for three text values, each stored as a String with a getter and setter named
 * exactly after its snake_case field. Nothing is validated, and each value stays null until its
 * setter is called.
 */
package com.syralio.app.common.module.home.api.bean;

public class HomeCaseEntranceBean {
    private String photo_column_txt;
    private String case_help_column_txt;
    private String search_input_text;

    public String getPhoto_column_txt() {
        return photo_column_txt;
    }

    public void setPhoto_column_txt(String photo_column_txt) {
        this.photo_column_txt = photo_column_txt;
    }

    public String getCase_help_column_txt() {
        return case_help_column_txt;
    }

    public void setCase_help_column_txt(String case_help_column_txt) {
        this.case_help_column_txt = case_help_column_txt;
    }

    public String getSearch_input_text() {
        return search_input_text;
    }

    public void setSearch_input_text(String search_input_text) {
        this.search_input_text = search_input_text;
    }
}
