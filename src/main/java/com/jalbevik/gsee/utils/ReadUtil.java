/*
 * Reads an asset file as text through StreamTools, which closes the stream; a missing or
 * unreadable asset is logged and yields null.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;

import java.io.IOException;

public class ReadUtil {

    /**
     * 读取 assets 下的文本文件，读取失败返回 null。
     */
    public static String readFile(Context context, String fileName) {
        try {
            return StreamTools.readFromStream(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
