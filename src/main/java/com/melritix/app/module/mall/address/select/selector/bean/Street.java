/*
 * Plain holder for one street entry. The empty constructor leaves name null and code zero.
 */
package com.melritix.app.module.mall.address.select.selector.bean;

/**
 * 地址选择：街道，code 为行政区划编码
 */
public class Street {
    public String name;
    public int code;

    public Street() {
    }

    public Street(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
