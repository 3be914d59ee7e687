/*
 * Plain holder of four strings and four ints, with no logic. Nothing here links schedule to times,
 * or complete to either of them, so any progress check is left to the caller.
 */
package com.renvitor.base.api.bean;

/**
 * A seedling task: its progress (schedule of times) and where it leads.
 */
public class TaskListBean {
    private String name;
    private String description;
    private String operation;
    private String routingUrl;
    private int source;
    /**
     * The three progress ints start at 0. The setters accept any value, including negative ones,
     * without checks.
     */
    private int complete;
    private int schedule;
    private int times;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getRoutingUrl() {
        return routingUrl;
    }

    public void setRoutingUrl(String routingUrl) {
        this.routingUrl = routingUrl;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
