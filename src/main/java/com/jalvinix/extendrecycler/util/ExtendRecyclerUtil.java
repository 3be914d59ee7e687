/*
 * Helpers that convert cell data into beans with fastjson, and that wrap raw objects into typed
 * cell beans. The BaseCell overloads read the cell's "data" parameter and pass it to the
 * content-based overloads.
 */
package com.jalvinix.extendrecycler.util;

import com.alibaba.fastjson.JSONObject;
import com.jalvinix.extendrecycler.bean.ExtendCellInfo;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ExtendRecyclerUtil {

    /**
     * 解析成绑定的 JavaBean 对象
     * @param baseCell 数据所在的 cell
     * @param <T> 指定的 javaBean
     * @return 解析后的对象
     */
    public static final <T> T parseItemObject(BaseCell baseCell, Class<T> clazz) {
        String data = baseCell.optStringParam("data");
        return parseItemObject(data, clazz);
    }

    public static final <T> T parseItemObject(String content, Class<T> clazz) {
        // Asking for String returns the content unchanged, without parsing it; any other class is
        // parsed by fastjson.
        if (clazz == String.class) {
            return (T) content;
        }
        return JSONObject.parseObject(content, clazz);
    }

    public static final <T> List<T> parseItemList(BaseCell baseCell, Class<T> clazz) {
        JSONArray dataArray = baseCell.optJsonArrayParam("data");
        return parseItemList(dataArray, clazz);
    }

    public static final <T> List<T> parseItemList(JSONArray dataArray, Class<T> clazz) {
        // A null array gives null, not an empty list.
        if (dataArray == null) {
            return null;
        }
        List<T> dest = new ArrayList<>();

        int length = dataArray.length();
        for (int i = 0; i < length; i++) {
            try {
                // Each element is read as text and parsed separately. An element that getString
                // rejects is logged and skipped, so the result can be shorter than the array.
                String string = dataArray.getString(i);
                T model = JSONObject.parseObject(string, clazz);
                dest.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dest;
    }

    /**
     * Each element becomes one cell with the same type. For example, type "a" with two elements
     * gives two cells of type "a". A null or empty input gives an empty list, never null.
     */
    public static List<ExtendCellInfo> registerData(String type,List datas){
        List<ExtendCellInfo> cards = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            for (Object data : datas) {
                ExtendCellInfo cell = new ExtendCellInfo();
                cell.setType(type);
                cell.setData(data);
                cards.add(cell);
            }
        }
        return cards;
    }
}
