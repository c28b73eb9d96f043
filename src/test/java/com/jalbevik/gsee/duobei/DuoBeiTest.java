/*
 * Drives the live-course, reminder, study-plan and download screens through Robolectric. Each
 * screen is started by its intent or by the app's own start, and each test checks both what the
 * screens show and what the server recorded in its state. Tests poll with waitFor and see rather
 * than asserting at once, since screens and server state change after the calls return. openCourse
 * holds the server state's lock while the course page comes up. startQueueService runs before any
 * download is asked for, so the queue service exists to take it, and the download tests then read
 * ActiveAndroid rows by course id and status.
 */
package com.jalbevik.gsee.duobei;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.DuoBeiClassActivity;
import com.jalbevik.gsee.activities.DuoBeiCourseActivity;
import com.jalbevik.gsee.activities.DuobeiSampleClassActivity;
import com.jalbevik.gsee.activities.ExperienceActivity;
import com.jalbevik.gsee.activities.LiveClassListActivity;
import com.jalbevik.gsee.activities.OrderInfoActivity;
import com.jalbevik.gsee.activities.RemindingActivity;
import com.jalbevik.gsee.activities.SelectCourseActivity;
import com.jalbevik.gsee.activities.SubPlanActivity;
import com.jalbevik.gsee.activities.VideoClassActivity;
import com.jalbevik.gsee.api.PlanApi;
import com.jalbevik.gsee.broadcastreceiver.AlarmReceiver;
import com.jalbevik.gsee.model.request.UserPlanRequest;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.services.DownloadQueueService;
import com.jalbevik.gsee.utils.PreferenceUtil;
import com.jalbevik.gsee.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The DuoBei live courses (claim, buy, reserve, the classroom's web page, trial videos), today's
 * live lessons and the reminder, the score-based study plan, and offline downloads, run as the
 * host starts them (these screens are opened by no screen of the v2 app) against the server
 * stand-in.
 */
public class DuoBeiTest extends AppTestCase {

    /**
     * Claiming course 311 is checked three ways: the server's signups, the claimed counter rising
     * by one, and a dialog confirming the course was added. The replay button must then open the
     * classroom activity on the room's web page.
     */
    @Test
    public void claimingAFreeLiveCourseOpensItsClassroomPage() throws Exception {
        signIn("13800000132");
        Activity course = openCourse("311");
        see(course, "免费领取");
        // Reads the current count from the counter line: for "57人已领取 | 限200人", replaceAll drops
        // everything from the first 人 on, leaving "57", so the line expected after claiming is
        // "58人已领取 | 限200人".
        int claimed = Integer.parseInt(texts(course).stream().filter(t -> t.endsWith("人已领取 | 限200人")).findFirst().get().replaceAll("人.*", ""));

        tap(course, "免费领取");
        // The claim is recorded by the server after the tap returns, so the test polls the signups
        // for the entry of course 311 before checking the page.
        waitFor("the claim", () -> server.getState().getSignups().contains("1132:311"));
        see(course, "班级QQ群:311311311");
        see(course, (claimed + 1) + "人已领取 | 限200人");
        // The confirmation is read from the window of the most recently shown dialog, not from the
        // course page.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已添加到我的课程"));

        see(course, "观看回放");
        tap(course, "观看回放");
        Activity room = next(course);
        assertEquals(DuoBeiClassActivity.class, room.getClass());
        WebView page = view(room, R.id.webview);
        // The web view loads after the activity starts, so the test polls until its last loaded
        // URL is the page of room 3121 on the server's base URL.
        waitFor("the room's page", () -> (server.getBaseUrl() + "/web/duobei/room/3121.html")
                .equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    /**
     * Course 310 is paid: it offers a trial video and a buy button but no replay. Buying creates
     * an order that the pay button cannot settle, and the room of the unbought course gets no
     * page.
     */
    @Test
    public void aPaidLiveCourseStaysLockedAfterItsUnpaidOrder() throws Exception {
        signIn("13800000131");
        Activity course = openCourse("310");
        see(course, "立即抢购");
        see(course, "试听：冲刺班导学");
        assertFalse(texts(course).contains("观看回放"));
        tap(course, "立即观看");
        // The trial intent is taken from the shadow and checked for the sample-class activity and
        // a url extra ending in the trial video's path, then started by hand to see its title.
        Intent trial = shadowOf(course).getNextStartedActivity();
        assertEquals(DuobeiSampleClassActivity.class.getName(), trial.getComponent().getClassName());
        assertTrue(trial.getStringExtra("url").endsWith("/duobei/3110.mp4"));
        assertTrue(texts(start(trial)).contains("试听：冲刺班导学"));

        tap(course, "立即抢购");
        // peekNextStartedActivity only looks, so the intent is still there for next() to take once
        // the order screen has been started.
        waitFor("the order", () -> shadowOf(course).peekNextStartedActivity() != null);
        Activity order = next(course);
        assertEquals(OrderInfoActivity.class, order.getClass());
        click(order, R.id.btn_pay);
        assertEquals("暂不支持支付，订单未支付", lastToast());
        // Finds the order the server stored for _uid 1131 and checks that it names course 310 with
        // paidStatusStr 0, so the refused payment left it unpaid.
        JsonObject unpaid = server.getState().getOrders().stream()
                .filter(o -> "1131".equals(o.get("_uid").getAsString())).findFirst().get();
        assertEquals(310, unpaid.get("classCourseId").getAsInt());
        assertEquals(0, unpaid.get("paidStatusStr").getAsInt());

        // the room of a course not bought: the server gives no page for it
        Intent intent = new Intent(AppContext.getInstance(), DuoBeiClassActivity.class);
        intent.putExtra("roomId", 3111);
        Activity room = start(intent);
        see(room, "加载失败，点击重试");
        // After the failure text shows, the web view has never been given a URL.
        assertEquals(null, shadowOf((WebView) view(room, R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Course 312 is not yet on sale, so the page counts down to the sale. Reserving is recorded by
     * the server, after which the operate button is disabled.
     */
    @Test
    public void aCourseNotOnSaleYetCanBeReserved() throws Exception {
        signIn("13800000133");
        Activity course = openCourse("312");
        // Only the prefix of the countdown is matched, since the remaining time differs from run
        // to run.
        waitFor("the countdown", () -> texts(course).stream().anyMatch(t -> t.startsWith("距离抢购还有 ")));

        tap(course, "免费预约");
        waitFor("the reservation", () -> server.getState().getReservations().contains("1133:312"));
        see(course, "预约成功");
        assertFalse(((View) view(course, R.id.operate_btn)).isEnabled());
    }

    /**
     * AlarmReceiver gets its broadcast directly, as when the alarm fires. The receiver starts the
     * reminder screen, whose button opens today's live lessons, where the reminder switch turns
     * reminders off in the stored preferences.
     */
    @Test
    public void theLiveReminderOpensTodaysLiveLessons() throws Exception {
        signIn("13800000131");
        PreferenceUtil.editLevel(AppContext.getInstance(), 3);
        Application app = AppContext.getInstance();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // idle lets the receiver run on the main looper before the test looks for the activity it
        // started from the application context.
        idle();
        Intent reminding = shadowOf(app).getNextStartedActivity();
        assertEquals(RemindingActivity.class.getName(), reminding.getComponent().getClassName());
        Activity reminder = start(reminding);

        click(reminder, R.id.go_class_btn);
        Activity lessons = next(reminder);
        assertEquals(LiveClassListActivity.class, lessons.getClass());
        see(lessons, "第二讲：长难句拆解（直播中）");
        see(lessons, "正在直播");
        // The first lesson sits below the one being broadcast live, so the list is scrolled before
        // looking for it.
        scrollDown(lessons);
        see(lessons, "第一讲：阅读定位法");

        click(lessons, R.id.class_remind);
        assertEquals("已关闭直播提醒", lastToast());
        assertFalse(PreferenceUtils.build(lessons).isOpenRemind());
    }

    /**
     * The activity manager's task list is set so that a screen of this app is on top. The same
     * alarm broadcast must then start nothing, which getNextStartedActivity on the application
     * shows by returning null.
     */
    @Test
    public void theLiveReminderStaysOutWhileTheAppIsInFront() throws Exception {
        Application app = AppContext.getInstance();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, LiveClassListActivity.class);
        task.baseActivity = new ComponentName(app, LiveClassListActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * The plan page is a web page for exam type 3. The test calls the NATIVE_FACADE bridge object
     * directly, as the page's script would, then checks the saved level and plan, the callback
     * loaded back into the page, and the score the server stored on the account.
     */
    @Test
    public void choosingAScoreOnThePlanPageMakesTheStudyPlan() throws Exception {
        signIn("13800000136");
        Intent intent = new Intent(AppContext.getInstance(), SelectCourseActivity.class);
        intent.putExtra("examType", "3");
        Activity choose = start(intent);
        WebView page = view(choose, R.id.webview);
        assertEquals(server.getBaseUrl() + "/mobileClient/getCategoryList?examType=3", shadowOf(page).getLastLoadedUrl());

        // the page's script calls the app's bridge with the score the user chose
        Object bridge = shadowOf(page).getJavascriptInterface("NATIVE_FACADE");
        // The argument is the JSON the page passes: exam type 3 and a chosen score of 70, which
        // later shows up as userChosenScore on the server's account.
        script(bridge, "getUserPlan", "{\"examType\":3,\"userChosenScore\":70}");
        waitFor("the plan", () -> PreferenceUtils.build(choose).hasMitPlan());
        // Once the plan is stored, the app answers the page by loading a javascript: URL, so that
        // URL becomes the last one loaded.
        assertEquals("javascript:userPlanCallBack()", shadowOf(page).getLastLoadedUrl());
        assertEquals("3", PreferenceUtils.build(choose).level());
        assertTrue(PreferenceUtils.build(choose).plan().contains("基础阶段"));
        assertEquals(70, server.getState().getAccount("13800000136").getAsJsonObject("_plan").get("userChosenScore").getAsInt());

        // startStudy takes no argument, so script looks up a method with no parameters. The call
        // starts the experience screen and finishes the plan page.
        script(bridge, "startStudy");
        idle();
        assertEquals(ExperienceActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }

    /**
     * The plan is fetched through PlanApi rather than the page, and the test waits until its
     * lessons are stored with ActiveAndroid. The task screen then reads them by task id.
     */
    @Test
    public void aTaskOfTheStudyPlanListsItsLessons() throws Exception {
        signIn("13800000136");
        UserPlanRequest request = new UserPlanRequest();
        request.setExamType(3);
        request.setUserChosenScore(70);
        request.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        new PlanApi(AppContext.getInstance()).getUserPlan(request);
        // Three ClassItem rows with taskId 1 mark the first task as fully stored, and the screen
        // opened next for task 1 lists them.
        waitFor("the plan's lessons", () -> new Select().from(ClassItem.class).where("taskId=?", 1).execute().size() == 3);

        Intent intent = new Intent(AppContext.getInstance(), SubPlanActivity.class);
        intent.putExtra("name", "第1关");
        intent.putExtra("groupId", 1);
        intent.putExtra("taskId", 1);
        // With remainNumber 1 the header reads "距下一阶段还有1关", the number coming from this extra.
        intent.putExtra("remainNumber", 1);
        Activity task = start(intent);
        see(task, "距下一阶段还有1关");
        scrollDown(task);
        see(task, "考研核心词汇第1组");
        see(task, "基础阶段：词汇方法");
        tap(task, "基础阶段：词汇方法");
        assertEquals(VideoClassActivity.class.getName(), shadowOf(task).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Claims course 311 and downloads both its lessons from the download panel. It then plays one
     * from local storage, and finally lists and deletes both lessons in the download manager on
     * the user center.
     */
    @Test
    public void downloadingTheLessonsOfAClaimedCourseAndManagingThem() throws Exception {
        // The queue service must exist before the download is asked for; it is created from the
        // start intent the app itself issued.
        startQueueService();
        signIn("13800000135");
        Activity course = claim("311");
        click(course, R.id.btn_download);
        waitFor("the download panel", () -> texts(course).stream().anyMatch(t -> t.startsWith("共2个/48 B 可用空间")));

        click(course, R.id.iv_all_download_status);
        // Lets the app's delayed steps run for 200 ms before the database is polled.
        later(200);
        // Status 200 is the value both lesson rows of course 311 hold when the page then shows
        // "已全部下载".
        waitFor("both lessons", () -> new Select().from(ClassRoom.class).where("courseid=? and status=?", 311, 200).execute().size() == 2);
        see(course, "已全部下载");
        click(course, R.id.tv_exit_download);
        see(course, "本地视频");
        tap(course, "本地视频");
        Activity local = next(course);
        assertEquals(DuobeiSampleClassActivity.class, local.getClass());
        see(local, "第一讲：核心词汇（上）");

        // ShadowStatFs uses 4096-byte blocks, so 1000 total blocks are 4,096,000 bytes and 600
        // available ones are 2,457,600 bytes. The download screen shows these as 4.10 MB and 2.46
        // MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 600, 600);
        Activity main = next(launch());
        click(main, R.id.usercenterTab);
        tap(main, "下载管理");
        Activity downloads = next(main);
        see(downloads, "第一讲：核心词汇（上）");
        see(downloads, "第二讲：核心词汇（下）");
        see(downloads, "手机内存：4.10 MB/可用2.46 MB");
        // Downloaded lessons are saved under JalbeVik on external storage and named by room id,
        // here room 3121.
        File video = new File(Environment.getExternalStorageDirectory(), "JalbeVik/3121.mp4");
        assertTrue(video.exists());

        // The title's right button enters edit mode; select all, then delete, removes the files
        // and leaves the empty-list text.
        click(downloads, R.id.rightTitle);
        click(downloads, R.id.tv_select_all);
        click(downloads, R.id.tv_delete);
        assertFalse(video.exists());
        see(downloads, "暂无内容");
    }

    /**
     * With onlyDownloadWithWifi set and a mobile connection, the queued lessons are paused with
     * status 10000 and a toast. A connectivity broadcast after switching to wifi lets both finish.
     */
    @Test
    public void wifiOnlyHoldsTheDownloadsOnMobileDataUntilWifiComes() throws Exception {
        // The preference and the mobile network are set before the queue service is created and
        // before any download is asked for.
        PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance()).edit().putBoolean("onlyDownloadWithWifi", true).apply();
        network(ConnectivityManager.TYPE_MOBILE);
        startQueueService();
        signIn("13800000134");
        Activity course = claim("311");
        click(course, R.id.btn_download);
        click(course, R.id.iv_all_download_status);
        later(200);
        assertEquals("当前设置为仅wifi下载,下载任务暂停", lastToast());
        // Both lessons of course 311 wait with status 10000 instead of reaching 200.
        assertEquals(2, new Select().from(ClassRoom.class).where("courseid=? and status=?", 311, 10000).execute().size());

        network(ConnectivityManager.TYPE_WIFI);
        // The wifi network is set before the broadcast, so whatever handles the broadcast finds
        // wifi active.
        AppContext.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("both lessons", () -> new Select().from(ClassRoom.class).where("courseid=? and status=?", 311, 200).execute().size() == 2);
        see(course, "已全部下载");
    }

    /**
     * Issue 4: the download queue, started as the app starts it, watches the network for the bus;
     * a screen subscribed to it shows its no-network view when the network goes.
     */
    @Test
    public void losingTheNetworkShowsTheNoNetworkViewOfASubscribedScreen() throws Exception {
        startQueueService();
        signIn("13800000136");
        // launch() starts the app's first screen, and next() takes the screen it opens, here the
        // home screen with its tabs.
        Activity main = next(launch());
        click(main, R.id.usercenterTab);
        click(main, R.id.rightIcon);
        Activity settings = next(main);
        click(settings, R.id.friends);
        Activity friends = next(settings);
        // The view starts hidden, so its change to visible can only come from the lost network.
        View noNetwork = view(friends, R.id.no_network);
        assertEquals(View.GONE, noNetwork.getVisibility());

        ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance().getSystemService(Application.CONNECTIVITY_SERVICE);
        // A null active network means no connection. The broadcast tells the queue service about
        // the change, and idle lets the bus deliver it to the friends screen.
        shadowOf(manager).setActiveNetworkInfo(null);
        AppContext.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
    }

    /** Opens the free course and claims it; its lessons then list as the user's. */
    private static <A> A claim(String courseId) throws Exception {
        Activity course = openCourse(courseId);
        see(course, "免费领取");
        tap(course, "免费领取");
        // The replay button shows only once the claim has gone through, so the caller gets a page
        // whose lessons are claimed.
        see(course, "观看回放");
        return (A) course;
    }

    /** A call of the page's script to a method of the app's JavaScript bridge, as the WebView makes it. */
    private static void script(Object bridge, String method, String... args) throws Exception {
        // Each argument gets a String parameter type, matching bridge methods that take strings;
        // with no arguments, the lookup finds the no-argument method.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        // getMethod finds only public methods, inherited ones included. A missing method, or one
        // with other parameter types, throws NoSuchMethodException and fails the test.
        Method call = bridge.getClass().getMethod(method, types);
        // setAccessible lets the call go through even when the bridge's class itself is not
        // public.
        call.setAccessible(true);
        // The cast to Object[] passes the strings as the argument list rather than as a single
        // array argument.
        call.invoke(bridge, (Object[]) args);
    }

    /** The device's active network now: connected, of that type. */
    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance().getSystemService(Application.CONNECTIVITY_SERVICE);
        // Builds a connected NetworkInfo of the given type with subtype 0, marked available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection, so getTypeName reports WIFI for wifi and MOBILE for
        // any other type.
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    /** The download queue the app started (AppContext), created as the host creates a started service. */
    private static Object startQueueService() {
        // Takes the start intent the app issued for its download queue; the assertion fails if the
        // next started service is anything else.
        Intent started = shadowOf((Application) AppContext.getInstance()).getNextStartedService();
        assertEquals(DownloadQueueService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is built from that
        // intent and given onCreate and onStartCommand, with flags 0 and start id 1. The instance
        // is returned.
        return Robolectric.buildService(DownloadQueueService.class, started).create().startCommand(0, 1).get();
    }

    /**
     * Opens the course page by its intent, as the host would (no screen of the app opens it). The
     * server answers once the page's first frame is drawn, as it does on a device.
     */
    @SuppressWarnings("unchecked")
    private static <A> A openCourse(String courseId) throws Exception {
        Intent intent = new Intent(AppContext.getInstance(), DuoBeiCourseActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("type", "1");
        // Only onCreate runs outside the lock below.
        ActivityController<DuoBeiCourseActivity> page = Robolectric.buildActivity(DuoBeiCourseActivity.class, intent).create();
        // Holding the server state's monitor while the page starts, resumes, becomes visible and
        // idles keeps any server work that locks the same object waiting until the first frame is
        // drawn.
        synchronized (server.getState()) {
            page.start().postCreate(null).resume().postResume().visible();
            idle();
        }
        // The generic return lets callers assign the page to Activity without a cast.
        return (A) page.get();
    }

    /** Runs the main looper on for a while (the app's delayed steps). */
    private static void later(long millis) {
        // Advances the main looper's clock by that time, running every task that falls due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Scrolls the screen's list down past its header, as a user would. */
    private static void scrollDown(Object screen) {
        ((View) view(screen, R.id.recyclerview)).scrollBy(0, 600);
        // idle runs what the scroll posted to the main looper before the caller looks at the list.
        idle();
    }

    /** Waits until the screen shows the text. */
    private static void see(Object screen, String text) {
        try {
            // waitFor polls until the text is shown. On a timeout, the failure is rethrown with
            // every text the screen holds, keeping the original error as its cause.
            waitFor(text, () -> texts(screen).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + texts(screen), e);
        }
    }
}
