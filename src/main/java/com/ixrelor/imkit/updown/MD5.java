/*
 * Turns a string into its MD5 hash as 32 lowercase hex characters, computed over the UTF-8 bytes.
 */
package com.ixrelor.imkit.updown;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文本的 MD5（32 位小写十六进制），用作下载文件名。
 */
public class MD5 {

    public static String getMD5Str(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff makes negative bytes 0–255, so -1 prints as "ff". The %02x
                // pattern pads small values, so 10 prints as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must provide both MD5 and UTF-8, so this wrap only turns the checked
            // exceptions into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
