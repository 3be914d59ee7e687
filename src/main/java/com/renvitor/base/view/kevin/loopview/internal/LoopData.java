package com.renvitor.base.view.kevin.loopview.internal;

import java.util.List;

/**
 * 轮播数据: the pages of a loop view, each an ItemData.
 */
public class LoopData {

    public List<ItemData> items;

    /**
     * One page: its picture, where a tap leads (link / wapUrl, after type, type2 and
     * url_native_id for native screens), its text and any object behind it.
     */
    public class ItemData {
        public String id;
        public String imgUrl;
        public String link;
        public String descText;
        public String type;
        public String type2;
        public String url_native_id;
        public String wapUrl;
        public Object object;
    }
}
