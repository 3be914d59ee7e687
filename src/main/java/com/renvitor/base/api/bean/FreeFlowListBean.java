/*
 * Shapes a two-level result: the outer class has no members and only scopes ResultBean, which
 * pairs an int totalFlow with a list of FlowsBean records. Each FlowsBean holds twelve string
 * fields, numbers and flags included, so any parsing or summing is left to callers. All classes
 * are plain holders with getters and setters and no logic.
 */
package com.renvitor.base.api.bean;

import java.util.List;

/**
 * The free flow the user got, by week.
 */
public class FreeFlowListBean {

    /**
     * Static nested, so it is built without an outer FreeFlowListBean instance.
     */
    public static class ResultBean {
        /**
         * totalFlow is an int while each record's flow is a String; nothing here checks that the
         * records add up to this total.
         */
        private int totalFlow;
        /**
         * flows is null until set, and getFlows returns that same list, not a copy.
         */
        private List<FlowsBean> flows;

        public int getTotalFlow() {
            return totalFlow;
        }

        public void setTotalFlow(int totalFlow) {
            this.totalFlow = totalFlow;
        }

        public List<FlowsBean> getFlows() {
            return flows;
        }

        public void setFlows(List<FlowsBean> flows) {
            this.flows = flows;
        }

        public static class FlowsBean {
            private String id;
            private String regUserId;
            private String title;
            /**
             * flow is text, so reading it as a number needs a parse, which a blank or non-numeric
             * value would fail.
             */
            private String flow;
            private String flowCode;
            private String flowType;
            /**
             * isUsed is a String rather than a boolean, so callers compare its text; it is null
             * when never set.
             */
            private String isUsed;
            private String gmtCreate;
            private String gmtModified;
            private String gmtUsedTime;
            /**
             * weekStartEnd and weekStartEndFlowTotal sit on each record as strings; this class
             * groups or totals nothing by week itself.
             */
            private String weekStartEnd;
            private String weekStartEndFlowTotal;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRegUserId() {
                return regUserId;
            }

            public void setRegUserId(String regUserId) {
                this.regUserId = regUserId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getFlow() {
                return flow;
            }

            public void setFlow(String flow) {
                this.flow = flow;
            }

            public String getFlowCode() {
                return flowCode;
            }

            public void setFlowCode(String flowCode) {
                this.flowCode = flowCode;
            }

            public String getFlowType() {
                return flowType;
            }

            public void setFlowType(String flowType) {
                this.flowType = flowType;
            }

            public String getIsUsed() {
                return isUsed;
            }

            public void setIsUsed(String isUsed) {
                this.isUsed = isUsed;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public void setGmtModified(String gmtModified) {
                this.gmtModified = gmtModified;
            }

            public String getGmtUsedTime() {
                return gmtUsedTime;
            }

            public void setGmtUsedTime(String gmtUsedTime) {
                this.gmtUsedTime = gmtUsedTime;
            }

            public String getWeekStartEnd() {
                return weekStartEnd;
            }

            public void setWeekStartEnd(String weekStartEnd) {
                this.weekStartEnd = weekStartEnd;
            }

            public String getWeekStartEndFlowTotal() {
                return weekStartEndFlowTotal;
            }

            public void setWeekStartEndFlowTotal(String weekStartEndFlowTotal) {
                this.weekStartEndFlowTotal = weekStartEndFlowTotal;
            }
        }
    }
}
