/*
 * Android-backed SystemFacade that reads the wall clock and starts threads directly. It fetches
 * the NotificationManager once in the constructor and uses it later to create the download channel
 * and to cancel notifications.
 */
package com.jalbevik.gsee.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class SystemFacadeImpl implements SystemFacade {

    static final String CHANNEL_ID = "download";

    private Context context;
    private NotificationManager notificationManager;

    public SystemFacadeImpl(Context context) {
        this.context = context;
        // May be null; initialize and cancelNotification both check before use.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public void initialize() {
        // 8.0 起通知必须属于一个渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public void startThread(Thread thread) {
        thread.start();
    }

    @Override
    public void cancelNotification(long id) {
        if (notificationManager != null) {
            // The long id is cast to int, so only its low 32 bits pick the notification.
            notificationManager.cancel((int) id);
        }
    }
}
