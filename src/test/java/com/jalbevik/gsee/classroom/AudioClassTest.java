/*
 * Exercises the audio class room against the test server: a student joins a live room and chats, a
 * teacher records and uploads a voice message, empty text and short or refused recordings are
 * rejected, a past class's replay reports what was heard, and pulling the replay chat loads older
 * messages. Rooms are opened through openRoomLink or from the Courses tab. SocketService is run by
 * hand with runStartedService, since Robolectric only records that a service was started.
 * Assertions compare the room's two lists (rv_comment for chat, rv_audio for voices) with the chat
 * messages and visit reports the server stores.
 */
package com.jalbevik.gsee.classroom;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.AudioClassActivity;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.services.SocketService;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 42: attending an audio class live (chat, the teacher's voice) and replaying a past one. */
public class AudioClassTest extends ClassroomTestCase {

    @Test
    public void studentSeesTheLiveRoomAndChatsInIt() throws Exception {
        signIn("13800000002");
        // Read before entering, so the wait below compares against the room's history as the
        // server held it.
        String newest = newestText("3102");
        AudioClassActivity room = openRoomLink("3102", "1");
        // Without running the started socket service the room receives no history or online count,
        // and the wait below cannot succeed.
        runStartedService(SocketService.class);

        // Voice rows are labelled "NO." plus their count; with three voice messages stored, the
        // newest shows "NO.3".
        String newestVoice = "NO." + voices("3102");
        // rightTextView shows the online count, which is "1" with only this student in the room.
        waitFor("the room's history and who is online", () -> texts(view(room, R.id.rv_comment)).contains(newest)
                && texts(view(room, R.id.rv_audio)).contains(newestVoice) && "1".equals(room.rightTextView.getText().toString()));
        type(room, R.id.msg_edit, "老师，第二句怎么拆？");
        click(room, R.id.send_btn);
        waitFor("the room to pass the message on", () -> texts(view(room, R.id.rv_comment)).contains("老师，第二句怎么拆？"));

        assertEquals("", ((TextView) view(room, R.id.msg_edit)).getText().toString());
        // The last stored message must be the one just sent, from the signed-in student, with
        // contentType "1", the value the helpers below treat as text.
        JsonObject sent = last(server.getState().getChatMessages("3102"));
        assertEquals("1002", sent.get("userId").getAsString());
        assertEquals("1", sent.get("contentType").getAsString());
        leave(room);
        // leave destroys the screen and then the services it stopped, after which the server's
        // online count for the room drops to 0.
        waitFor("the room to see the student leave", () -> server.onlineCount("3102") == 0);
    }

    @Test
    @Config(shadows = Microphone.class)
    public void teachersVoiceMessageIsUploadedAndPlaysInTheList() throws Exception {
        // Every sound reports 3000 ms, which the server then stores as a duration of "3".
        soundsLastThreeSeconds();
        signIn("13900000001");
        shadowOf(AppContext.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioClassActivity room = openLessonFromCourses("已有\\d+人报名", "第二讲：长难句拆解（直播中）");
        runStartedService(SocketService.class);
        // The recording is uploaded after the button is released, so the test first waits until
        // the account holds an upload token.
        waitFor("the upload token", () -> AppContext.getInstance().getAccount().getUploadToken() != null);

        int voices = voices("3102");
        touch(view(room, R.id.record_btn), MotionEvent.ACTION_DOWN);
        // Pressing starts the Microphone shadow, which writes SOUND into the recorder's output
        // file; releasing ends the recording and sends it.
        touch(view(room, R.id.record_btn), MotionEvent.ACTION_UP);
        // The new voice takes the next number: with two voices already stored it shows as "NO.3".
        String number = "NO." + (voices + 1);
        waitFor("the voice at the head of the room's list", () -> texts(view(room, R.id.rv_audio)).contains(number));

        JsonObject voice = last(server.getState().getChatMessages("3102"));
        assertEquals("2", voice.get("contentType").getAsString());
        assertEquals("3", voice.get("duration").getAsString());
        // The message content is a path under the server's chatDirectory, and the file fetched
        // from it must hold exactly the bytes the shadow recorder wrote.
        String url = server.getBaseUrl() + "/chatDirectory" + voice.get("content").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Microphone.SOUND, in.readAllBytes());
        }
        View label = findText(view(room, R.id.rv_audio), number);
        // The label sits inside the row whose audio_item view takes the tap.
        click(label.getParent(), R.id.audio_item);
        waitFor("the voice to play", () -> AudioPlayer.getInstance().isPlaying());
        assertEquals(url, AudioPlayer.getInstance().getCurrentUrl());
    }

    @Test
    @Config(shadows = Microphone.class)
    public void emptyMessagesAndShortOrRefusedRecordingsSendNothing() throws Exception {
        // Every sound reports only 600 ms here, so once recording is allowed the room rejects it
        // as too short.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        signIn("13900000001");
        AudioClassActivity room = openRoomLink("3102", "1");
        int before = server.getState().getChatMessages("3102").size();

        // change_text is tapped before typing and again before recording, switching the input mode
        // each way.
        click(room, R.id.change_text);
        // Text made only of spaces counts as empty.
        type(room, R.id.msg_edit, "   ");
        click(room, R.id.send_btn);
        assertEquals("内容不能为空", lastToast());
        click(room, R.id.change_text);
        touch(view(room, R.id.record_btn), MotionEvent.ACTION_DOWN);
        // The denial is delivered by hand with request code 2, the code on which the room answers
        // with the settings toast.
        room.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("去手机设置里打开话筒权限!", lastToast());
        shadowOf(AppContext.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        touch(view(room, R.id.record_btn), MotionEvent.ACTION_DOWN);
        touch(view(room, R.id.record_btn), MotionEvent.ACTION_UP);
        assertEquals("录音时间太短", lastToast());
        // None of the three attempts may add a chat message on the server.
        assertEquals(before, server.getState().getChatMessages("3102").size());
    }

    @Test
    public void replayOfAPastClassReportsWhatWasListened() throws Exception {
        soundsLastThreeSeconds();
        signIn("13800000002");
        AudioClassActivity room = openRoomLink("3101", "1");
        waitFor("the class's chat and voices", () -> texts(view(room, R.id.rv_comment)).contains("老师讲得好清楚！")
                && texts(view(room, R.id.rv_audio)).contains("42''"));
        waitFor("the visit to be joined", () -> visit("1002", "3101") != null);
        // The room reports the visit on leaving only when it holds a report id, so both the
        // server's visit and the id must exist before leave.
        waitFor("the report id in the room", () -> reportIdOf(room) != null);

        clickText(view(room, R.id.rv_audio), "35''");
        waitFor("the first voice to play", () -> AudioPlayer.getInstance().isPlaying());
        // Idling 4 seconds runs past the 3-second length of the first voice, so it ends; one of
        // the room's two voices heard makes the stored progress 50.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(AudioPlayer.getInstance().getCurrentUrl().endsWith("/8003.amr"));
        waitFor("the room's progress: one voice of two", () -> ((ClassRoom) new Select().from(ClassRoom.class)
                .where("roomId=?", 3101).executeSingle()).getLearningProgress() == 50);
        leave(room);

        waitFor("the visit's report", () -> visit("1002", "3101").has("exitTime"));
        // The report sent on leaving carries both learningProgress and listenedAudioList as "1".
        assertEquals("1", visit("1002", "3101").get("learningProgress").getAsString());
        assertEquals("1", visit("1002", "3101").get("listenedAudioList").getAsString());
    }

    @Test
    public void pullingTheReplayChatLoadsOlderMessages() throws Exception {
        // 21 messages fill one page of 20 with one left over, which only the older-page load can
        // bring in.
        for (int i = 1; i <= 21; i++) {
            say("13800000001", "3301", "第" + i + "条");
        }
        signIn("13800000002");
        AudioClassActivity room = openRoomLink("3301", "1");
        RecyclerView chat = view(room, R.id.rv_comment);
        waitFor("the newest page of the chat", () -> chat.getAdapter().getItemCount() == 20);

        // Calling onRefresh stands in for the pull gesture and loads the next older page.
        room.onRefresh();
        waitFor("the older message", () -> chat.getAdapter().getItemCount() == 21);
        chat.scrollToPosition(0);
        // Scrolling to the top and idling lays out the oldest row, since texts reads only rows
        // that have views.
        idle();
        assertTrue(texts(chat).toString(), texts(chat).contains("第1条"));
    }

    /**
     * Returns the first report with both the uid and the roomId, or null when none exists yet,
     * which the callers' waits poll on.
     */
    private static JsonObject visit(String uid, String roomId) {
        for (JsonObject report : server.getState().getReports()) {
            if (uid.equals(report.get("uid").getAsString()) && roomId.equals(report.get("roomId").getAsString())) {
                return report;
            }
        }
        return null;
    }

    /**
     * Counts only messages with contentType "2", the voice messages whose count gives the room's
     * "NO." labels.
     */
    private static int voices(String roomId) {
        int count = 0;
        for (JsonObject message : server.getState().getChatMessages(roomId)) {
            if ("2".equals(message.get("contentType").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /** The room's newest text message (the room's list scrolls to it on entering). */
    private static String newestText(String roomId) {
        // Later text messages overwrite earlier ones, so the last in the server's order wins; null
        // if the room has none.
        String newest = null;
        for (JsonObject message : server.getState().getChatMessages(roomId)) {
            if ("1".equals(message.get("contentType").getAsString())) {
                newest = message.get("content").getAsString();
            }
        }
        return newest;
    }

    /**
     * Throws on an empty list, so callers use it only after a message is stored.
     */
    private static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Sends a single touch at (10, 10) with down and event times of 0, then idles so the room
     * handles it before the next step.
     */
    private static void touch(Object view, int action) {
        ((View) view).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        idle();
    }
}
