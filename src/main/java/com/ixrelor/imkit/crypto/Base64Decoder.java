/*
 * Decodes Base64 text to bytes with Android's DEFAULT flags.
 */
package com.ixrelor.imkit.crypto;

import android.util.Base64;

public class Base64Decoder {

    public static byte[] decodeToBytes(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
