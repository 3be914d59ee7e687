/*
 * A serializable holder for a department lookup result. The outer class has no fields, and its
 * nested ResultBean carries only the department name.
 */
package com.syralio.app.api.bean;

import java.io.Serializable;

/**
 * 护理科室查询结果
 */
public class HLDeptInfo implements Serializable {

    public static class ResultBean implements Serializable {
        private String deptName;

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}
