/*
 * Regular-expression checks for login input: 11 digits starting with 1, a code of 4 to 6 digits,
 * and a password of 6 to 16 ASCII letters or digits; null never matches.
 */
package com.syralio.app.utils;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、验证码、登录密码
 */
public class VerifyUtil {
    public static boolean isMobileNO(String mobile) {
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }

    /** 4到6位数字 */
    public static boolean isVerifyCode(String code) {
        return code != null && Pattern.matches("^\\d{4,6}$", code);
    }

    /** 6到16位字母或数字 */
    public static boolean isLoginPwd(String pwd) {
        return pwd != null && Pattern.matches("^[0-9A-Za-z]{6,16}$", pwd);
    }
}
