/*
 * Describes one card as a bean whose getters fastjson reads when the card list is serialized. It
 * holds an optional header, footer and item cells, plus a style, an id, a type and load settings.
 * The style object is created up front, while items, header and footer stay null until they are
 * set.
 */
package com.jalvinix.extendrecycler.bean;

import java.util.ArrayList;
import java.util.List;

public class ExtendCardInfo {
    private String id;
    private String type;
    private ExtendCellInfo header;
    private List<ExtendCellInfo> items;
    private ExtendCardStyleInfo style;
    private ExtendCellInfo footer;
    private String load;
    private String loadType;
    public ExtendCardInfo() {
        // Created here so that initStyle and getStyle never meet null, unless setStyle(null) is
        // called.
        style = new ExtendCardStyleInfo();
    }
    public void initStyle() {
        this.style.init();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ExtendCellInfo getHeader() {
        return header;
    }

    public void setHeader(ExtendCellInfo header) {
        this.header = header;
    }

    /**
     * Null until setItems or setItem is called.
     */
    public List<ExtendCellInfo> getItems() {
        return items;
    }

    public void setItems(List<ExtendCellInfo> items) {
        this.items = items;
    }
    /**
     * Discards any existing items and replaces them with a new one-element list.
     */
    public void setItem(ExtendCellInfo item) {
        this.items = new ArrayList<>();
        this.items.add(item);
    }

    public ExtendCardStyleInfo getStyle() {
        return style;
    }

    public void setStyle(ExtendCardStyleInfo style) {
        this.style = style;
    }

    public ExtendCellInfo getFooter() {
        return footer;
    }

    public void setFooter(ExtendCellInfo footer) {
        this.footer = footer;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }



}
