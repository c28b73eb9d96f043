package com.jalbevik.gsee.classroom;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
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
     * intent; with the network up (the host's sticky connectivity broadcast).
     */
    @SuppressWarnings("unchecked")
    protected <S> S runStartedService(Class<S> type) {
        AppContext.getInstance().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent intent;
        do {
            intent = shadowOf(AppContext.getInstance()).getNextStartedService();
        } while (intent != null && !type.getName().equals(intent.getComponent() == null ? null
                : intent.getComponent().getClassName()));
        assertTrue(type.getSimpleName() + " was not started", intent != null);
        ServiceController<? extends Service> controller = Robolectric.buildService(
                (Class<? extends Service>) type.asSubclass(Service.class), intent).create().startCommand(0, 1);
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

    @After
    public void endServices() {
        for (ServiceController<?> controller : services) {
            controller.destroy();
        }
        services.clear();
    }
}
