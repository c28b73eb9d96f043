/*
 * Exercises sharing, feedback, asking a teacher, update checks and installs, settings entries,
 * recommended apps and offline analytics on the running app. Screens are mostly reached from the
 * signed-in home screen that mine() opens, and otherwise started by intent. Each test acts through
 * taps and clicks, then checks the toast, the started intent, the dialog or the server's recorded
 * state, polling with waitFor where the result arrives later. Tests that add an app version to the
 * server state do so under the state's lock and remove it in a finally block. The helpers read
 * started activities and services off Robolectric's shadows and consume each one they read.
 */
package com.jalbevik.gsee.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.AppActivity;
import com.jalbevik.gsee.activities.AppRecommendActivity;
import com.jalbevik.gsee.activities.CommentActivity;
import com.jalbevik.gsee.activities.CourseSelectActivity;
import com.jalbevik.gsee.activities.FeedBackActivity;
import com.jalbevik.gsee.activities.HistoryCourseListActivity;
import com.jalbevik.gsee.activities.LoginActivity;
import com.jalbevik.gsee.activities.MainActivity;
import com.jalbevik.gsee.activities.MyRecommandFriendsActivity;
import com.jalbevik.gsee.activities.NewSettingsActivity;
import com.jalbevik.gsee.activities.NewWordListActivity;
import com.jalbevik.gsee.activities.OnlineAdviceActivity;
import com.jalbevik.gsee.activities.OrderListActivity;
import com.jalbevik.gsee.activities.RecommendPersonActivity;
import com.jalbevik.gsee.activities.SettingActivity;
import com.jalbevik.gsee.activities.TransitActivity;
import com.jalbevik.gsee.activities.UserCenterActivity;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.services.SendSinaWeiBoService;
import com.jalbevik.gsee.ui.JazzyViewPager;
import com.jalbevik.gsee.utils.WeiboTokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share, feedback, asking a teacher, updates, settings, recommended apps and analytics, run from
 * the app's start (or by a screen's intent where no screen of the app opens it).
 */
public class MiscTest extends AppTestCase {

    /**
     * Every share of the app begins with this text, and the share link is appended to it.
     */
    private static final String SHARE_TEXT = "学途在手，考研四六级不再遥远，跟我一起来吧！";

    /** The home screen of a signed-in user, on its "我的" tab. */
    private static <A> A mine() throws Exception {
        // signIn stores the account; launch and next then reach the home screen opened after the
        // first screen, and the tab click selects the user center.
        signIn("13800000001");
        Activity main = next(launch());
        click(main, R.id.usercenterTab);
        @SuppressWarnings("unchecked")
        A a = (A) main;
        return a;
    }

    /**
     * Sharing goes through a dialog of targets. WeChat without its client gives a toast and closes
     * the dialog, and the collect entry opens the system chooser. Weibo either asks to sign in or,
     * with a stored token, starts the post service.
     */
    @Test
    public void shareTheApp() throws Exception {
        // External storage is mounted so the share picture can be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = mine();
        click(main, R.id.onekey_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // click works on the dialog's root view, found through the target button itself.
        click(dialog.findViewById(R.id.weixin).getRootView(), R.id.weixin);
        assertEquals("没有安装微信客户端", lastToast());
        assertFalse(dialog.isShowing());

        click(main, R.id.onekey_share);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shoucang).getRootView(), R.id.shoucang);
        // ACTION_CHOOSER wraps the real send intent in EXTRA_INTENT; its text is the share text
        // followed by the app's share link.
        Intent chooser = nextIntent(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SHARE_TEXT + "http://www.app.example/user/client/shareApp", send.getStringExtra(Intent.EXTRA_TEXT));

