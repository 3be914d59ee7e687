/*
 * Base64 encoding and decoding of strings, using the platform default charset and Base64.DEFAULT
 * flags.
 */
package com.syralio.app.util;

import android.util.Base64;

public class Base64Utils {

    public static String encryptData(String str){
        return new String(Base64.encode(str.getBytes(),Base64.DEFAULT));
    }

    public static String decodeData(String str) {
        return new String(Base64.decode(str.getBytes(),Base64.DEFAULT));
    }
}
