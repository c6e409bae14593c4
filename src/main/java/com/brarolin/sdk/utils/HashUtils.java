/*
 * Turns a string into the MD5 hex digest of its UTF-8 bytes. A null input is hashed as the empty
 * string, and any failure returns an empty string instead of throwing.
 */
package com.brarolin.sdk.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，输出 32 位小写十六进制
 */
public class HashUtils {

    public static String hash(String str) {
        if (str == null) {
            str = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking to 0..255 stops negative bytes from sign-extending: byte -1 becomes ff
                // and byte 10 becomes 0a, so 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
