/*
 * Robolectric tests of the profile screens, each signed in as a seeded account of the test server.
 * A test drives an edit, then checks three places: the account the server holds (read through
 * field), the user the app stores, and the texts the screen shows. Helpers open the v2 profile
 * from the 我的 tab or the v1 profile from the v1 settings screen. opened finds a started screen of
 * a given type among the home screens restarted in between. pick and drawFrames run the main
 * looper so dialog picks and new views take effect before the next step.
 */
package com.jalbevik.gsee.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.google.gson.JsonObject;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.ChangeCollegeActivity;
import com.jalbevik.gsee.activities.ChangeMajorActivity;
import com.jalbevik.gsee.activities.ChangeNickNameActivity;
import com.jalbevik.gsee.activities.MainActivity;
import com.jalbevik.gsee.activities.NewSettingsActivity;
import com.jalbevik.gsee.activities.SelectCollogeActivity;
import com.jalbevik.gsee.activities.UserProfileActivity;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile: the v2 profile screen and its edit screens, the v1 profile screens, the avatar and
 * the shipping address. Each test signs in its own account of the seed data.
 */
public class ProfileTest extends AppTestCase {

    /** The profile screen, opened from the avatar on the "我的" tab. */
    private static <A> A openProfile(String phone) throws Exception {
        signIn(phone);
        Activity main = next(launch());
        click(main, R.id.usercenterTab);
        click(main, R.id.iv_avatar1);
        return next(main);
    }

    /** A field of the server's account, or null. */
    static String field(String phone, String key) {
        // A key the account lacks gives null rather than failing, so tests can assert that a value
        // was never saved.
        JsonObject account = server.getState().getAccount(phone);
        return account.has(key) ? account.get(key).getAsString() : null;
    }

