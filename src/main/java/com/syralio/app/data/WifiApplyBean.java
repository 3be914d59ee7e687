/*
 * Empty serializable shell; its nested ResultBean is empty too.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 医院wifi上网申请的返回（申请接口当前无调用方）
 */
public class WifiApplyBean implements Serializable {

    public static class ResultBean implements Serializable {
    }
}
