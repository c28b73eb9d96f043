/*
 * Checks how the exam subject is chosen and stored by driving the app under Robolectric. Each test
 * signs in a seeded phone and works either on MainActivity (its drawer and the Me tab's
 * ChangeExamTypeActivity) or on the v1 CourseSelectActivity. The tests check the result in up to
 * three places: the server's record for the phone (read through LoginTest.examType), the texts the
 * screen shows, and the User row stored locally with ActiveAndroid.
 */
package com.jalbevik.gsee.account;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.ChangeExamTypeActivity;
import com.jalbevik.gsee.activities.CourseSelectActivity;
import com.jalbevik.gsee.activities.MainActivity;
import com.jalbevik.gsee.model.response.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The exam subject: MainActivity's drawer, ChangeExamTypeActivity from the Me tab, v1
 * CourseSelectActivity.
 */
public class SubjectTest extends AppTestCase {

    @Test
    public void theDrawerAndTheMeTabSwitchTheSubject() throws Exception {
        String phone = "13800000067";
        signIn(phone);
        MainActivity main = next(launch());
        // The drawer is opened first so its menu is laid out and position 0 has a view holder to
        // click.
        main.drawerLayout.openDrawer(Gravity.LEFT);
        RecyclerView menu = LoginTest.drawerMenu(main);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The choice reaches the server asynchronously, so the test polls for the stored exam type
        // instead of asserting right after the click.
        waitFor("the subject on the server", () -> "3".equals(LoginTest.examType(phone)));
        assertTrue(texts(main).contains("背单词"));

        click(main, R.id.usercenterTab);
        click(main, R.id.change_type);
        // next(main) takes the activity that MainActivity started from the change_type tap.
        Activity choose = next(main);
        assertEquals(ChangeExamTypeActivity.class, choose.getClass());
        LoginTest.pick(choose, 4);
        waitFor("the subject on the server", () -> "7".equals(LoginTest.examType(phone)));

        // After the pick, the chooser finishes itself and MainActivity's title and list change in
        // place, without a relaunch.
        assertTrue(choose.isFinishing());
        assertEquals("数学一", main.title);
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("每日推荐") && !texts.contains("背单词"));
        assertEquals("7", new Select().from(User.class).<User>executeSingle().getExamType());
    }

    @Test
    public void aCetUserGetsALockedDrawerWithOneEnglishEntry() throws Exception {
        signIn("13800000068");
        MainActivity main = next(launch());

        // For this account the left drawer cannot be opened by the user, and its menu holds a
        // single entry.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.drawerLayout.getDrawerLockMode(Gravity.LEFT));
        RecyclerView menu = LoginTest.drawerMenu(main);
        assertEquals(1, menu.getAdapter().getItemCount());
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("背单词") && !texts.contains("英语一"));
    }

    @Test
    public void v1CourseSelectSavesTheChoiceWhenLeft() throws Exception {
        signIn("13800000061");
        ActivityController<CourseSelectActivity> screen = Robolectric.buildActivity(CourseSelectActivity.class).setup();
        // Tapping kaoyanRL after liujiRL replaces the first choice, so the liuji check mark must
        // be hidden.
        click(screen.get(), R.id.liujiRL);
        click(screen.get(), R.id.kaoyanRL);
        assertFalse(((View) view(screen.get(), R.id.liujiImageView)).isShown());
        screen.get().onBackPressed();
        // Running pause, stop and destroy takes the screen through the lifecycle in which the
        // choice is saved; the stored type is read only after that.
        screen.pause().stop().destroy();

        assertEquals("3", new Select().from(User.class).<User>executeSingle().getType());
    }
}