    /**
     * The next activity of that type the app started. The login screen that opened the home screen
     * has finished, but Robolectric keeps it alive: each change of the stored user makes it start
     * the home screen again, in between.
     */
    private static <A> A opened(Class<?> type) throws Exception {
        Intent intent;
        // Drains the app's queue of started activities until one matches the wanted class name,
        // comparing full names. If the queue runs empty first, the assertion fails and names the
        // missing type.
        do {
            intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
            assertTrue("no " + type.getSimpleName() + " started", intent != null);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return start(intent);
    }

    /** Lets the clock run on for a few frames, so that new views are laid out. */
    static void drawFrames() {
        // Advances the main looper's clock by 100 ms, which runs everything posted within that
        // time, such as layout passes and delayed callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Picks an item of the last dialog shown. */
    private static void pick(int item) {
        // Item 1 is the second entry of the dialog. In these tests it is 女 for sex and 大二 for
        // grade, both stored as "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Idling runs the work the item's listener posts, such as the request to the server.
        idle();
    }

    @Test
    public void profileEditsGoToTheServerAndTheScreenFollows() throws Exception {
        String phone = "13800000003";
        Activity profile = openProfile(phone);
        // The screen's texts are passed as the failure message, so a mismatch shows what was
        // actually displayed.
        assertTrue(texts(profile).toString(), texts(profile).containsAll(Arrays.asList("小刚", "男", "大一", "复旦大学", "英语")));

        click(profile, R.id.gender_rl);
        pick(1);
        waitFor("sex on the server", () -> "2".equals(field(phone, "sex")));
        // The server holding the change is not enough: the app's stored account must also show it.
        waitFor("the stored user follows", () -> "2".equals(AppContext.getInstance().getAccount().getSex()));
        assertTrue(texts(profile).contains("女"));

        click(profile, R.id.nickname_rl);
        // opened rather than next, because the sex change just stored made the login screen start
        // the home screen again.
        Activity nickName = opened(ChangeNickNameActivity.class);
        type(nickName, R.id.et_nickname, "大刚");
        click(nickName, R.id.btn_commit);
        waitFor("nickname screen closes", nickName::isFinishing);
        assertEquals("修改昵称成功", lastToast());
        waitFor("the profile shows it", () -> texts(profile).contains("大刚"));

        click(profile, R.id.major_rl);
        Activity major = opened(ChangeMajorActivity.class);
        type(major, R.id.et_major, "数学");
        click(major, R.id.btn_commit);
        waitFor("major screen closes", major::isFinishing);
        waitFor("the profile shows it", () -> texts(profile).contains("数学"));

        click(profile, R.id.school_rl);
        Activity college = opened(ChangeCollegeActivity.class);
        type(college, R.id.et_college, "同济大学");
        click(college, R.id.btn_commit);
        waitFor("school screen closes", college::isFinishing);

        // The final checks read all four edits back from the server together, and the nickname
        // from the stored account.
        waitFor("the profile shows it", () -> texts(profile).contains("同济大学"));
        assertEquals("2", field(phone, "sex"));
        assertEquals("大刚", field(phone, "nickName"));
        assertEquals("数学", field(phone, "major"));
        assertEquals("同济大学", field(phone, "collegeName"));
        assertEquals("大刚", AppContext.getInstance().getAccount().getNickName());
    }

    /** The v1 profile: the settings of v1, which no screen opens, then 个人中心 and 编辑. */
    private static <A> A openV1Profile(String phone) throws Exception {
        signIn(phone);
        // The v1 settings screen is started straight from an intent, since no screen opens it.
        Activity settings = start(new Intent(AppContext.getInstance(), NewSettingsActivity.class));
        click(settings, R.id.user_center_rl);
        Activity userCenter = next(settings);
        click(userCenter, R.id.tv_newword);
        return next(userCenter);
    }

    @Test
    public void v1ProfileChangesPhoneAndSchool() throws Exception {
        Activity profile = openV1Profile("13800000004");
        assertTrue(texts(profile).toString(), texts(profile).contains("浙江大学"));

        click(profile, R.id.phone_lv);
        Activity changePhone = next(profile);
        type(changePhone, R.id.et_phone_number, "13800000044");
        click(changePhone, R.id.btn_commit);
        waitFor("phone screen closes", changePhone::isFinishing);
        // After the change the account is found only under its new number. Its nickname 小伟 shows
        // it is the same account that moved.
        assertEquals("小伟", field("13800000044", "nickName"));

        // the school must be one of the list the app fetched from /user/college/getAllCollege
        waitFor("college list", () -> !PreferenceUtils.getCollege(profile).isEmpty());
        click(profile, R.id.school_lv);
        Activity changeSchool = next(profile);
        type(changeSchool, R.id.et_school, "复旦大学");
        click(changeSchool, R.id.btn_commit);
        waitFor("school screen closes", changeSchool::isFinishing);
        assertEquals("修改学校成功", lastToast());
        // 复旦大学 is matched against the fetched list, and its id there, 3, is what the server
        // stores.
        assertEquals("3", field("13800000044", "collegeId"));
        waitFor("the profile shows both", () -> texts(profile).containsAll(Arrays.asList("13800000044", "复旦大学")));

        // no location fix: the location error shows, and the school is picked from the list
        Activity select = start(new Intent(AppContext.getInstance(), SelectCollogeActivity.class));
        // Without a location fix, the error view is visible and the school has to be typed.
        assertEquals(View.VISIBLE, ((View) view(select, R.id.location_error)).getVisibility());
        AutoCompleteTextView schoolEdit = view(select, R.id.school_edit);
        type(select, R.id.school_edit, "武汉");
        // the filter's suggestions, which a focused window would show by itself
        schoolEdit.showDropDown();
        drawFrames();
        // Typing 武汉 filters the school list, and 武汉大学 is the first suggestion.
        assertEquals("武汉大学", schoolEdit.getAdapter().getItem(0));
        // mPopup is a private field of AutoCompleteTextView and is read by reflection.
        // performItemClick on that popup runs the same item listener a tap on a suggestion would.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(schoolEdit)).performItemClick(0);
        idle();
        // Picking a suggestion finishes the screen at once; the server update follows later.
        assertTrue(select.isFinishing());
        waitFor("school on the server", () -> "武汉大学".equals(field("13800000044", "collegeName")));
    }

    @Test
    public void avatarFromTheGalleryIsUploadedStoredAndShown() throws Exception {
        String phone = "13800000003";
        Activity profile = openProfile(phone);
        ImageView avatar = view(profile, R.id.iv_avatar1);
        waitFor("the old avatar", () -> avatar.getDrawable() != null);
        // The old drawable is kept so that the last wait can compare by identity: a new one means
        // a new picture was loaded.
        Object oldAvatar = avatar.getDrawable();

        click(profile, R.id.icon_rl);
        pick(1);
        pickFromTheGallery(profile);

        // The uploaded file's path holds the account's id 1003, so this wait is met only by the
        // new upload.
        waitFor("the new avatar on the server", () -> field(phone, "avatar").contains("/avatar/1003_"));
        // The server keeps a {base} placeholder. Swapping in the server's base URL gives the full
        // URL the app is expected to store.
        String url = field(phone, "avatar").replace("{base}", server.getBaseUrl());
        // Reads the single stored User row through ActiveAndroid's query API.
        waitFor("the stored user", () -> url.equals(((User) new com.activeandroid.query.Select().from(User.class).executeSingle()).getAvatar()));
        waitFor("the new avatar shown", () -> avatar.getDrawable() != null && avatar.getDrawable() != oldAvatar);
    }

    @Test
    public void v1AvatarFromTheGalleryIsUploaded() throws Exception {
        String phone = "13800000004";
        signIn(phone);
        Activity settings = start(new Intent(AppContext.getInstance(), NewSettingsActivity.class));
        click(settings, R.id.user_center_rl);
        Activity center = next(settings);
        click(center, R.id.iv_avatar1);
        pick(1);
        pickFromTheGallery(center);
        // String.valueOf turns a missing avatar into "null", so the poll reads false instead of
        // throwing until the upload lands.
        waitFor("the new avatar on the server", () -> String.valueOf(field(phone, "avatar")).contains("/avatar/1004_"));
    }

    /** The user picks a small picture in the gallery that the screen opened. */
    private static void pickFromTheGallery(Activity screen) throws Exception {
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The screen must have asked for a picture with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // An 8×8 PNG, written in full into the app's files directory before its file URI is handed
        // back as the gallery's result.
        File image = new File(screen.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void aNewAccountChoosesItsSexAndGrade() throws Exception {
        String phone = "13800000091";
        // An unknown number signs in by SMS and becomes a new account without sex or grade.
        MainActivity main = loginBySms(phone);
        // a new account picks its subject in the drawer first
        main.drawerLayout.openDrawer(Gravity.LEFT);
        ((RecyclerView) main.drawerLayout.getChildAt(1)).findViewHolderForAdapterPosition(1).itemView.performClick();
        click(main, R.id.usercenterTab);
        click(main, R.id.iv_avatar1);
        // The subject pick changed the stored user, so the profile is found with opened rather
        // than next.
        Activity profile = opened(UserProfileActivity.class);

        click(profile, R.id.gender_rl);
        pick(1);
        waitFor("sex on the server", () -> "2".equals(field(phone, "sex")));
        click(profile, R.id.grade_rl);
        pick(1);
        waitFor("grade on the server", () -> "2".equals(field(phone, "grade")));
        waitFor("the profile shows both", () -> texts(profile).containsAll(Arrays.asList("女", "大二")));
    }

    @Test
    public void shippingAddressIsSavedAndTheFormLocks() throws Exception {
        String phone = "13800000006";
        Activity profile = openProfile(phone);
        click(profile, R.id.address_rl);
        Activity address = next(profile);
        type(address, R.id.name, "王小军");
        type(address, R.id.code, "200433");
        type(address, R.id.address_edit, "上海市杨浦区邯郸路220号");
        click(address, R.id.rightTitle);

        waitFor("the address on the server", () -> "上海市杨浦区邯郸路220号".equals(field(phone, "address")));
        assertEquals("200433", field(phone, "postCode"));
        assertEquals("王小军", field(phone, "userExpressName"));
        // Once saved, the form's button reads 修改 and the address field is disabled.
        waitFor("the form locks", () -> texts(address).contains("修改"));
        assertEquals("保存地址成功", lastToast());
        assertFalse(((View) view(address, R.id.address_edit)).isEnabled());
    }

    @Test
    public void editScreensRefuseEmptyValues() throws Exception {
        String phone = "13800000002";
        Activity profile = openProfile(phone);
        click(profile, R.id.nickname_rl);
        Activity nickName = opened(ChangeNickNameActivity.class);
        // A nickname of only spaces is refused like an empty one.
        type(nickName, R.id.et_nickname, "   ");
        click(nickName, R.id.btn_commit);
        assertEquals("昵称不能为空", lastToast());

        click(profile, R.id.major_rl);
        Activity major = next(profile);
        // The major is submitted without typing anything, and the screen refuses it as empty.
        click(major, R.id.btn_commit);
        assertEquals("专业不能为空", lastToast());

        click(profile, R.id.school_rl);
        Activity college = next(profile);
        // The school field is cleared before submitting, and the screen refuses the empty value.
        type(college, R.id.et_college, "");
        click(college, R.id.btn_commit);
        assertEquals("学校不能为空", lastToast());

        click(profile, R.id.address_rl);
        Activity address = next(profile);
        type(address, R.id.name, "王小红");
        // A post code of five digits is refused with the format message. Nothing is sent, so the
        // account keeps no address.
        type(address, R.id.code, "10008");
        type(address, R.id.address_edit, "北京市海淀区");
        click(address, R.id.rightTitle);
        assertEquals(address.getString(R.string.post_code_format_error), lastToast());

        // No refused screen finishes, and the nickname on the server stays 小红.
        assertFalse(nickName.isFinishing() || major.isFinishing() || college.isFinishing());
        assertEquals("小红", field(phone, "nickName"));
        assertEquals(null, field(phone, "address"));
    }

    @Test
    public void v1ProfileRefusesABadPhoneATakenPhoneAndAnUnknownSchool() throws Exception {
        String phone = "13800000005";
        Activity profile = openV1Profile(phone);
        click(profile, R.id.phone_lv);
        Activity changePhone = next(profile);
        // A number of seven digits is refused on the screen, with no request.
        type(changePhone, R.id.et_phone_number, "1380000");
        click(changePhone, R.id.btn_commit);
        assertEquals("手机号为空或者格式不正确", lastToast());

        // A number that belongs to another seeded account passes the format check, but the server
        // refuses it.
        type(changePhone, R.id.et_phone_number, "13800000001");
        click(changePhone, R.id.btn_commit);
        waitFor("the server's message", () -> "该手机号已被使用".equals(lastToast()));
        assertFalse(changePhone.isFinishing());

        // The unknown school is checked against the fetched list, so the list must be loaded
        // first. It is then refused on the screen, and the account keeps 武汉大学.
        waitFor("college list", () -> !PreferenceUtils.getCollege(profile).isEmpty());
        click(profile, R.id.school_lv);
        Activity changeSchool = next(profile);
        type(changeSchool, R.id.et_school, "不存在大学");
        click(changeSchool, R.id.btn_commit);
        assertEquals("请输入正确是学校名称", lastToast());
        assertFalse(changeSchool.isFinishing());
        assertEquals("武汉大学", field(phone, "collegeName"));
    }
}
