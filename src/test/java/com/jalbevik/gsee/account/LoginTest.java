/*
 * Runs each account flow through its real screens against the test server, then checks the result
 * in three places: the server's account record, the local User row, and the latest toast or
 * started activity. Local input checks such as the password length show their toast at once, so
 * they are asserted directly, while server answers arrive later and are awaited with waitFor. The
 * helpers at the end read the drawer's subject list, tap a row of the subject list, read an
 * account's examType from the server, read one column of the stored user row, and format an MD5
 * hex string so stored passwords can be compared.
 */
package com.jalbevik.gsee.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.ChangeExamTypeActivity;
import com.jalbevik.gsee.activities.HomeActivity;
import com.jalbevik.gsee.activities.LoginActivity;
import com.jalbevik.gsee.activities.LoginByCodeActivity;
import com.jalbevik.gsee.activities.LoginByPasswordActivity;
import com.jalbevik.gsee.activities.MainActivity;
import com.jalbevik.gsee.activities.ModifyPasswordActivity;
import com.jalbevik.gsee.activities.RegisterActivity;
import com.jalbevik.gsee.activities.ResetPasswordActivity;
import com.jalbevik.gsee.activities.TempLoginActivity;
import com.jalbevik.gsee.activities.UserCenterActivity;
import com.jalbevik.gsee.constants.UserTable;
import com.jalbevik.gsee.model.response.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs: SMS, password and v1 logins, password reset and change, registration, logout.
 */
public class LoginTest extends AppTestCase {

    @Test
    public void smsLoginFromTheLauncherThenTheDrawerPicksTheSubject() throws Exception {
        String phone = "13800000071";
        Activity login = launch();
        type(login, R.id.phone_edit, phone);
        click(login, R.id.send_code);
        // The success toast shows that the server has answered, so the code below can be read from
        // its state.
        waitFor("the code", () -> "验证码发送成功,请注意查收哦".equals(lastToast()));
        type(login, R.id.code_edit, server.getState().lastSmsCode(phone));
        click(login, R.id.login_btn);
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);

