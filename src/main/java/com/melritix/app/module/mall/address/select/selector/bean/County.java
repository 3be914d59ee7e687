/*
 * Plain holder for one county entry. The empty constructor leaves name null and code zero.
 */
package com.melritix.app.module.mall.address.select.selector.bean;

/**
 * 地址选择：区县，code 为行政区划编码
 */
public class County {
    public String name;
    public int code;

    public County() {
    }

    public County(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
