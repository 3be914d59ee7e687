/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex; null input or any failure
 * returns null.
 */
package com.syralio.app.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5Util {
    /**
     * 返回字符串的32位小写MD5
     */
    public static String str2md5(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                // Masking with 0xff makes each byte unsigned and padding keeps two digits per
                // byte, so 0x0A becomes "0a" and the result is always 32 characters.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
