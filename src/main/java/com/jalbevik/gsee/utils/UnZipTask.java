/*
 * Unzips a file off the main thread by passing the first execute argument to
 * Utils.unzipSpecialFile.
 */
package com.jalbevik.gsee.utils;

import android.os.AsyncTask;

import timber.log.Timber;

/**
 * 解压文件
 */
public class UnZipTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
        // At least one argument is required; execute() with none throws here.
        Utils.unzipSpecialFile(params[0]);
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        Timber.d("正在解压" + values[0]);
    }
}
