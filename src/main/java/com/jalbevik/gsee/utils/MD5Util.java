/*
 * Computes the MD5 digest of UTF-8 text and writes its 16 bytes as 32 hex characters, two per
 * byte.
 */
package com.jalbevik.gsee.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 字符串 UTF-8 编码后的 MD5，32 位小写十六进制。
     */
    public static String GetMD5Code(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The shift keeps the sign and the mask then drops it: byte -91 (0xA5) gives a
                // high nibble of 10, so "a", and a low nibble of 5, so "5".
                chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
                chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so both catches turn conditions that
            // shouldn't occur into unchecked exceptions; a null text still fails with
            // NullPointerException.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
