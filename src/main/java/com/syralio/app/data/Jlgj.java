/*
 * Exposes getters only; both fields are public, so callers or deserializers assign them directly.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 检查检验的分类
 */
public class Jlgj implements Serializable {

    public String name;
    public int code;

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
