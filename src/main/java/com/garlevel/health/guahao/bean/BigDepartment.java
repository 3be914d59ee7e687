/*
 * Holds one big department's name together with the Department entries under it. Department is
 * itself Serializable, so the whole group can be serialized together.
 */
package com.garlevel.health.guahao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 大科室及其下的科室
 */
public class BigDepartment implements Serializable {
    /**
     * Fixed version id, so adding fields does not break reading old serialized copies.
     */
    private static final long serialVersionUID = 1L;


    private String name;
    private List<Department> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Department> getList() {
        return list;
    }

    public void setList(List<Department> list) {
        this.list = list;
    }
}
