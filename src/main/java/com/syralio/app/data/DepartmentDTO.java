/*
 * Serializable department record; the boxed Long id stays null until it is set, and selected is a
 * public selection flag assigned without a setter.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 科室
 */
public class DepartmentDTO implements Serializable {
    private Long id;
    private String name;
    /**
     * order is text, so comparing it as a string puts "10" before "9".
     */
    private String order;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /** 是否选中 */
    public boolean selected;
}
