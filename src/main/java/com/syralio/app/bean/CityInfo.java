/*
 * A serializable bean for a group of city names under one initial letter: the letter and the list
 * of names. Neither field is checked or sorted here.
 */
package com.syralio.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按首字母分组的城市
 */
public class CityInfo implements Serializable {
    /**
     * The initial letter, kept as a String and not checked here.
     */
    private String alphabet;
    private List<String> city_list;

    public String getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public List<String> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<String> city_list) {
        this.city_list = city_list;
    }
}
