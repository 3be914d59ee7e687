/*
 * Empty serializable holder types: neither the outer class nor ResultBean has any field.
 */
package com.common.data;

import java.io.Serializable;

/**
 * 创建科室群聊的结果（address_book/saveDeptGroup）
 */
public class CreateGroupResultBean implements Serializable {

    public static class ResultBean implements Serializable {
    }
}
