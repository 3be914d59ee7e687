/*
 * Carries a department id and its new follow state. AttentDepartmentHelper fills one in after a
 * successful follow or unfollow and posts it through EventBusManager.
 */
package com.syralio.app.departments.event;

public class AttentDepartmentEvent {
    private int id;
    private boolean isAttented;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isAttented() {
        return isAttented;
    }

    public void setAttented(boolean attented) {
        isAttented = attented;
    }
}
