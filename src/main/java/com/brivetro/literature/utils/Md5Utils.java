/*
 * Turns text into its MD5 digest as lowercase hex, using the standard MessageDigest and one format
 * call per byte.
 */
package com.brivetro.literature.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * The MD5 of the UTF-8 bytes as 32 lowercase hex digits; "" gives
     * d41d8cd98f00b204e9800998ecf8427e.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The mask turns the signed byte into 0..255, so -1 prints as "ff" rather than a
                // sign-extended value, and %02x pads with a zero, so 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
