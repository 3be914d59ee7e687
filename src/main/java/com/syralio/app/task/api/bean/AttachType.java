/*
 * Integer codes for attachment kinds: audio is 1, H5 2, other 3.
 */
package com.syralio.app.task.api.bean;

public class AttachType {
    /** 音频 */
    public static final int AUDIO = 1;
    /** H5 */
    public static final int H5 = 2;
    /** 其他 */
    public static final int OTHER = 3;
}