        MainActivity main = next(login);
        assertEquals(phone, new Select().from(User.class).<User>executeSingle().getPhone());
        // A new user has no subject yet, so the tab with this title is absent.
        assertFalse(texts(main).contains("每日推荐"));
        main.drawerLayout.openDrawer(Gravity.LEFT);
        RecyclerView menu = drawerMenu(main);
        // Row 1 of the drawer list is expected to set the subject stored on the server as "31".
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the subject on the server", () -> "31".equals(examType(phone)));

        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("英语二") && texts.contains("背单词") && texts.contains("我的"));
        // The local User row must take the same subject as the server.
        assertEquals("31", new Select().from(User.class).<User>executeSingle().getExamType());
    }

    @Test
    public void smsLoginRefusesAnEmptyPhoneOrCodeAndShowsTheServersMessageForAWrongCode() throws Exception {
        String phone = "13800000072";
        Activity login = launch();
        // With an empty phone, the send must stop locally: a toast is shown and the server records
        // no code.
        click(login, R.id.send_code);
        assertEquals("手机号不能为空", lastToast());
        assertNull(server.getState().lastSmsCode(phone));

        type(login, R.id.phone_edit, phone);
        click(login, R.id.send_code);
        waitFor("the code", () -> "验证码发送成功,请注意查收哦".equals(lastToast()));
        click(login, R.id.login_btn);
        assertEquals("验证码不能为空", lastToast());
        // A wrong code passes the local empty check, so the error comes from the server's reply,
        // and no user row or next screen may appear.
        type(login, R.id.code_edit, "0");
        click(login, R.id.login_btn);
        waitFor("the error", () -> "验证码错误,请重新输入".equals(lastToast()));
        assertNull(new Select().from(User.class).executeSingle());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void aCodeSentBeforeTheScreenTurnsStillLogsIn() throws Exception {
        String phone = "13800000075";
        Intent intent = AppContext.getInstance().getPackageManager()
                .getLaunchIntentForPackage(AppContext.getInstance().getPackageName());
        // buildActivity with setup runs create, start and resume but keeps the controller, which
        // recreate needs to rebuild the activity as a configuration change would.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        type(controller.get(), R.id.phone_edit, phone);
        click(controller.get(), R.id.send_code);
        waitFor("the code", () -> "验证码发送成功,请注意查收哦".equals(lastToast()));
        // The code was requested by the first instance; the recreated one must still log in with
        // it.
        Activity login = controller.recreate().get();
        type(login, R.id.code_edit, server.getState().lastSmsCode(phone));
        click(login, R.id.login_btn);
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(phone, new Select().from(User.class).<User>executeSingle().getPhone());
    }

    @Test
    public void theCodeCanBeSentAgainOnlyAfterTheCountdown() throws Exception {
        Activity login = launch();
        type(login, R.id.phone_edit, "13800000074");
        click(login, R.id.send_code);
        waitFor("the code", () -> "验证码发送成功,请注意查收哦".equals(lastToast()));
        TextView send = view(login, R.id.send_code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after the send, the countdown reads 59, so it counts down from 60. During the
        // countdown the send control is not clickable and the phone field is disabled.
        assertEquals("59秒重新发送", send.getText().toString());
        assertFalse(send.isClickable() || ((TextView) view(login, R.id.phone_edit)).isEnabled());

        // After another 61 s, 62 s have passed in all, so the countdown is over and both controls
        // work again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable() && ((TextView) view(login, R.id.phone_edit)).isEnabled());
    }

    @Test
    public void passwordLoginOpensTheHomeScreen() throws Exception {
        Activity form = start(new Intent(AppContext.getInstance(), LoginByPasswordActivity.class));
        type(form, R.id.edit_phone_number, "13800000061");
        type(form, R.id.edit_password, "123456");
        click(form, R.id.btn_login);
        waitFor("the home screen", () -> shadowOf(form).peekNextStartedActivity() != null);

        Activity main = next(form);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(form.isFinishing());
        assertTrue(texts(main).contains("英语一"));
        // The session the app stores must be the one the server issued to this account.
        assertEquals(server.getState().getAccount("13800000061").get("sessionId").getAsString(),
                AppContext.getInstance().getAccount().getSessionId());
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndSendsAUserWithoutSubjectToChooseOne() throws Exception {
        Activity form = start(new Intent(AppContext.getInstance(), LoginByPasswordActivity.class));
        type(form, R.id.edit_phone_number, "13800000062");
        type(form, R.id.edit_password, "12345");
        click(form, R.id.btn_login);
        // Five characters fail the local 6 to 20 character rule, so the toast appears before any
        // request is sent.
        assertEquals("密码为6到20位字母或数字", lastToast());
        type(form, R.id.edit_password, "654321");
        click(form, R.id.btn_login);
        waitFor("the error", () -> "手机号或密码错误".equals(lastToast()));
        assertNull(shadowOf(form).peekNextStartedActivity());

        type(form, R.id.edit_password, "123456");
        click(form, R.id.btn_login);
        waitFor("the next screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        Activity choose = next(form);
        // This account has no subject, so a correct login leads to the subject list instead of the
        // home screen.
        assertEquals(ChangeExamTypeActivity.class, choose.getClass());
        // Position 3 of the list is expected to store "31" on the server.
        pick(choose, 3);
        waitFor("the subject on the server", () -> "31".equals(examType("13800000062")));
        assertEquals(MainActivity.class, next(choose).getClass());
        assertTrue(form.isFinishing());
    }

    @Test
    public void codeLoginThenSetThePassword() throws Exception {
        String phone = "13800000063";
        Activity form = start(new Intent(AppContext.getInstance(), LoginByCodeActivity.class));
        type(form, R.id.edit_phone_number, phone);
        click(form, R.id.tv_send_code);
        waitFor("the code", () -> server.getState().lastSmsCode(phone) != null);
        type(form, R.id.edit_code, server.getState().lastSmsCode(phone));
        click(form, R.id.btn_login);
        waitFor("the password form", () -> shadowOf(form).peekNextStartedActivity() != null);

        Activity reset = next(form);
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        type(reset, R.id.edit_password, "abc123");
        type(reset, R.id.edit_password_again, "abc124");
        click(reset, R.id.btn_save);
        // Passwords that do not match are refused locally, so the toast is checked without
        // waiting.
        assertEquals("两次密码不一致", lastToast());
        type(reset, R.id.edit_password_again, "abc123");
        click(reset, R.id.btn_save);
        waitFor("the home screen", () -> shadowOf(reset).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class, next(reset).getClass());
        assertTrue(reset.isFinishing() && form.isFinishing());
        // The password is compared as the MD5 hex of "abc123", both on the server and in the local
        // user table.
        assertEquals(md5("abc123"), server.getState().getAccount(phone).get("_pass").getAsString());
        assertEquals(md5("abc123"), storedUser(UserTable.COLUMN_USERPASS));
    }

    @Test
    public void registerThenChooseTheSubject() throws Exception {
        String phone = "13800000073";
        Activity form = start(new Intent(AppContext.getInstance(), RegisterActivity.class));
        type(form, R.id.edit_phone_number, phone);
        click(form, R.id.tv_send_code);
        waitFor("the code", () -> server.getState().lastSmsCode(phone) != null);
        type(form, R.id.edit_code, server.getState().lastSmsCode(phone));
        type(form, R.id.edit_password, "abc123");
        click(form, R.id.btn_register);
        waitFor("the subject list", () -> shadowOf(form).peekNextStartedActivity() != null);

        Activity choose = next(form);
        assertEquals(ChangeExamTypeActivity.class, choose.getClass());
        // Position 2 of the list is expected to store "3" on the server.
        pick(choose, 2);
        waitFor("the subject on the server", () -> "3".equals(examType(phone)));
        Activity main = next(choose);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(form.isFinishing());
        assertTrue(texts(main).contains("英语一"));
        assertEquals(md5("abc123"), server.getState().getAccount(phone).get("_pass").getAsString());
    }

    @Test
    public void registeringATakenPhoneShowsTheServersMessage() throws Exception {
        String phone = "13800000061";
        Activity form = start(new Intent(AppContext.getInstance(), RegisterActivity.class));
        type(form, R.id.edit_phone_number, phone);
        click(form, R.id.tv_send_code);
        waitFor("the code", () -> server.getState().lastSmsCode(phone) != null);
        type(form, R.id.edit_code, server.getState().lastSmsCode(phone));
        type(form, R.id.edit_password, "abc");
        click(form, R.id.btn_register);
        // "abc" is too short, so it is refused locally before the server can report that the phone
        // is taken.
        assertEquals("密码需为6-20位英文及数字", lastToast());
        type(form, R.id.edit_password, "abc123");
        click(form, R.id.btn_register);
        waitFor("the error", () -> "该手机号已注册,请直接登录".equals(lastToast()));
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void v1LoginLeavesTheFormOnlyForThePhoneAndPassword() throws Exception {
        Activity form = start(new Intent(AppContext.getInstance(), TempLoginActivity.class));
        // The two third-party buttons must start no activity in this build.
        click(form, R.id.btn_qq_login);
        click(form, R.id.btn_sina_login);
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertTrue(texts(form).contains("QQ登录"));

        type(form, R.id.phone_edit, "13800000064");
        type(form, R.id.password_edit, "654321");
        click(form, R.id.register_btn);
        waitFor("the error", () -> "手机号或密码错误".equals(lastToast()));
        assertNull(shadowOf(form).peekNextStartedActivity());

        type(form, R.id.password_edit, "123456");
        click(form, R.id.register_btn);
        waitFor("the v1 home screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        Activity home = next(form);
        assertEquals(HomeActivity.class, home.getClass());
        // This login path must store the token type "0" in the user table.
        assertEquals("0", storedUser(UserTable.COLUMN_TOKENTYPE));
        assertTrue(texts(home).contains("计划"));
    }

    @Test
    public void changePasswordChecksTheOldOneOnTheServer() throws Exception {
        String phone = "13800000065";
        signIn(phone);
        Activity form = start(new Intent(AppContext.getInstance(), ModifyPasswordActivity.class));
        // On this form the first field takes the old password and the second the new one.
        type(form, R.id.edit_password, "111111");
        type(form, R.id.edit_password_again, "abc1234");
        click(form, R.id.btn_save);
        waitFor("the error", () -> "原密码错误".equals(lastToast()));
        // The seeded account keeps its password as plain "123456", and a wrong old password must
        // leave it unchanged.
        assertEquals("123456", server.getState().getAccount(phone).get("_pass").getAsString());

        type(form, R.id.edit_password, "123456");
        click(form, R.id.btn_save);
        waitFor("the form to close", form::isFinishing);
        // After the change, the server holds the MD5 hex of the new password.
        assertEquals(md5("abc1234"), server.getState().getAccount(phone).get("_pass").getAsString());
    }

    @Test
    public void logoutRemovesTheUserAndClosesEveryScreen() throws Exception {
        signIn("13800000066");
        Activity main = next(launch());
        Activity center = start(new Intent(AppContext.getInstance(), UserCenterActivity.class));
        // The user center must show the signed-in account's text before logout.
        assertTrue(texts(center).contains("小孙"));
        click(center, R.id.logout_btn);

        // Logout removes the User row, finishes both open screens and starts the login screen,
        // which stays open.
        assertNull(new Select().from(User.class).executeSingle());
        assertTrue(main.isFinishing() && center.isFinishing());
        Activity login = next(center);
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(login.isFinishing());
        assertTrue(texts(login).contains("获取验证码"));
    }

    /** The subject list in MainActivity's drawer (beside the content, whose tabs hold lists of the same id). */
    @SuppressWarnings("unchecked")
    static <V> V drawerMenu(Object main) {
        // Child 1 of the drawer layout is the drawer's list; it is fetched by index because the
        // tabs hold lists with the same id. The unchecked cast returns whatever type the caller
        // asks for.
        return (V) ((MainActivity) main).drawerLayout.getChildAt(1);
    }

    /** Taps a subject of the ChangeExamTypeActivity list. */
    static void pick(Object activity, int position) {
        ListView list = view(activity, R.id.exam_type_list);
        // getChildAt takes an index among the visible rows, so it matches the adapter position
        // only while the list is scrolled to the top. The position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    static String examType(String phone) {
        // Reads the examType field of the server's JSON account record for this phone as a string,
        // such as "31".
        return server.getState().getAccount(phone).get("examType").getAsString();
    }

    /** A column of the stored user row, as the User table holds it. */
    static String storedUser(String column) {
        // The column name is joined straight into the SQL, so callers pass UserTable constants.
        // Only the first row is read, and null comes back when the table is empty.
        android.database.Cursor row = Cache.openDatabase().rawQuery("SELECT " + column + " FROM " + UserTable.TABLE_NAME, null);
        try {
            return row.moveToFirst() ? row.getString(0) : null;
        } finally {
            // The cursor is closed in finally, so the database handle is released even if reading
            // throws.
            row.close();
        }
    }

    static String md5(String text) throws Exception {
        // BigInteger with signum 1 reads the digest as a positive number. %032x pads with leading
        // zeros to 32 hex digits, so a digest starting with byte 0x0a still begins with "0a"
        // instead of losing its zero.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
