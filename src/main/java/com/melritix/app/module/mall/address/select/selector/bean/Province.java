/*
 * Plain holder for one province entry. The empty constructor leaves name null and code zero.
 */
package com.melritix.app.module.mall.address.select.selector.bean;

/**
 * 地址选择：省，code 为行政区划编码
 */
public class Province {
    public String name;
    public int code;

    public Province() {
    }

    public Province(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
