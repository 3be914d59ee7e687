package com.jalvinix.extendrecycler.bean;

/**
 * Tangram card style, written into the card JSON through its getters. Empty until init().
 */
public class ExtendCardStyleInfo {

    private int autoScroll;
    private boolean infinite;
    private String indicatorGravity;

    /**
     * Carousel style for a card with several cells: turn every 3 s, loop, indicator centred.
     */
    public void init() {
        autoScroll = 3000;
        infinite = true;
        indicatorGravity = "center";
    }

    public int getAutoScroll() {
        return autoScroll;
    }

    public void setAutoScroll(int autoScroll) {
        this.autoScroll = autoScroll;
    }

    public boolean isInfinite() {
        return infinite;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public String getIndicatorGravity() {
        return indicatorGravity;
    }

    public void setIndicatorGravity(String indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }
}
