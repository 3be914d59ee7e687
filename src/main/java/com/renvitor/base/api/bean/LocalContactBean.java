/*
 * Carries one phone contact across screens as a serializable bean of a name, numbers, a sort
 * letter and a selection flag, with no logic beyond storing and returning fields.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A phone contact: name, its numbers and the first letter it is sorted under.
 */
public class LocalContactBean implements Serializable {
    private String name;
    private String mobile;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through here.
     */
    private List<String> contactPhone;
    private String firstLetter;
    /**
     * Starts false, as every boolean field does in Java.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<String> getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(List<String> contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
