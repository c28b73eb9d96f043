/*
 * Copies an input stream into memory in 4 KB chunks, then decodes the whole result as UTF-8 at
 * once.
 */
package com.jalbevik.gsee.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTools {

    /**
     * 把输入流按 UTF-8 读成字符串，读完后关闭流。
     */
    public static String readFromStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        // Decoding only after every chunk is read keeps a multi-byte character split across two
        // chunks intact.
        return out.toString("UTF-8");
    }

    public static String readFile(InputStream in) throws IOException {
        return readFromStream(in);
    }
}
