/*
 * A bean that wraps a list of card beans; the list stays null until it is set.
 */
package com.jalvinix.extendrecycler.bean;

import java.util.List;

public class ExtendInfo {
    private List<ExtendCardInfo> items;

    public List<ExtendCardInfo> getItems() {
        return items;
    }

    public void setItems(List<ExtendCardInfo> items) {
        this.items = items;
    }

}
