package com.syralio.app.imageedit.bean;

public enum PaintType {
    PAINT,      //画笔
    ARROW,      //箭头
    TEXT,       //文字
    VOICE,      //音频
    MOSAIC;     //马赛克
}
