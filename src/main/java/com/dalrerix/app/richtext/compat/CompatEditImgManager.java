/*
 * Corrects an edit-page image height per device. It builds a lowercase "manufacturer model" string
 * and subtracts 20 px only when that string equals "meizu mx6"; every other device gets the height
 * back unchanged.
 */
package com.dalrerix.app.richtext.compat;

import android.os.Build;
import android.text.TextUtils;

/**
 * 用于处理编辑页图片适配的类，针对不同的手机型号，使不同型号的手机在编辑页和预览页直接保持行间距的一致性
 */
public class CompatEditImgManager {

    /**
     * 用于适配不同型号手机的具体方法
     * @param height 在编辑页图片的高度(px)
     * @return 在适配后的图片的实际矫正高低(px)
     */
    public static int compat(int height) {

        String phoneModel = getPhoneModel().toLowerCase();

        //Meizu_MX6的适配
        if (phoneModel.equals("meizu mx6")) {

            return height - 20;

        }

        return height;
    }

    public static String getPhoneModel() {

        String manufacturer = TextUtils.isEmpty(Build.MANUFACTURER) ? "" : Build.MANUFACTURER;

        String model = TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL;

        // Spaces inside the model become underscores, so manufacturer Meizu with model MX6 yields
        // "Meizu MX6", which matches once lowercased.
        return manufacturer + " " + model.replaceAll(" ", "_");
    }
}
