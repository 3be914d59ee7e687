package com.renvitor.base.view.inputbar;

/**
 * Functions passed to setUseFunction. Each listed value makes its button visible.
 */
public enum EditFuncEnum {
    // 功能可选
    UPDATE_PICTURE, // 更新图片
    AUDIO_INPUT, // 语音输入
    UNIT // 单位
}
