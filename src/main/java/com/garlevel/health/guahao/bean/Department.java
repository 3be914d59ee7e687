/*
 * Department with a code and a display name. DepartmentRightAdapter shows only the name, and
 * Doctor embeds one as departmentInfo.
 */
package com.garlevel.health.guahao.bean;

import java.io.Serializable;

/**
 * 科室
 */
public class Department implements Serializable {
    private static final long serialVersionUID = 1L;


    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
