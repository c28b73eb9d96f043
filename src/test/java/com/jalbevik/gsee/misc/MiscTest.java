package com.jalbevik.gsee.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.AppActivity;
import com.jalbevik.gsee.activities.AppRecommendActivity;
import com.jalbevik.gsee.activities.CommentActivity;
import com.jalbevik.gsee.activities.LoginActivity;
import com.jalbevik.gsee.activities.MainActivity;
import com.jalbevik.gsee.activities.MyRecommandFriendsActivity;
import com.jalbevik.gsee.activities.NewSettingsActivity;
import com.jalbevik.gsee.activities.RecommendPersonActivity;
import com.jalbevik.gsee.activities.SettingActivity;

import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.services.SendSinaWeiBoService;
import com.jalbevik.gsee.utils.WeiboTokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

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

    /** The home screen of a signed-in user, on its "我的" tab. */
    private static <A> A mine() throws Exception {
        signIn("13800000001");
        Activity main = next(launch());
        click(main, R.id.usercenterTab);
        @SuppressWarnings("unchecked")
        A a = (A) main;
        return a;
    }

    @Test
    public void shareTheApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = mine();
        click(main, R.id.onekey_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.weixin).getRootView(), R.id.weixin);
        assertEquals("没有安装微信客户端", lastToast());
        assertFalse(dialog.isShowing());

        click(main, R.id.onekey_share);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shoucang).getRootView(), R.id.shoucang);
        Intent chooser = nextIntent(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SHARE_TEXT + "http://www.app.example/user/client/shareApp", send.getStringExtra(Intent.EXTRA_TEXT));

        // Weibo: with no token stored, sign-in runs and answers cancelled; with one, the post goes
        // to Weibo's upload address with the share picture.
        click(main, R.id.onekey_share);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.weibo).getRootView(), R.id.weibo);
        assertEquals(null, shadowOf(main).getNextStartedService());
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken("weibo-token-1");
        WeiboTokenStore.save(main, token);
        File picture = new File(Environment.getExternalStorageDirectory(), "JalbeVik/share.png");
        picture.getParentFile().mkdirs();
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        click(main, R.id.onekey_share);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.weibo).getRootView(), R.id.weibo);
        Intent post = shadowOf(main).getNextStartedService();
        Robolectric.buildService(SendSinaWeiBoService.class, post).create().startCommand(0, 1);
        waitFor("the Weibo post", () -> !server.getState().getWeiboPosts().isEmpty());
        JsonObject posted = server.getState().getWeiboPosts().get(0);
        assertEquals(SHARE_TEXT + "http://www.app.example/user/client/shareApp", posted.get("text").getAsString());
        assertEquals("weibo-token-1", posted.get("access_token").getAsString());
        assertEquals(4, posted.get("picBytes").getAsInt());
        waitFor("the answer", () -> "分享成功".equals(lastToast()));
    }

    private static final String SHARE_TEXT = "学途在手，考研四六级不再遥远，跟我一起来吧！";

    @Test
    public void feedbackIsKeptInTheConversation() throws Exception {
        Activity main = mine();
        click(main, R.id.comment);
        Activity comment = next(main);
        assertEquals(CommentActivity.class, comment.getClass());
        assertTrue(texts(comment).toString(), texts(comment).contains("欢迎使用学途"));
        EditText box = findFirst(comment, EditText.class);
        box.setText("希望增加听力练习");
        findFirst(comment, Button.class).performClick();
        idle();
        assertTrue(texts(comment).toString(), texts(comment).contains("希望增加听力练习"));
        FeedbackAgent agent = new FeedbackAgent(comment);
        assertEquals("希望增加听力练习", agent.getDefaultConversation().getReplyList().get(0).content);
        assertEquals("13800000001", agent.getUserInfo().getContact().get("phone"));
    }

    @Test
    public void aGuestIsSentToLoginForFeedback() throws Exception {
        // a guest session: a user without a phone number (LoginActivity lets none through)
        signIn("13800000001");
        User guest = app().getAccount();
        guest.setPhone("");
        guest.save();
        Activity main = start(new Intent(app(), MainActivity.class));
        click(main, R.id.usercenterTab);
        click(main, R.id.comment);
        assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
    }

    /** The first view of that type in the activity's window. */
    @SuppressWarnings("unchecked")
    private static <V> V findFirst(Object activity, Class<?> type) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(((Activity) activity).getWindow().getDecorView());
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
                return (V) v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    queue.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void settingsEntriesOpenTheirScreens() throws Exception {
        Activity main = mine();
        click(main, R.id.rightIcon);
        Activity settings = next(main);
        assertEquals(SettingActivity.class, settings.getClass());
        assertTrue(texts(settings).toString(), texts(settings).contains("V2.0.1"));

        click(settings, R.id.about_rl);
        Activity about = next(settings);
        assertEquals(AppActivity.class, about.getClass());
        assertTrue(texts(about).toString(), texts(about).contains("V2.0.1(20)"));

        click(settings, R.id.friends);
        assertEquals(MyRecommandFriendsActivity.class.getName(), nextIntent(settings).getComponent().getClassName());
        click(settings, R.id.recommend_person_container);
        Intent recommender = nextIntent(settings);
        assertEquals(RecommendPersonActivity.class.getName(), recommender.getComponent().getClassName());
        assertTrue(recommender.getBooleanExtra("recommand", false));
        click(settings, R.id.addInviteCodeLayout);
        assertFalse(nextIntent(settings).hasExtra("recommand"));
        click(settings, R.id.rl_score);
        assertEquals("market://details?id=com.jalbevik.gsee", nextIntent(settings).getDataString());

        click(settings, R.id.clear_rl);
        Dialog clearing = ShadowDialog.getLatestDialog();
        assertTrue(clearing.isShowing());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(clearing.isShowing());
    }

    @Test
    public void updateIsOfferedDownloadedAndInstalled() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject newer = version(21, "/apk/gsee_2.0.2.apk");
        List<JsonObject> versions = server.getState().getVersions();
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
            assertEquals("gsee_2.0.2.apk", apk.getName());
            assertTrue(apk.length() > 0);
        } finally {
            synchronized (server.getState()) {
                versions.remove(newer);
            }
        }
    }

    @Test
    public void noUpdateWhenTheServersVersionIsNotNewer() throws Exception {
        Activity main = mine();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        click(main, R.id.rightIcon);
        Activity settings = next(main);
        click(settings, R.id.version_rl);
        waitFor("the answer", () -> "已是最新版本".equals(lastToast()));
    }

    @Test
    public void theSettingsScreenInstallsOnlyAPackageSignedLikeTheApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject newer = version(21, "/apk/gsee_2.0.2.apk");
        synchronized (server.getState()) {
            server.getState().getVersions().add(newer);
        }
        try {
            signIn("13800000001");
            Activity settings = start(new Intent(app(), NewSettingsActivity.class));
            PackageManager pm = app().getPackageManager();
            Signature ours = new Signature("0a0b0c");
            shadowOf(pm).getInternalMutablePackageInfo(app().getPackageName()).signatures = new Signature[]{ours};
            String apk = new File(Environment.getExternalStorageDirectory(), "gess.apk").getAbsolutePath();

            shadowOf(pm).setPackageArchiveInfo(apk, archive(new Signature("0d0e0f")));
            update(settings);
            waitFor("the failure", () -> "更新失败".equals(lastToast()));
            assertFalse(new File(apk).exists());
            assertEquals(null, shadowOf(settings).getNextStartedActivity());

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
        dialog.dismiss();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <P> P archive(Object signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.jalbevik.gsee";
        info.signatures = new Signature[]{(Signature) signature};
        return (P) info;
    }

    @Test
    public void recommendedAppsAreListedAndOpenTheirDownload() throws Exception {
        signIn("13800000001");
        Activity settings = start(new Intent(app(), NewSettingsActivity.class));
        click(settings, R.id.app_recommand_rl);
        Activity apps = next(settings);
        assertEquals(AppRecommendActivity.class, apps.getClass());
        waitFor("the apps", () -> texts(apps).contains("每日英语听力"));
        assertTrue(texts(apps).toString(), texts(apps).contains("历年真题与章节练习。"));

        PullToRefreshListView list = view(apps, R.id.applist);
        shadowOf(list.getRefreshableView()).performItemClick(0);
        assertEquals(server.getBaseUrl() + "/userDirectory/app/listen.apk", nextIntent(apps).getDataString());
    }

    /** A version of the app as the server's seed data gives one. */
    private static JsonObject version(int number, String downloadUrl) {
        JsonObject v = new JsonObject();
        v.addProperty("clientType", "1");
        v.addProperty("clientLevel", "3");
        v.addProperty("clientVersionNumber", number);
        v.addProperty("downloadUrl", downloadUrl);
        v.addProperty("remark", "新版本：2.0.2");
        return v;
    }

    private static AppContext app() {
        return AppContext.getInstance();
    }

    private static Intent nextIntent(Object activity) {
        Intent intent = shadowOf((Activity) activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }
}
