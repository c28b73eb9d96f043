/*
 * Drives VideoClassActivity opened by room link, first as a signed-in user and then as a guest.
 * For the user, the test runs the socket service and creates the player's surface by hand, then
 * sends chat through InputBoxActivity and finds it as the first visible bullet comment. It also
 * bookmarks the room and reads the progress the server stored when the visit ended. For the guest,
 * chat and bookmark each start LoginActivity and the server's bookmark count stays the same.
 */
package com.jalbevik.gsee.classroom;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.InputBoxActivity;
import com.jalbevik.gsee.activities.LoginActivity;
import com.jalbevik.gsee.activities.VideoClassActivity;
import com.jalbevik.gsee.api.LoginApi;
import com.jalbevik.gsee.model.request.GuestLoginRequest;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.services.SocketService;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 43: watching a video class, its chat shown as bullet comments. */
public class VideoClassTest extends ClassroomTestCase {

    @Test
    public void watchAVideoClassChatInItBookmarkItAndKeepTheProgress() throws Exception {
        soundsLastThreeSeconds();
        signIn("13800000002");
        VideoClassActivity room = openRoomLink("3201", "2");
        runStartedService(SocketService.class);
        surfaceReady(room);
        waitFor("who is online", () -> texts(room).contains("1人在线"));

        click(room, R.id.send_message);
        // The send button starts the input box for a result, so its intent is taken from the
        // for-result queue.
        Activity box = show(shadowOf(room).getNextStartedActivityForResult().intent);
        assertEquals(InputBoxActivity.class, box.getClass());
        type(box, R.id.send_edit, "这个视频讲得真好");
        click(box, R.id.send_btn);
        waitFor("the message to be sent", box::isFinishing);
        // Moves the main looper's clock on two seconds and runs the tasks due by then, which gives
        // the bullet-comment view time to put the new comment on screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        IDanmakuView danmaku = view(room, R.id.sv_danmaku);
        assertEquals("这个视频讲得真好", ((BaseDanmaku) danmaku.getCurrentVisibleDanmakus().items.get(0)).text);

        click(room, R.id.collect);
        assertEquals("添加收藏成功", lastToast());
        // The collections are matched as JSON text, where sourceId is a number, so 3201 appears
        // without quotes.
        waitFor("the bookmark", () -> server.getState().getCollections().toString().contains("\"sourceId\":3201"));
        leave(room);
        waitFor("the visit's progress", () -> visitProgress("1002", "3201") != null);
        // The progress is read only from a report that has exitTime, that is one closed by
        // leaving.
        assertEquals("67", visitProgress("1002", "3201"));
    }

    @Test
    public void guestsAreAskedToSignInToChatOrBookmark() throws Exception {
        new LoginApi(AppContext.getInstance()).guestLogin(new GuestLoginRequest());
        waitFor("the guest's sign-in", () -> new Select().from(User.class).executeSingle() != null);
        // The guest login only stores a User row, so the test makes it the app's current user
        // before opening the room.
        AppContext.getInstance().setUser((User) new Select().from(User.class).executeSingle());
        VideoClassActivity room = openRoomLink("3201", "2");
        // The count is taken before the taps so the final check proves neither tap added a
        // bookmark.
        int bookmarks = server.getState().getCollections().size();

        click(room, R.id.send_message);
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        click(room, R.id.collect);
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertEquals(bookmarks, server.getState().getCollections().size());
    }

    /** The host creates the player's surface once the screen shows. */
    private static void surfaceReady(Object room) {
        SurfaceView surface = view(room, R.id.surfaceView);
        // Robolectric's fake holder does not create a surface by itself, so each callback
        // registered on it is told the surface exists, as the host would do once the screen shows.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        idle();
    }

    /**
     * Like a plain report lookup, but a report for the user and room counts only after exitTime is
     * set, so an open visit still reads as null.
     */
    private static String visitProgress(String uid, String roomId) {
        for (JsonObject report : server.getState().getReports()) {
            if (uid.equals(report.get("uid").getAsString()) && roomId.equals(report.get("roomId").getAsString())
                    && report.has("exitTime")) {
                return report.get("learningProgress").getAsString();
            }
        }
        return null;
    }
}
