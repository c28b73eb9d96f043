package com.jalbevik.gsee;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.download.DownloadService;
import com.jalbevik.gsee.model.response.User;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in: one server for the whole run,
 * reached through the app's own address setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start();
            System.setProperty(Constants.SERVER_PROPERTY, server.getBaseUrl());
        }
    }

    /**
     * Under Robolectric the Resources of an activity load drawable classes through the JVM's class
     * loader, which finds Android's classes outside the sandbox (a framework ProgressBar drawable
     * then fails to cast); they load through the app's class loader, as on a device.
     */
    @Before
    public void loadActivityDrawablesInTheSandbox() {
        AppContext.getInstance().registerActivityLifecycleCallbacks(new LifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    Field loader = Resources.class.getDeclaredField("mClassLoader");
                    loader.setAccessible(true);
                    loader.set(activity.getResources(), activity.getClassLoader());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** The device's storage card has room (about 200 MB free). */
    @Before
    public void storageWithRoom() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    /** Each test starts from the server's seed data, whatever the tests before it changed. */
    @Before
    public void serverFromItsSeedData() {
        server.reset();
    }

    /**
     * Esperandro keeps its preference objects in a static cache, which would hand a test the
     * preferences of the test before it (Robolectric makes a new application for each test).
     */
    @Before
    public void forgetCachedPreferences() throws ReflectiveOperationException {
        Field instance = de.devland.esperandro.Esperandro.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * ButterKnife ignores clicks until the main looper runs the task that a click posts; a test
     * that fails before that would leave every later test's clicks ignored.
     */
    @Before
    public void takeClicksAgain() throws ReflectiveOperationException {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * The screens' loads and requests still running in the background deliver in this test: once
     * it has ended, the main looper would run them in the next test's setup, where no application
     * runs. A request thread that is still working after a few seconds is left to itself.
     */
    @After
    public void finishBackgroundLoads() throws ReflectiveOperationException, InterruptedException {
        Field executor = Class.forName("android.support.v4.content.ModernAsyncTask").getDeclaredField("THREAD_POOL_EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor loads = (ThreadPoolExecutor) executor.get(null);
        waitFor("the background loads", () -> loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
        long end = System.currentTimeMillis() + 3000;
        while (requestsRunning() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        idle();
    }

    /**
     * Whether one of RxJava's threads, or a Retrofit thread (named after the path it requests
     * while at work), on which the app makes its requests, is at work.
     */
    private static boolean requestsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            boolean requests = name.startsWith("Rx") || name.startsWith("Retrofit-") && !name.equals("Retrofit-Idle");
            if (requests && thread.getState() != Thread.State.WAITING
                    && thread.getState() != Thread.State.TIMED_WAITING && thread.getState() != Thread.State.TERMINATED) {
                return true;
            }
        }
        return false;
    }

    /** Lifecycle callbacks with nothing to do but what a test overrides. */
    private static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Stores a signed-in user of the server's seed data as LoginActivity would, and makes it the
     * current user.
     */
    protected static void signIn(String phone) {
        server.getState().signIn(phone);
        User user = AppContext.getGson().fromJson(server.getState().getAccount(phone).toString()
                .replace("{base}", server.getBaseUrl()), User.class);
        user.save();
        AppContext.getInstance().setUser(user);
    }

    /** Logs in from the app's start with the code the server sent by SMS; the home screen it opens. */
    protected static <A> A loginBySms(String phone) throws Exception {
        Activity login = launch();
        type(login, R.id.phone_edit, phone);
        click(login, R.id.send_code);
        waitFor("the code", () -> server.getState().lastSmsCode(phone) != null);
        type(login, R.id.code_edit, server.getState().lastSmsCode(phone));
        click(login, R.id.login_btn);
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** The activity the launcher intent of the manifest resolves to, created and shown. */
    protected static <A> A launch() throws Exception {
        Intent intent = AppContext.getInstance().getPackageManager()
                .getLaunchIntentForPackage(AppContext.getInstance().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    protected static <A> A start(Object intent) throws Exception {
        Intent start = (Intent) intent;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(start.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, start).setup();
        idle();
        return (A) controller.get();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, while the app's threads talk to the server
     * and the app's download service runs, as the host runs it.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            runDownloadService();
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private static ServiceController<DownloadService> downloadService;
    private static int downloadServiceStarts;

    /** Each start of the download service that the app asked for: created once, then started. */
    private static void runDownloadService() {
        List<Intent> starts = new ArrayList<>();
        for (Intent intent : shadowOf(AppContext.getInstance()).getAllStartedServices()) {
            if (intent.getComponent() != null && DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                starts.add(intent);
            }
        }
        for (; downloadServiceStarts < starts.size(); downloadServiceStarts++) {
            if (downloadService == null) {
                downloadService = Robolectric.buildService(DownloadService.class, starts.get(downloadServiceStarts)).create();
            }
            downloadService.withIntent(starts.get(downloadServiceStarts)).startCommand(0, downloadServiceStarts + 1);
        }
    }

    @Before
    public void noDownloadServiceYet() {
        downloadService = null;
        downloadServiceStarts = 0;
    }

    /** The next activity the app started from the given one, created and shown. */
    protected static <A> A next(Object from) throws Exception {
        Intent intent = shadowOf((Activity) from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
        return start(intent);
    }

    /** The view with that id in the activity's window (or under the view). */
    @SuppressWarnings("unchecked")
    protected static <V> V view(final Object activityOrView, final int id) {
        waitFor("view " + id, () -> find(activityOrView, id) != null);
        return (V) find(activityOrView, id);
    }

    private static View find(Object activityOrView, int id) {
        return activityOrView instanceof Activity ? ((Activity) activityOrView).findViewById(id)
                : ((View) activityOrView).findViewById(id);
    }

    /** Taps the view with that id, as a user would, and runs what it posts. */
    protected static void click(Object activityOrView, int id) {
        View target = view(activityOrView, id);
        assertTrue("view " + id + " can't be tapped", target.performClick());
        idle();
    }

    /** Types the text into the field with that id. */
    protected static void type(Object activityOrView, int id, String text) {
        TextView field = view(activityOrView, id);
        field.setText(text);
        idle();
    }

    /** The text of the last toast shown, or null. */
    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown in the view tree, in order. */
    protected static List<String> texts(Object activityOrView) {
        List<String> out = new ArrayList<>();
        collect(activityOrView instanceof Activity ? ((Activity) activityOrView).getWindow().getDecorView()
                : (View) activityOrView, out);
        return out;
    }

    private static void collect(Object node, List<String> out) {
        View view = (View) node;
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the shown text as a user would: the touch goes to the view under it that takes taps, or
     * to its row when it stands in a list.
     */
    protected static void tap(Object activityOrView, String text) {
        View found = find(activityOrView instanceof Activity ? ((Activity) activityOrView).getWindow().getDecorView()
                : activityOrView, text);
        assertTrue("nothing shows " + text + " in " + texts(activityOrView), found != null);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            if (found.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) found.getParent();
                int position = list.getPositionForView(found);
                assertTrue(text + " can't be tapped", list.performItemClick(found, position, list.getItemIdAtPosition(position)));
                idle();
                return;
            }
            found = (View) found.getParent();
        }
        assertTrue(text + " can't be tapped", found.performClick());
        idle();
    }

    /** The shown text view with that text under the view, or null. */
    @SuppressWarnings("unchecked")
    protected static <V> V find(Object node, String text) {
        View view = (View) node;
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
