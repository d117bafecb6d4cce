/*
 * Hashes a string with MD5 and renders the digest as fixed-width lower-case hex.
 */
package com.fenvero.common.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits, leading zeros kept. Null counts as "".
     */
    public static String md5Padded(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : hash) {
                // b & 0xff lifts the signed byte into 0..255, so -1 prints as ff rather than a
                // sign-extended value, and %02x keeps 0x0a as 0a, so the result is always 32
                // digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
