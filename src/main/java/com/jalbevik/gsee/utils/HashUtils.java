/*
 * Hashes text into the MD5 hex string that MD5Util produces.
 */
package com.jalbevik.gsee.utils;

public class HashUtils {

    /**
     * 用作文件名的散列值（MD5）。
     */
    public static String hash(String text) {
        return MD5Util.GetMD5Code(text);
    }
}
