/*
 * Starts the download service again whenever this receiver gets a broadcast. It does not inspect
 * the intent, so all timing decisions stay with the service.
 */
package com.jalbevik.gsee.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载服务安排的重试时间到了，重新拉起下载服务。
 */
public class DownloadWakeupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, DownloadService.class));
    }
}
