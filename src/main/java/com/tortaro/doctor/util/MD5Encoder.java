/*
 * Turns a string into its MD5 digest written as 32 hex characters; DoctorsTest sends passwords in
 * this form.
 */
package com.tortaro.doctor.util;

import java.security.MessageDigest;

/**
 * MD5加密，返回小写十六进制
 */
public class MD5Encoder {

    public static String encode(String string) throws Exception {
        // UTF-8 makes the digest independent of the device's default charset.
        byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so %02x prints "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
