/*
 * Starts RemindingActivity when a broadcast arrives, unless a listed running task has both its top
 * and base activity in the com.jalbevik.gsee package. It scans at most 100 tasks from
 * ActivityManager.getRunningTasks.
 */
package com.jalbevik.gsee.broadcastreceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalbevik.gsee.activities.RemindingActivity;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    private boolean isAppRunning;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent reminderIntent = new Intent(context, RemindingActivity.class);

        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        reminderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityManager acm = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = acm.getRunningTasks(100);
            for(ActivityManager.RunningTaskInfo info : list){
                if(info.topActivity.getPackageName().equals("com.jalbevik.gsee") && info.baseActivity.getPackageName().equals("com.jalbevik.gsee")){
                    isAppRunning = true;
                    break;
                }
            }
        if(!isAppRunning){
            context.startActivity(reminderIntent);
        }

    }
}
