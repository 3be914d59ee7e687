/*
 * Mutable column entry holding display fields, a list of ids, a red-dot flag and a selection flag,
 * all reached through getters and setters. The one derived value is getIdsStr. When the ids list
 * has entries, it joins them with commas, stores the result through setIdsStr and returns it.
 * Otherwise it returns whatever idsStr was set last, which may be null.
 */
package com.renvitor.base.api.bean;

import android.text.TextUtils;

import com.renvitor.base.util.ListUtil;

import java.util.List;

public class HospColumn {
    private int id;
    private String columnName;
    private String position;
    private String gmtCreate;
    /**
     * The same list object is stored and returned, so changes a caller makes to it show up in the
     * next getIdsStr result.
     */
    private List<String> ids;
    private int weights;
    private boolean existPoint;//红点控制

    private String idsStr;

    private String iconUrl;
    private String routingUrl;

    private boolean mIsSelect = false;  // 是否是选择的状态
    private int index;
    private String markUrl;//角标url

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getWeights() {
        return weights;
    }

    public void setWeights(int weights) {
        this.weights = weights;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public boolean isExistPoint() {
        return existPoint;
    }

    public void setExistPoint(boolean existPoint) {
        this.existPoint = existPoint;
    }

    /**
     * Example: ids ["3", "7"] builds "3,7," and the last character is cut off, giving "3,7". The
     * string is rebuilt on every call, so whenever ids has entries it replaces any value set
     * through setIdsStr. A null element appears as the text null.
     */
    public String getIdsStr() {
        if (!ListUtil.isEmpty(getIds())) {
            String s = "";
            for (String i : getIds()) {
                s = s + i + ",";
            }
            // s ends with a comma whenever the loop ran, so after a non-empty list this check
            // always passes and the substring removes exactly that comma.
            if (!TextUtils.isEmpty(s)) {
                setIdsStr(s.substring(0, s.length() - 1));
            }
        }
        return idsStr;
    }

    public void setIdsStr(String idsStr) {
        this.idsStr = idsStr;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRoutingUrl() {
        return routingUrl;
    }

    public void setRoutingUrl(String routingUrl) {
        this.routingUrl = routingUrl;
    }

    public boolean ismIsSelect() {
        return mIsSelect;
    }

    public void setmIsSelect(boolean mIsSelect) {
        this.mIsSelect = mIsSelect;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMarkUrl() {
        return markUrl;
    }

    public void setMarkUrl(String markUrl) {
        this.markUrl = markUrl;
    }
}
