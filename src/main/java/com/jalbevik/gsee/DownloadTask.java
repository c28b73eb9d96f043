/*
 * Streams a URL into a file on external storage through a 32 KB buffer and prints the
 * whole-percent progress while it reads. The constructor fixes the URL and both file paths once.
 * run() calls download(), and only a true result lets the temp file take the final name.
 */
package com.jalbevik.gsee;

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
 * Downloads a URL into the JalbeVik directory on external storage. It writes to a .temp file
 * first and gives it the final name only after a full read.
 */
public class DownloadTask implements Runnable{

    //下载完成后的保存路径
    private static final String DIR_PATH = Environment
            .getExternalStorageDirectory()
            + "/JalbeVik";

    private File dataFile ;

    /**
     * The same path with ".temp" added; all bytes land here until the rename.
     */
    private File tempFile;

    private URL url;

    /**
     * Content length the server reports, or -1 when it is unknown.
     */
    private int totalLength;

    /**
     * A malformed URL leaves url null, so download() later throws a NullPointerException at
     * openConnection, catches it and returns false.
     */
    public DownloadTask(String urlStr){
        try {
            this.url=new URL(urlStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        //获取文件名
        this.dataFile = new File(DIR_PATH,urlStr.substring(urlStr.lastIndexOf("/") + 1));
        //先下载到临时文件，下载完成之后再改名
        tempFile=new File(dataFile.getAbsolutePath()+".temp");
    }
    @Override
    public void run() {
        if(download()){
            // The rename happens only after a read that reached end of stream and closed both
            // streams without error.
            tempFile.renameTo(dataFile);
        }
    }

    public boolean download(){
        boolean success=false;
        InputStream inputStream = null;
        OutputStream  fileOutputStream = null;
        try {
        HttpURLConnection conn=(HttpURLConnection)url.openConnection();
        conn.setConnectTimeout(3000);//设置连接超时时间
        totalLength = conn.getContentLength();
            inputStream= conn.getInputStream();

            // Creates the JalbeVik directory if it is absent, before the output stream opens the
            // temp file inside it.
            tempFile.getParentFile().mkdirs();
            fileOutputStream = new BufferedOutputStream(
                    new FileOutputStream(tempFile), 32 * 1024);

            byte[] buffer = new byte[32 * 1024];
            int len = -1;  //判断是否下载完成
            int size=0;//保存下载的大小
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                size = size+len;
                // Progress is skipped when the length is unknown (-1) or zero, which also avoids
                // dividing by zero.
                if (totalLength > 0) {
                    // The 100L multiplier keeps size*100 in long arithmetic. For example, 16384
                    // bytes read of 65536 gives 25.
                    int downLodeProgress = (int) ((size * 100L) / totalLength);
                    System.out.println(downLodeProgress);
                }
            }
            Timber.e("下载成功" + tempFile);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close or flush turns the result false, so run() leaves the possibly
                // incomplete temp file unrenamed.
                success = false;
            }
        }
        return success;
    }

}
