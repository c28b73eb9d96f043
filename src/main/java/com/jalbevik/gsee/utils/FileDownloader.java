package com.jalbevik.gsee.utils;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.talmevel.utils.LogUtil;

/**
 * Downloads into "<name>.temp" and renames to the target only after a complete read, so an
 * existing target file is never partially overwritten.
 */
public class FileDownloader implements Runnable {

    /**
     * Evaluated for each downloader, so it follows the storage the device has now. download()
     * creates the directory when it is missing.
     */
    private final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/JalbeVik";

    private URL url;

    /**
     * 目标文件
     */
    private File targetFile;

    /**
     * 正在下载的临时文件
     */
    private File tempFile;

    /**
     * 文件大小
     */
    private int contentLength;

    public FileDownloader(String url) {
        try {
            // On a malformed URL, url stays null. download() then fails inside its try block and
            // returns false.
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // The file name is the text after the last "/", including any query string. For example,
        // "a/b/c.mp3" gives "c.mp3".
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        targetFile = new File(DOWNLOAD_DIR, fileName);
        tempFile = new File(targetFile.getAbsolutePath() + ".temp");
    }

    public boolean download() {
        BufferedOutputStream bos = null;
        InputStream is = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3 * 1000);
            // -1 when the server sends no length; the percent is printed only for a known length.
            contentLength = connection.getContentLength();
            is = connection.getInputStream();
            tempFile.getParentFile().mkdirs();
            bos = new BufferedOutputStream(new FileOutputStream(tempFile), 1024 * 32);
            byte[] bytes = new byte[1024 * 32];
            int len = 0;
            int total = 0;
            while ((len = is.read(bytes, 0, bytes.length)) != -1) {
                bos.write(bytes, 0, len);
                total += len;
                if (contentLength > 0) System.out.println(total * 100L / contentLength);
            }
            bos.flush();
            bos.close();
            bos = null;

            LogUtil.d("下载成功" + tempFile);
            // finally still runs after this. The output is flushed and closed above, so a failure
            // there returns false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public void run() {
        if (download()) {
            //重命名
            tempFile.renameTo(targetFile);
        }
    }
}
