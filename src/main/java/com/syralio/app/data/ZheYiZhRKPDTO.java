/*
 * Serializable holder of one int type code, which reads as 0 until setType is called.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 浙一智慧入口项
 */
public class ZheYiZhRKPDTO implements Serializable {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
