// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs HTTP requests on a background thread and reports to the callback on the main thread.
 */
public class HttpUtils {

    private static final int TIMEOUT = 15 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * GETs url into the file target (replacing it) and hands the file to onSuccess. A response
     * other than 2xx, or any I/O error, ends in onFailure and leaves no partial file behind.
     */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        callBack.onStart();
        // Each download gets its own new thread, and the method returns nothing; in the library,
        // download hands the work to a shared thread pool and returns an HttpHandler that can
        // cancel it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(target);
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    int code = connection.getResponseCode();
                    if (code < 200 || code >= 300) {
                        fail(new HttpException("HTTP " + code + " " + connection.getResponseMessage()), callBack);
                        return;
                    }
                    final long total = connection.getContentLength();
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    long current = 0;
                    long lastReported = -1;
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            // About one report per percent, and always one at the end.
                            if (total <= 0 || current == total || current - lastReported >= total / 100) {
                                lastReported = current;
                                final long now = current;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onLoading(total, now, false);
                                    }
                                });
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    final File result = file;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<File>(result));
                        }
                    });
                } catch (IOException e) {
                    file.delete();
                    fail(new HttpException(e), callBack);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "HttpUtils-download");
        thread.start();
    }

    private void fail(final HttpException error, final RequestCallBack<File> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
