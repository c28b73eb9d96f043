/*
 * Background service that keeps a running clock in milliseconds and writes it into every ClassItem
 * row once per second. onCreate sends a server time request through CourseApi, with this service
 * as the listener. It then seeds the clock from the device time and schedules a Timer task that
 * advances the clock by monotonic elapsed time. onDestroy cancels the timer so the updates stop.
 */
package com.jalbevik.gsee.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.activeandroid.query.Update;
import com.talmevel.utils.LogUtil;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.interfaces.GetDataListener;
import com.jalbevik.gsee.model.response.ClassItem;

import java.util.Timer;
import java.util.TimerTask;

public class ServerTimeService extends Service implements GetDataListener {
    /**
     * Written by the timer thread on each tick and read through getServerMilliseconds.
     */
    private long serverMilliseconds;

    public ServerTimeService() {
        serverMilliseconds = System.currentTimeMillis();
    }

    public long getServerMilliseconds() {
        return serverMilliseconds;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    private Timer mTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        CourseApi mCourseApi = new CourseApi(this);
        mCourseApi.setGetDataListener(this);
        mTimer = new Timer();
        mCourseApi.getServerTime();
        serverMilliseconds = System.currentTimeMillis();
        final long startMilliseconds = serverMilliseconds;
        // Elapsed realtime is monotonic, so later ticks ignore changes to the wall clock; for
        // example, a start of 1,000,000 plus 3,000 ms elapsed gives 1,003,000.
        final long startElapsed = SystemClock.elapsedRealtime();

        // Delay 0 runs the first tick at once; each tick stores start plus the real time elapsed since then.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                serverMilliseconds = startMilliseconds + (SystemClock.elapsedRealtime() - startElapsed);
                // With no where clause, the serverTime column of every ClassItem row is
                // overwritten on each tick.
                new Update(ClassItem.class).set("serverTime=?", serverMilliseconds).execute();
                LogUtil.d("系统时间" + serverMilliseconds);
            }
        }, 0, 1000);

    }

    @Override
    public void onDestroy() {
        // 服务结束后时钟不再走
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void getDataStart() {

    }

    @Override
    public void getDataSuccess() {

    }

    @Override
    public void getDataFail() {

    }
}
