package com.jalvinix.extendrecycler.bean;

/**
 * Card type strings written into each card's type field. They must match container names the
 * engine knows. addCard without a type uses ONE_COLUMN.
 */
public class ExtendType {
    /**
     * Card - Scroll 横向滑动容器
     */
    public static final String SCROLL = "container-scroll";
    /**
     * Card - TwoColumn 2列排列容器
     */
    public static final String TWO_COLUMN = "container-twoColumn";
    /**
     * Card - Float 漂浮样式
     */
    public static final String FLOAT = "container-float";
    /**
     * Card - OneColumn 单列排列容器
     */
    public static final String ONE_COLUMN = "container-oneColumn";
    /**
     * Card - Banner 轮播容器
     */
    public static final String BANNER_ONE = "container-banner";
    /**
     * Card - FiveColumn 5列排列容器
     */
    public static final String FIVE_COLUMN = "container-fiveColumn";
}
