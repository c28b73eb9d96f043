package com.jalbevik.gsee.classroom;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.TransitActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Class rooms under Robolectric: the screens are kept so a test can leave them as the user does
 * (back), and the services they start are created and destroyed as the host does.
 */
public abstract class ClassroomTestCase extends AppTestCase {

    /** The device's microphone: the recorder writes its file while it records. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        static final byte[] SOUND = {'#', '!', 'A', 'M', 'R', '\n', 0x7c, 0x7c, 0x7c};

        @Implementation
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(SOUND);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    /** Every sound the app plays lasts three seconds. */
    protected static void soundsLastThreeSeconds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Opens a room as a link to it does (a teacher's post: TransitActivity), and the room's screen. */
    protected <A> A openRoomLink(String roomId, String classLevel) throws Exception {
        Intent intent = new Intent(AppContext.getInstance(), TransitActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("classLevel", classLevel);
        intent.putExtra("type", "class");
        Activity transit = show(intent);
        waitFor("the room's info", () -> shadowOf(transit).peekNextStartedActivity() != null);
        return show(shadowOf(transit).getNextStartedActivity());
    }

    /**
     * Opens a lesson from the app's start: the Courses tab, the recommended course whose row shows
     * the text (a pattern), its lesson list, the lesson's row.
     */
    protected <A> A openLessonFromCourses(String course, String lesson) throws Exception {
        Activity main = show(shadowOf((Activity) launch()).getNextStartedActivity());
        click(main, R.id.findTab);
        waitFor(course, () -> findText(main.getWindow().getDecorView(), course) != null);
        clickText(main, course);
        Activity lessons = show(shadowOf(main).getNextStartedActivity());
        RecyclerView list = view(lessons, R.id.recyclerview);
        waitFor(lesson, () -> {
            list.scrollBy(0, 300);
            return findText(list, lesson) != null;
        });
        clickText(list, lesson);
        return show(shadowOf(lessons).getNextStartedActivity());
    }

    /** Creates and shows the activity of the intent, kept for leave(). */
    @SuppressWarnings("unchecked")
    protected <A> A show(Object intent) throws Exception {
        Intent start = (Intent) intent;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(start.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, start).setup();
        screens.add(controller);
        idle();
        return (A) controller.get();
    }

    /**
     * Runs the service the app started last, as the host does: created, then started with the
     * intent; then the network comes up (the connectivity broadcast, which the host's queue
     * delivers to a receiver registered in onCreate after the start).
     */
    @SuppressWarnings("unchecked")
    protected <S> S runStartedService(Class<S> type) {
        Intent intent;
        do {
            intent = shadowOf(AppContext.getInstance()).getNextStartedService();
        } while (intent != null && !type.getName().equals(intent.getComponent() == null ? null
                : intent.getComponent().getClassName()));
        assertTrue(type.getSimpleName() + " was not started", intent != null);
        ServiceController<? extends Service> controller = Robolectric.buildService(
                (Class<? extends Service>) type.asSubclass(Service.class), intent).create().startCommand(0, 1);
        AppContext.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        services.add(controller);
        idle();
        return (S) controller.get();
    }

    /** Leaves the screen as the back key does; the host then ends the services it stopped. */
    protected void leave(Object activity) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
        idle();
        Intent stopped;
        while ((stopped = shadowOf(AppContext.getInstance()).getNextStoppedService()) != null) {
            for (ServiceController<?> controller : new ArrayList<>(services)) {
                if (controller.get().getClass().getName().equals(stopped.getComponent().getClassName())) {
                    controller.destroy();
                    services.remove(controller);
                }
            }
        }
        idle();
    }

    /** Taps the button or the list row that shows the text (a pattern). */
    protected static void clickText(Object screen, String text) {
        View target = findText(screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen, text);
        assertTrue("no " + text + " in " + texts(screen), target != null);
        while (!target.hasOnClickListeners()) {
            Object parent = target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            target = (View) parent;
        }
        target.performClick();
        idle();
    }

    /** The view under the given one that shows the text (a pattern), or null. */
    @SuppressWarnings("unchecked")
    protected static <V> V findText(Object parent, String text) {
        View view = (View) parent;
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(text)) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Another user of the room sends a text message (through the server's chat API). */
    protected static void say(String phone, String roomId, String text) throws IOException {
        String form = "roomId=" + roomId + "&contentType=1&content=" + URLEncoder.encode(text, "UTF-8")
                + "&sessionId=" + server.getState().signIn(phone);
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + "/classroom/saveChatMsg").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"resultCode\":0"));
    }

    @After
    public void endServices() {
        for (ServiceController<?> controller : services) {
            controller.destroy();
        }
        services.clear();
    }

    /** The report id of the visit that the room holds (it reports the visit when left only with it). */
    protected static Object reportIdOf(Object room) {
        try {
            Field reportId = room.getClass().getDeclaredField("reportId");
            reportId.setAccessible(true);
            return reportId.get(room);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
