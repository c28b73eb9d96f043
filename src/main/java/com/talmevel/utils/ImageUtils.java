/*
 * Loads a bitmap from one of three sources and writes bitmaps out as JPEG files. getBitmap calls
 * decode twice: first for the bounds only, to pick a power-of-two sample size that brings the
 * longer side to 800 or less, then for the pixels. decode uses the first non-null source among
 * file path, byte array and Uri.
 */
package com.talmevel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片读取和保存。
 */
public class ImageUtils {

    /**
     * 读出的图片长边不超过这个值，避免拍照的大图占满内存。
     */
    private static final int MAX_SIZE = 800;

    /**
     * 依次从文件路径、字节数组或 Uri 读取图片，按需缩小；读取失败返回 null。
     */
    public static Bitmap getBitmap(Context context, String filePath, byte[] data, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, filePath, data, uri, options);
        // The sample size doubles until both sides fit: 3000x2000 tries 1, 2 and then 4, giving
        // 750x500. A failed bounds pass leaves sizes no larger than the limit, so the loop is
        // skipped.
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decode(context, filePath, data, uri, options);
    }

    private static Bitmap decode(Context context, String filePath, byte[] data, Uri uri, BitmapFactory.Options options) {
        if (filePath != null) {
            return BitmapFactory.decodeFile(filePath, options);
        }
        if (data != null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        // Each call opens a fresh stream, because the bounds pass has already read through the one
        // it opened.
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把图片以 JPEG 格式写到 filePath，成功返回 true。
     */
    public static boolean Bitmap2File(Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(filePath);
        // Missing parent folders are created first; a bare file name has no parent and skips this
        // step.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            // Quality is 90 of 100. Whether compress succeeds or not, the finally block closes the
            // stream, which also flushes the buffer.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
