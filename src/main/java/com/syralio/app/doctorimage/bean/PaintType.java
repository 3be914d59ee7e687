package com.syralio.app.doctorimage.bean;

/**
 * des: 涂鸦类型： 画笔 箭头 文字 语音 马赛克
 */
public  enum PaintType{
    /**
     * 画笔
     */
    PAINT,

    /**
     * 画箭头
     */
    ARROW,

    /** 文字*/
    TEXT,

    VOICE,

    /**
     * New constants go last, so existing ordinal() values stay unchanged.
     */
    MOSAIC

}
