/*
 * Pairs an overall new_read flag with per-type RedDot entries. Unlike most beans here, it is not
 * Serializable.
 */
package com.garlevel.health.guahao.bean;

import java.util.List;

/**
 * 未读标记汇总
 */
public class BigRedDot {

    private boolean new_read;
    private List<RedDot> list;

    public boolean isNew_read() {
        return new_read;
    }

    public void setNew_read(boolean new_read) {
        this.new_read = new_read;
    }

    public List<RedDot> getList() {
        return list;
    }

    public void setList(List<RedDot> list) {
        this.list = list;
    }
}
