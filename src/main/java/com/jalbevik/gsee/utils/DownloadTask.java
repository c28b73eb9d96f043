/*
 * Downloads one URL to external storage as a Runnable: run() calls download(), which streams the
 * response into a .temp file, and renames that file to the final name only when download() returns
 * true. The final name is the text after the last '/' in the address, placed in the JalbeVik
 * folder.
 */
package com.jalbevik.gsee.utils;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import timber.log.Timber;

/**
 * Downloads one URL into a ".temp" file in the JalbeVik folder and gives it the final name only
 * after a successful download.
 */
public class DownloadTask implements Runnable {

    /**
     * Computed once when the class loads, from the external storage root.
     */
    private static final String DIR_PATH = Environment.getExternalStorageDirectory() + "/JalbeVik";


    private URL url;
    private int totalLength;

    private File tempFile;
    private File dataFile;

    /**
     * @param address 下载链接
     */
    public DownloadTask(String address) {
        try {
            // On a malformed address url stays null; download() then throws inside its try and
            // returns false.
            this.url = new URL(address);
        }catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // For an address ending in /lesson.zip, dataFile is JalbeVik/lesson.zip and tempFile is
        // JalbeVik/lesson.zip.temp.
        this.dataFile = new File(DIR_PATH,
                address.substring(address.lastIndexOf("/") + 1));
        this.tempFile = new File(dataFile.getAbsolutePath() + ".temp");
    }

    @Override
    public void run() {
        if (download()) {
            tempFile.renameTo(dataFile);
        }
    }

    /**
     *
     * @return true if download succeed
     */
    public boolean download() {

        OutputStream fos = null;
        InputStream ins = null;
        boolean success = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            // The content length is -1 when the server sends none, and the check below then skips
            // the percentage.
            totalLength = conn.getContentLength();// 获取文件总大小
            ins = conn.getInputStream();

            tempFile.getParentFile().mkdirs();
            fos = new BufferedOutputStream(new FileOutputStream(
                    tempFile), 32 * 1024);
            int curLength = 0;
            byte[] buf = new byte[32 * 1024];
            int len = 0;
            while ((len = ins.read(buf, 0, buf.length)) != -1) {
                fos.write(buf, 0, len);
                curLength += len;
                if (totalLength > 0) {
                    // The long cast keeps curLength * 100 from overflowing past about 21 MB; 16384
                    // of 65536 bytes prints 25.
                    System.out.println((long) curLength * 100 / totalLength);
                }
            }
            Timber.e("下载成功" + tempFile);
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close or flush marks the download as failed, so run() does not rename a
                // file that may be incomplete.
                success = false;
            }
        }

        return success;
    }
}
