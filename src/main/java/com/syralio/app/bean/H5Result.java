/*
 * A serializable bean for a call sent from a web page through prompt: the method name and an
 * untyped argument list.
 */
package com.syralio.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 网页通过 prompt 传来的调用：方法名与参数
 */
public class H5Result implements Serializable {
    private String method;
    /**
     * The arguments are plain Objects, so the handler must check each one's type before casting,
     * and a null list means no arguments were given.
     */
    private List<Object> args;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public List<Object> getArgs() {
        return args;
    }

    public void setArgs(List<Object> args) {
        this.args = args;
    }
}
