/*
 * Holds process-wide static values: a mutable image tag label list that all callers share by
 * reference, and the OCR app id and keys.
 */
package com.renvitor.base.util;

import com.renvitor.base.api.bean.ImageTagLabel;

import java.util.ArrayList;
import java.util.List;

public class BaseConst {
    public static List<ImageTagLabel.ResultBean> photoLabelAll=new ArrayList<>();
    // OCR应用的appId与密钥
    public static final String ORC_APPID = "YOUR_OCR_APP_ID";
    public static final String ORC_APPKEY = "YOUR_OCR_APP_KEY";
    public static final String ORC_SECRET_KEY = "YOUR_OCR_SECRET_KEY";
}
