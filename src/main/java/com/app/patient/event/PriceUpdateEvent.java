/*
 * Event object carrying a price string given once at construction.
 */
package com.app.patient.event;

public class PriceUpdateEvent {

    private String mPrice;

    public PriceUpdateEvent(String price) {
        this.mPrice = price;
    }

    public String getPrice() {
        return mPrice;
    }
}
