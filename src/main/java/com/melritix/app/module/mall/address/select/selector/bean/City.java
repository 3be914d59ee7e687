/*
 * Plain holder for one city entry. The empty constructor leaves name null and code zero.
 */
package com.melritix.app.module.mall.address.select.selector.bean;

/**
 * 地址选择：市，code 为行政区划编码
 */
public class City {
    public String name;
    public int code;

    public City() {
    }

    public City(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
