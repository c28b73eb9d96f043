/*
 * Walks the first-run screens against the test server and checks what each one leaves in the local
 * database, the preferences and the server's session state. The course-choice screen shows a web
 * page whose script calls a native bridge. Robolectric's WebView runs no script, so the test reads
 * the page's source to confirm the calls it makes, then invokes the bridge methods itself through
 * call, in the order the page would. The other tests press controls and follow each started
 * activity with next, checking toasts, stored plans, saved words, broadcasts and the dialog shown
 * on the last sample word.
 */
package com.jalbevik.gsee.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.ExperienceActivity;
import com.jalbevik.gsee.activities.HomeActivity;
import com.jalbevik.gsee.activities.LoginActivity;
import com.jalbevik.gsee.activities.SelectCourseActivity;
import com.jalbevik.gsee.activities.SelectLevelActivity;
import com.jalbevik.gsee.activities.SelectScoreActivity;
import com.jalbevik.gsee.activities.WordExperienceActivity;
import com.jalbevik.gsee.model.response.CompleteWord;
import com.jalbevik.gsee.model.response.GetPlanInfo;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.PreferenceUtil;
import com.jalbevik.gsee.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First-run screens: the guest session with the plan or score choice, the level pick and trial
 * class, and the sample words.
 */
public class FirstRunTest extends AppTestCase {

    @Test
    public void guestSessionThenThePlanChosenOnThePage() throws Exception {
        Intent intent = new Intent(AppContext.getInstance(), SelectCourseActivity.class);
        // The extra is the string "3", while the page's script is expected to pass examType as the
        // number 3.
        intent.putExtra("examType", "3");
        Activity screen = start(intent);
        // No user is signed in, so the screen is expected to create a guest account; the wait
        // lasts until that account exists.
        waitFor("the guest", () -> AppContext.getInstance().getAccount() != null);
        // executeSingle takes the first User row, which is the guest just created; its server
        // session must carry the _guest mark.
        User guest = new Select().from(User.class).executeSingle();
        assertTrue(server.getState().getSession(guest.getSessionId()).has("_guest"));

        WebView page = view(screen, R.id.webview);
        // the page offers a score for the subject, passes it to the bridge and starts on the call back
        String html;
        // The page is fetched again from the URL the WebView last loaded, so its real script text
        // can be checked.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The three fragments are the score field, the bridge call that sends the plan with
        // examType 3, and the callback that starts study.
        assertTrue(html, html.contains("id=\"score\"") && html.contains("NATIVE_FACADE.getUserPlan(JSON.stringify({examType: 3,")
                && html.contains("function userPlanCallBack() { NATIVE_FACADE.startStudy(); }"));
        Object facade = shadowOf(page).getJavascriptInterface("NATIVE_FACADE");
        // The JSON mirrors what the page's script would send after a score of 70 is chosen.
        call(facade, "getUserPlan", "{\"examType\":3,\"userChosenScore\":70}");
        waitFor("the plan", () -> PreferenceUtils.build(screen).hasMitPlan());
        // Native code answers the page by loading a javascript: URL, which the shadow records as
        // the last loaded URL.
        assertEquals("javascript:userPlanCallBack()", shadowOf(page).getLastLoadedUrl());
        call(facade, "startStudy");
        assertEquals(ExperienceActivity.class, next(screen).getClass());
    }

    @Test
    public void guestSessionThenTheScoreChoice() throws Exception {
        // A level is stored first, because the score screen is opened directly without the level
        // pick.
        PreferenceUtil.editLevel(AppContext.getInstance(), 3);
        Activity screen = start(new Intent(AppContext.getInstance(), SelectScoreActivity.class));
        waitFor("the guest", () -> AppContext.getInstance().getAccount() != null);

        click(screen, R.id.change_score);
        type(screen, R.id.score_edit, "120");
        click(screen, R.id.login_btn);
        // 120 is outside the range the message states, so the click must start nothing and store
        // no plan row.
        assertEquals("请输入50～100之间的数字", lastToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertTrue(new Select().from(GetPlanInfo.class).execute().isEmpty());
        // 75 lies inside the range, so the same button now saves a plan and opens the home screen.
        type(screen, R.id.score_edit, "75");
        click(screen, R.id.login_btn);

        Activity home = next(screen);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(PreferenceUtils.build(home).hasMitPlan());
        assertTrue(texts(home).contains("计划"));
    }

    @Test
    public void levelPickThenTrialClassThenHome() throws Exception {
        signIn("13800000061");
        Activity levels = start(new Intent(AppContext.getInstance(), SelectLevelActivity.class));
        click(levels, R.id.level_kaoyan);
        // The level is stored as the string "3".
        assertEquals("3", PreferenceUtils.build(levels).level());

        Activity trial = next(levels);
        assertEquals(ExperienceActivity.class, trial.getClass());
        click(trial, R.id.startBtn);
        Activity home = next(trial);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(texts(home).contains("计划"));
        // The words are written off the main thread, so the table is polled until it has rows.
        waitFor("the words saved on their own thread", () -> !new Select().from(CompleteWord.class).execute().isEmpty());

        // With the level now stored, a second opening of the level screen finishes at once and
        // goes straight to the trial class.
        Activity again = start(new Intent(AppContext.getInstance(), SelectLevelActivity.class));
        assertTrue(again.isFinishing());
        assertEquals(ExperienceActivity.class, next(again).getClass());
    }

    @Test
    public void sampleWordsPlayThenLeadToTheLogin() throws Exception {
        // Every media source reports a 300 ms length and no preparation delay, so the shadow
        // MediaPlayer can prepare and play the word sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Activity screen = start(new Intent(AppContext.getInstance(), WordExperienceActivity.class));
        waitFor("the sample words", () -> texts(screen).contains("abandon") && texts(screen).contains("abstract"));
        assertTrue(((ImageView) view(screen, R.id.iv_word_image)).getDrawable() != null);

        click(screen, R.id.iv_next);
        click(screen, R.id.iv_know);
        // The first broadcast sent in the test must carry the action for the first word.
        assertEquals("com.jalbevik.gsee.word0", shadowOf(AppContext.getInstance()).getBroadcastIntents().get(0).getAction());
        assertFalse(PreferenceUtil.isFirstStudy(screen));

        ViewPager pager = view(screen, R.id.viewpager);
        // Item 3 is the fourth and last page, so the title becomes 4/4.
        pager.setCurrentItem(3);
        idle();
        assertTrue(texts(screen).contains("单词体验(4/4)"));
        ((ViewPager.OnPageChangeListener) screen).onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.login_tv).performClick();
        assertEquals(LoginActivity.class, next(screen).getClass());
    }

    /** Calls a method of the page's script interface, as the page's script does. */
    private static void call(Object facade, String method, Object... args) throws Exception {
        // Every declared method with the given name is called with the same arguments, so the
        // bridge must not have other overloads of that name with different parameters.
        // setAccessible allows calls on a non-public bridge class.
        for (Method m : facade.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(facade, args);
            }
        }
        // Work that the bridge method posts to the main thread runs before the caller checks the
        // result.
        idle();
    }
}
