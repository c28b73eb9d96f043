package com.jalbevik.gsee.classroom;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.AudioClassActivity;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.services.SocketService;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 42: attending an audio class live, and replaying a past one. */
public class AudioClassTest extends ClassroomTestCase {

    @Test
    public void studentSeesTheLiveRoomAndChatsInIt() throws Exception {
        signIn("13800000002");
        AudioClassActivity room = openRoomLink("3102", "1");
        runStartedService(SocketService.class);

        waitFor("the room's history and who is online", () -> texts(view(room, R.id.rv_comment))
                .contains("老师好，我来了[微笑]") && "1".equals(room.rightTextView.getText().toString()));
        assertTrue(texts(view(room, R.id.rv_audio)).contains("20''"));
        type(room, R.id.msg_edit, "老师，第二句怎么拆？");
        click(room, R.id.send_btn);
        waitFor("the room to pass the message on", () -> texts(view(room, R.id.rv_comment)).contains("老师，第二句怎么拆？"));

        assertEquals("", ((TextView) view(room, R.id.msg_edit)).getText().toString());
        JsonObject sent = last(server.getState().getChatMessages("3102"));
        assertEquals("1002", sent.get("userId").getAsString());
        assertEquals("1", sent.get("contentType").getAsString());
        leave(room);
        waitFor("the room to see the student leave", () -> server.onlineCount("3102") == 0);
    }

    @Test
    @Config(shadows = Microphone.class)
    public void teachersVoiceMessageIsUploadedAndPlaysInTheList() throws Exception {
        ShadowLog.stream = System.out;
        soundsLastThreeSeconds();
        signIn("13900000001");
        shadowOf(AppContext.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioClassActivity room = openRoomLink("3102", "1");
        runStartedService(SocketService.class);
        waitFor("the upload token", () -> AppContext.getInstance().getAccount().getUploadToken() != null);

        View record = view(room, R.id.record_btn);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor("the voice in the room's list", () -> texts(view(room, R.id.rv_audio)).contains("3''"));

        JsonObject voice = last(server.getState().getChatMessages("3102"));
        assertEquals("2", voice.get("contentType").getAsString());
        String url = server.getBaseUrl() + "/chatDirectory" + voice.get("content").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Microphone.SOUND, in.readAllBytes());
        }
        clickText(view(room, R.id.rv_audio), "3''");
        waitFor("the voice to play", () -> AudioPlayer.getInstance().isPlaying());
        assertEquals(url, AudioPlayer.getInstance().getCurrentUrl());
    }

    private static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }

    /** Taps the row that shows the text. */
    private static void clickText(Object parent, String text) {
        View target = findText((View) parent, text);
        assertTrue("no " + text, target != null);
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
