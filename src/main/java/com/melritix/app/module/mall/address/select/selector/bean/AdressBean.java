/*
 * Wrapper type whose nested ChangeRecordsBean declares no fields of its own.
 */
package com.melritix.app.module.mall.address.select.selector.bean;

/**
 * 地址字典的变更记录，AddressDictManager.insertAddress 接收其中的 ChangeRecordsBean
 */
public class AdressBean {

    public static class ChangeRecordsBean {
    }
}