        // Weibo: with no token stored, sign-in runs and answers cancelled; with one, the post goes
        // to Weibo's upload address with the share picture.
        click(main, R.id.onekey_share);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.weibo).getRootView(), R.id.weibo);
        // With no token stored, sign-in answers cancelled, so no post service has been started and
        // weiboPost returns null.
        assertEquals(null, weiboPost(main));
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken("weibo-token-1");
        WeiboTokenStore.save(main, token);
        click(main, R.id.onekey_share);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.weibo).getRootView(), R.id.weibo);
        Intent post = weiboPost(main);
        // The post service is built and started by hand from the intent the app issued, since
        // Robolectric runs no started service on its own.
        Robolectric.buildService(SendSinaWeiBoService.class, post).create().startCommand(0, 1);
        waitFor("the Weibo post", () -> !server.getState().getWeiboPosts().isEmpty());
        JsonObject posted = server.getState().getWeiboPosts().get(0);
        assertEquals(SHARE_TEXT + "http://www.app.example/user/client/shareApp", posted.get("text").getAsString());
        assertEquals("weibo-token-1", posted.get("access_token").getAsString());
        // the app's icon, which the app puts in place as the share picture
        assertEquals(new File(Environment.getExternalStorageDirectory(), "JalbeVik/share.png").length(), posted.get("picBytes").getAsInt());
        // An empty file would also pass the size check above, so the size must be positive as
        // well.
        assertTrue(posted.get("picBytes").getAsInt() > 0);
        // The success toast comes after the server has answered, so it is polled.
        waitFor("the answer", () -> "分享成功".equals(lastToast()));
    }

    /**
     * TransitActivity receives a link to room 3101 and opens the lesson screen on its own. The
     * lesson's share dialog then builds its text from the lesson title.
     */
    @Test
    public void shareALessonFromItsClassScreen() throws Exception {
        signIn("13800000001");
        Intent link = new Intent(AppContext.getInstance(), TransitActivity.class);
        link.putExtra("roomId", "3101");
        link.putExtra("classLevel", "1");
        link.putExtra("type", "class");
        Activity transit = start(link);
        // The transit screen starts the lesson only after its own work finishes, so the test waits
        // until a start is recorded before taking it with next.
        waitFor("the lesson", () -> shadowOf(transit).peekNextStartedActivity() != null);
        Activity lesson = next(transit);
        click(lesson, R.id.rightIcon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.shoucang).getRootView(), R.id.shoucang);
        assertFalse(dialog.isShowing());
        Intent chooser = nextIntent(lesson);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the lesson title followed by a fixed invitation.
        assertEquals("第一讲：阅读定位法学习，跟我一起来嗨！", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The last start of the Weibo post service since the previous call, or null. */
    private static <I> I weiboPost(Object activity) {
        Intent found = null;
        // Drains every service start recorded for the activity and keeps the last intent for
        // SendSinaWeiBoService. Because the queue is drained, the next call sees only later
        // starts; starts with no component are skipped.
        for (Intent i; (i = shadowOf((Activity) activity).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && SendSinaWeiBoService.class.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        @SuppressWarnings("unchecked")
        I result = (I) found;
        return result;
    }

    /**
     * Feedback sent from the comment screen must appear on screen and in Umeng's default
     * conversation, with the user's phone as contact. The older settings' feedback screen then
     * adds a second reply to that same conversation.
     */
    @Test
    public void feedbackIsKeptInTheConversation() throws Exception {
        Activity main = mine();
        click(main, R.id.comment);
        Activity comment = next(main);
        assertEquals(CommentActivity.class, comment.getClass());
        waitFor("the welcome", () -> texts(comment).contains("欢迎使用学途"));
        EditText box = findFirst(comment, EditText.class);
        box.setText("希望增加听力练习");
        Button send = findFirst(comment, Button.class);
        send.performClick();
        idle();
        assertTrue(texts(comment).toString(), texts(comment).contains("希望增加听力练习"));
        // A fresh FeedbackAgent on the same context reads the stored conversation, so the replies
        // it returns are the ones the screens saved.
        FeedbackAgent agent = new FeedbackAgent(comment);
        // Reply 0 is the first message sent in this test.
        assertEquals("希望增加听力练习", agent.getDefaultConversation().getReplyList().get(0).content);
        assertEquals("13800000001", agent.getUserInfo().getContact().get("phone"));

        // the older settings' feedback screen (started by its intent) keeps it in the same conversation
        Activity older = start(new Intent(AppContext.getInstance(), NewSettingsActivity.class));
        click(older, R.id.comment_rl);
        Activity feedback = next(older);
        EditText olderBox = findFirst(feedback, EditText.class);
        olderBox.setText("希望增加写作批改");
        Button olderSend = findFirst(feedback, Button.class);
        olderSend.performClick();
        idle();
        // The older screen lists both messages, so it shows what the first screen kept as well as
        // its own.
        assertTrue(texts(feedback).toString(), texts(feedback).containsAll(java.util.Arrays.asList("希望增加听力练习", "希望增加写作批改")));
        // Reply 1 follows the first, showing that both screens write to one conversation.
        assertEquals("希望增加写作批改", agent.getDefaultConversation().getReplyList().get(1).content);
    }

    /**
     * An account with an empty phone is treated as a guest. MainActivity is started directly by
     * its intent, and the feedback entry then leads to the login screen.
     */
    @Test
    public void aGuestIsSentToLoginForFeedback() throws Exception {
        // a guest session: a user without a phone number (LoginActivity lets none through)
        signIn("13800000001");
        User guest = AppContext.getInstance().getAccount();
        guest.setPhone("");
        // save writes the changed account back through ActiveAndroid, so screens that load the
        // account see the empty phone.
        guest.save();
        Activity main = start(new Intent(AppContext.getInstance(), MainActivity.class));
        click(main, R.id.usercenterTab);
        click(main, R.id.comment);
        assertEquals(LoginActivity.class.getName(), nextScreen(main));
    }

    /** The first view of that type in the activity's window. */
    @SuppressWarnings("unchecked")
    private static <V> V findFirst(Object activityOrView, Class<?> type) {
        // Searches breadth-first from the decor view or the given view, so the shallowest match
        // wins; among views at the same depth, the one earlier in child order wins.
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(activityOrView instanceof Activity ? ((Activity) activityOrView).getWindow().getDecorView()
                : (View) activityOrView);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            // Only the view's own visibility is checked, so a view that is visible itself but sits
            // under a hidden parent still matches.
            if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
                return (V) v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    queue.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        // Reaching the end of the tree means no visible view of that type exists, which fails the
        // test.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * A draft of only spaces must be cleared without reaching the server. Then an emoji picked
     * from the face pager, plus text, is sent as one message of media type 1.
     */
    @Test
    public void askATeacherByTextWithAnEmoji() throws Exception {
        signIn("13800000001");
        Activity advice = start(new Intent(AppContext.getInstance(), OnlineAdviceActivity.class));
        // a blank draft is not sent, and the box is cleared
        int asked = server.getState().getAdviceMessages().size();
        type(advice, R.id.msg_edit, "   ");
        click(advice, R.id.send_btn);
        assertEquals("", ((EditText) view(advice, R.id.msg_edit)).getText().toString());
        assertEquals(asked, server.getState().getAdviceMessages().size());

        click(advice, R.id.face_btn);
        JazzyViewPager faces = view(advice, R.id.face_pager);
        GridView page = (GridView) faces.getChildAt(0);
        // Clicking item 0 of the first grid page puts its emoji token into the draft; the test
        // only checks that the token is bracketed.
        shadowOf(page).performItemClick(0);
        String emoji = ((EditText) view(advice, R.id.msg_edit)).getText().toString();
        assertTrue(emoji, emoji.startsWith("[") && emoji.endsWith("]"));
        ((EditText) view(advice, R.id.msg_edit)).append("阅读题怎么提速？");
        click(advice, R.id.send_btn);

        String question = emoji + "阅读题怎么提速？";
        waitFor("the question on screen", () -> texts(advice).contains(question));
        List<JsonObject> messages = server.getState().getAdviceMessages();
        assertEquals(asked + 1, messages.size());
        // The list grew by one, so the new message sits at index asked.
        JsonObject last = messages.get(asked);
        assertEquals(question, last.get("msgContent").getAsString());
        // mediaType 1 marks a text message; the voice test below expects 2.
        assertEquals(1, last.get("mediaType").getAsInt());
    }

    /**
     * Switches the advice screen to voice and checks that a press released at once is refused as
     * too short. It then records, uploads and sends a voice question whose key and bytes are
     * checked against the server.
     */
    @Test
    public void askATeacherByVoice() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13800000001");
        Activity advice = start(new Intent(AppContext.getInstance(), OnlineAdviceActivity.class));
        // The upload token comes from the server after the screen opens, so recording is tried
        // only once it is there.
        waitFor("the upload token", () -> AppContext.getInstance().getAccount().getUploadToken() != null);
        click(advice, R.id.change_text);
        View record = view(advice, R.id.record_btn);
        assertEquals(View.VISIBLE, record.getVisibility());

        // a press that is let go at once records nothing worth sending
        press(record, MotionEvent.ACTION_DOWN);
        // Down then up with no time passing gives a zero-length recording, which is refused with a
        // toast.
        press(record, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短", lastToast());

        press(record, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, ((View) view(advice, R.id.rl_show_record_indicator)).getVisibility());
        // The screen keeps the recording's file path in its private field path, and the test
        // writes the voice bytes there itself before the release.
        Field pathField = OnlineAdviceActivity.class.getDeclaredField("path");
        pathField.setAccessible(true);
        String path = (String) pathField.get(advice);
        byte[] voice = "#!AMR\n voice".getBytes("UTF-8");
        java.nio.file.Files.write(new File(path).toPath(), voice);
        // The media player is told the file lasts 3000 ms, which the app sends as msgDuration "3",
        // in whole seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        press(record, MotionEvent.ACTION_UP);

        // The poll looks for the newest message with mediaType 2, since text messages from other
        // tests may already be in the list.
        waitFor("the voice question", () -> {
            List<JsonObject> asked = server.getState().getAdviceMessages();
            return !asked.isEmpty() && asked.get(asked.size() - 1).get("mediaType").getAsInt() == 2;
        });
        List<JsonObject> asked = server.getState().getAdviceMessages();
        JsonObject last = asked.get(asked.size() - 1);
        assertEquals("3", last.get("msgDuration").getAsString());
        String key = last.get("msgContent").getAsString();
        // The key names an .amr file under the teacher audio folder. Fetching base URL plus key
        // from the server must return exactly the bytes written.
        assertTrue(key, key.startsWith("chatDirectory/qiniu/room/audio/teacher/") && key.endsWith(".amr"));
        java.io.InputStream uploaded = new java.net.URL(server.getBaseUrl() + "/" + key).openStream();
        assertTrue(java.util.Arrays.equals(voice, readAll(uploaded)));
    }

    private static void press(Object view, int action) {
        // The event has downTime and eventTime 0, the point (10, 10) and no meta state. It is
        // recycled after dispatch, and idle runs what the touch posted.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, 10, 0);
        ((View) view).dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        try (java.io.InputStream s = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; try-with-resources
            // closes the stream that was passed in.
            for (int n; (n = s.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Each settings entry is checked by the screen or intent it starts, and the clearing dialog
     * must close after five seconds of main looper time. The older settings screen is then checked
     * entry by entry from a table.
     */
    @Test
    public void settingsEntriesOpenTheirScreens() throws Exception {
        Activity main = mine();
        click(main, R.id.rightIcon);
        Activity settings = next(main);
        assertEquals(SettingActivity.class, settings.getClass());
        // The settings screen shows the version name, and the about screen shows the name with the
        // version code in brackets.
        assertTrue(texts(settings).toString(), texts(settings).contains("V2.0.1"));

        click(settings, R.id.about_rl);
        Activity about = next(settings);
        assertEquals(AppActivity.class, about.getClass());
        assertTrue(texts(about).toString(), texts(about).contains("V2.0.1(20)"));

        tap(settings, "我邀请的好友");
        assertEquals(MyRecommandFriendsActivity.class.getName(), nextScreen(settings));
        click(settings, R.id.recommend_person_container);
        Intent recommender = nextIntent(settings);
        assertEquals(RecommendPersonActivity.class.getName(), recommender.getComponent().getClassName());
        // The recommender entry sets recommand to true, and the invite-code entry below sets no
        // recommand extra.
        assertTrue(recommender.getBooleanExtra("recommand", false));
        click(settings, R.id.addInviteCodeLayout);
        Intent inviteCode = nextIntent(settings);
        assertFalse(inviteCode.hasExtra("recommand"));
        tap(settings, "给我们评分");
        Intent market = nextIntent(settings);
        // Rating opens a market URI carrying the app's package name.
        assertEquals("market://details?id=com.jalbevik.gsee", market.getDataString());

        click(settings, R.id.clear_rl);
        Dialog clearing = ShadowDialog.getLatestDialog();
        assertTrue(clearing.isShowing());
        // Advances the main looper five seconds so the clearing finishes and its dialog is
        // dismissed.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(clearing.isShowing());

        // the older settings screen (its sliding menu is gone; started by its intent)
        Activity older = start(new Intent(AppContext.getInstance(), NewSettingsActivity.class));
        // Each row pairs a view id on the older settings screen with the activity class it must
        // start. nextScreen takes each start off the shadow, so the next row sees only its own.
        Object[][] entries = {{R.id.user_center_rl, UserCenterActivity.class}, {R.id.new_word_rl, NewWordListActivity.class},
                {R.id.order_list_rl, OrderListActivity.class}, {R.id.history_course_rl, HistoryCourseListActivity.class},
                {R.id.course_select_rl, CourseSelectActivity.class}, {R.id.comment_rl, FeedBackActivity.class},
                {R.id.recommend_person_container, RecommendPersonActivity.class}, {R.id.about_rl, AppActivity.class},
                {R.id.app_recommand_rl, AppRecommendActivity.class}};
        for (Object[] entry : entries) {
            click(older, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), nextScreen(older));
        }
        click(older, R.id.comment_rl);
        // The feedback entry is clicked again, and its screen actually started, to check its title
        // text.
        assertTrue(texts(next(older)).contains("意见反馈"));
    }

    /**
     * A version numbered 21 is added to the server's list. After signing in and launching, the
     * update dialog must show that version's remark, and accepting downloads the package. The app
     * then asks to install the file named after the download URL.
     */
    @Test
    public void updateIsOfferedDownloadedAndInstalled() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject newer = version(21, "/apk/gsee_2.0.2.apk");
        List<JsonObject> versions = server.getState().getVersions();
        // The version list is changed only while holding the server state's monitor, here and in
        // the finally block. The finally block removes the added version, so later tests see no
        // update.
        synchronized (server.getState()) {
            versions.add(newer);
        }
        try {
            signIn("13800000001");
            Activity main = next(launch());
            waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("新版本：2.0.2", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("正在下载新版本", lastToast());

            waitFor("the install screen", () -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(install.getData().getPath());
            // The file takes its name from the last part of the download URL.
            assertEquals("gsee_2.0.2.apk", apk.getName());
            assertTrue(apk.length() > 0);
        } finally {
            synchronized (server.getState()) {
                versions.remove(newer);
            }
        }
    }

    /**
     * With only the seed versions, launching shows no update dialog, and the manual check answers
     * with a toast.
     */
    @Test
    public void noUpdateWhenTheServersVersionIsNotNewer() throws Exception {
        Activity main = mine();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        click(main, R.id.rightIcon);
        Activity settings = next(main);
        click(settings, R.id.version_rl);
        waitFor("the answer", () -> "已是最新版本".equals(lastToast()));
    }

    /**
     * The app's own signature is set on its package info. A downloaded archive signed differently
     * is deleted, with a failure toast and no installer; one signed the same way opens the
     * installer for that file.
     */
    @Test
    public void theSettingsScreenInstallsOnlyAPackageSignedLikeTheApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject newer = version(21, "/apk/gsee_2.0.2.apk");
        synchronized (server.getState()) {
            server.getState().getVersions().add(newer);
        }
        try {
            signIn("13800000001");
            Activity settings = start(new Intent(AppContext.getInstance(), NewSettingsActivity.class));
            PackageManager pm = AppContext.getInstance().getPackageManager();
            Signature ours = new Signature("0a0b0c");
            shadowOf(pm).getInternalMutablePackageInfo(AppContext.getInstance().getPackageName()).signatures = new Signature[]{ours};
            // The downloaded package lands at gess.apk on external storage, the path the archive
            // info below is registered for.
            String apk = new File(Environment.getExternalStorageDirectory(), "gess.apk").getAbsolutePath();

            // This archive is signed differently from ours, so the update must be refused.
            shadowOf(pm).setPackageArchiveInfo(apk, archive(new Signature("0d0e0f")));
            update(settings);
            waitFor("the failure", () -> "更新失败".equals(lastToast()));
            assertFalse(new File(apk).exists());
            assertEquals(null, shadowOf(settings).getNextStartedActivity());

            // Same path, now carrying the app's own signature.
            shadowOf(pm).setPackageArchiveInfo(apk, archive(ours));
            update(settings);
            waitFor("the install screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
            Intent install = shadowOf(settings).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(apk, install.getData().getPath());
        } finally {
            synchronized (server.getState()) {
                server.getState().getVersions().remove(newer);
            }
        }
    }

    /** Taps 检查更新 on the settings screen and 立刻更新 in the dialog it shows. */
    private static void update(Object settings) {
        click(settings, R.id.version_rl);
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog is dismissed after accepting, so the next call's wait needs a newly shown
        // dialog: the dismissed one is still returned by getLatestAlertDialog but is not showing.
        dialog.dismiss();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <P> P archive(Object signature) {
        // Builds a PackageInfo with the app's package name and one signature, returned generically
        // so it passes to setPackageArchiveInfo without a cast.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.jalbevik.gsee";
        info.signatures = new Signature[]{(Signature) signature};
        return (P) info;
    }

    /**
     * The recommended apps screen lists entries from the server with their descriptions. Tapping
     * one starts an intent whose data is that app's download address on the server.
     */
    @Test
    public void recommendedAppsAreListedAndOpenTheirDownload() throws Exception {
        signIn("13800000001");
        Activity settings = start(new Intent(AppContext.getInstance(), NewSettingsActivity.class));
        click(settings, R.id.app_recommand_rl);
        Activity apps = next(settings);
        assertEquals(AppRecommendActivity.class, apps.getClass());
        waitFor("the apps", () -> texts(apps).contains("每日英语听力"));
        assertTrue(texts(apps).toString(), texts(apps).contains("历年真题与章节练习。"));

        tap(apps, "每日英语听力");
        Intent download = nextIntent(apps);
        assertEquals(server.getBaseUrl() + "/userDirectory/app/listen.apk", download.getDataString());
    }

    @Test
    public void analyticsAreKeptWhileThereIsNoNetwork() throws Exception {
        ConnectivityManager network = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        Activity main = mine();
        click(main, R.id.findTab);
        waitFor("the courses page, loaded without the network", () -> texts(main).contains("课程库"));

        Activity settings = start(new Intent(AppContext.getInstance(), NewSettingsActivity.class));
        click(settings, R.id.share_rl);
        // The share sheet is a grid of menu items, so the item titled 微信 is found by title rather
        // than by position.
        GridView sheet = findFirst(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < sheet.getAdapter().getCount(); i++) {
            if ("微信".equals(((MenuItem) sheet.getAdapter().getItem(i)).getTitle().toString())) {
                shadowOf(sheet).performItemClick(i);
            }
        }
        // Baidu's agent keeps the event on the device until it can send it
        File kept = new File(AppContext.getInstance().getFilesDir(), "__local_stat_cache.json");
        // The cache file may not exist yet, so a read failure counts as not kept and the poll goes
        // on.
        waitFor("the share event kept", () -> {
            try {
                return new String(java.nio.file.Files.readAllBytes(kept.toPath()), "UTF-8").contains("{分享平台=微信}");
            } catch (java.io.IOException e) {
                return false;
            }
        });
        // The settings screen still opens its about entry after the share.
        click(settings, R.id.about_rl);
        assertEquals(AppActivity.class, next(settings).getClass());
    }

    /** A version of the app as the server's seed data gives one. */
    private static JsonObject version(int number, String downloadUrl) {
        // The remark is what the update dialog shows as its message, and the download URL is a
        // path on the server.
        JsonObject v = new JsonObject();
        v.addProperty("clientType", "1");
        v.addProperty("clientLevel", "3");
        v.addProperty("clientVersionNumber", number);
        v.addProperty("downloadUrl", downloadUrl);
        v.addProperty("remark", "新版本：2.0.2");
        return v;
    }

    /** The intent of the activity the app started last from the given one. */
    @SuppressWarnings("unchecked")
    private static <I> I nextIntent(Object activity) {
        // Takes the next recorded start off the shadow, so a second call returns a different
        // intent or none; none fails here.
        Intent intent = shadowOf((Activity) activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return (I) intent;
    }

    /** The class of the activity the app started last from the given one. */
    private static String nextScreen(Object activity) {
        Intent intent = nextIntent(activity);
        // nextIntent has already asserted that a start was recorded; an intent without a component
        // would fail here with a NullPointerException.
        return intent.getComponent().getClassName();
    }
}
