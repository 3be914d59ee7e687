package com.syralio.app.data;

import java.io.Serializable;

/**
 * 检查检验的分类
 */
public class Jlgj implements Serializable {

    public String name;
    public String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
