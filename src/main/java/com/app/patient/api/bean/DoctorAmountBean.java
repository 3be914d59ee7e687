/*
 * Holds the doctor's available and unavailable balances from PatientService.doctorAmount as text,
 * and tells whether any available money exists.
 */
package com.app.patient.api.bean;

import android.text.TextUtils;

/**
 * 账户实体
 */
public class DoctorAmountBean {
    /**
     * availableAmount : 可用金额
     * unavailableAmount : 不可用金额
     */

    private String availableAmount = "0";
    private String unavailableAmount = "0";

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    /**
     * True only when availableAmount parses above zero. For example, "12.50" gives true, while
     * "0.00", "-1", null or "" give false. Text such as "abc" makes parseDouble throw; the error
     * is printed and the result is false.
     */
    public boolean hasAvailableAmount() {
        if (!TextUtils.isEmpty(availableAmount)) {
            double amount = 0;
            try {
                amount = Double.parseDouble(availableAmount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
            if (amount > 0) {
                return true;
            }
        }
        return false;
    }

    public String getUnavailableAmount() {
        return unavailableAmount;
    }

    public void setUnavailableAmount(String unavailableAmount) {
        this.unavailableAmount = unavailableAmount;
    }
}
