/*
 * Holds one department entry, a string id and a display name, in the nested serializable
 * ResultBean. The outer class has no fields of its own.
 */
package com.common.data;

import java.io.Serializable;

/**
 * 科室列表（address_book/listDept）
 */
public class AllKsBean implements Serializable {

    public static class ResultBean implements Serializable {
        private String deptId;
        private String deptName;

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}
