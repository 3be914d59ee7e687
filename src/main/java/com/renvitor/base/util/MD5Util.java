/*
 * Hashes the UTF-8 bytes of a text with MD5 and writes the 16 digest bytes as 32 hex digits.
 * str2md5 calls md5 and turns its checked exception into an unchecked one.
 */
package com.renvitor.base.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text as 32 lower-case hex digits (passwords and request signatures).
 */
public class MD5Util {

    public static String md5(String source) throws NoSuchAlgorithmException {
        if (source == null) {
            return null;
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(Charset.forName("UTF-8")));
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            // b & 0xff maps the signed byte to 0..255, so -1 prints as "ff"; %02x pads 10 to "0a".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static String str2md5(String source) {
        try {
            return md5(source);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
