/*
 * Plain serializable record of one conference member's name, phone and numeric state; setState
 * stores any int, so the documented 1-4 range is not checked here, and an unset state reads as 0.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 电话会议中一个成员的状态(1-4)
 */
public class ConfUserStateBO implements Serializable {
    private String name;
    private String phone;
    private int state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
