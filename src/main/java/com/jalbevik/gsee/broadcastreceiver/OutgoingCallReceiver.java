/*
 * Pauses the shared audio player when the system announces an outgoing call, so lesson audio stops
 * while the user is calling.
 */
package com.jalbevik.gsee.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalbevik.gsee.player.AudioPlayer;

/**
 * 拨出电话时暂停正在播放的课程音频。
 */
public class OutgoingCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            // Pause is requested only while audio is actually playing; any other broadcast action
            // falls through without effect.
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().pause();
            }
        }
    }
}
