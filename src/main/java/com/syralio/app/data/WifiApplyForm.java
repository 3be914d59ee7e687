package com.syralio.app.data;

import java.io.Serializable;

/**
 * 医院wifi上网申请的请求体（申请接口当前无调用方）
 */
public class WifiApplyForm implements Serializable {
}
